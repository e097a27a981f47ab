// Stand-in for MPAndroidChart 2.0.x DataSet: the entries, label and colours of one series.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

	private final List<T> mYVals;
	private final String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<T> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<T>() : yVals;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	/** The colour for entry i; the colours repeat when there are more entries. */
	public int getColor(int i) {
		// An empty colour list gives grey; MPAndroidChart then throws.
		return mColors.isEmpty() ? Color.GRAY : mColors.get(i % mColors.size());
	}
}
