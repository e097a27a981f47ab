// Stand-in for MPAndroidChart 2.0.x ChartData: the x labels, the data set and the value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.List;

/**
 * Holds one data set and keeps the value-text settings without passing them on, unlike
 * MPAndroidChart, whose ChartData holds a list of sets and applies these setters to each.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

	private final List<String> mXVals;
	private final T mDataSet;
	private boolean mDrawValues = true;
	private boolean mHighlightEnabled = true;
	private int mValueTextColor = Color.BLACK;
	private float mValueTextSize = 10f;
	private Typeface mValueTypeface;
	private PercentFormatter mValueFormatter;

	public ChartData(List<String> xVals, T dataSet) {
		mXVals = xVals;
		mDataSet = dataSet;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public T getDataSet() {
		return mDataSet;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTypeface(Typeface typeface) {
		mValueTypeface = typeface;
	}

	public Typeface getValueTypeface() {
		return mValueTypeface;
	}

	public void setValueFormatter(PercentFormatter formatter) {
		mValueFormatter = formatter;
	}

	public PercentFormatter getValueFormatter() {
		return mValueFormatter;
	}
}
