// Stand-in for the MPAndroidChart example app's MyMarkerView: a MarkerView that writes the entry's value
// into the first TextView of its layout.
package com.xxmassdeveloper.mpchartexample.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

public class MyMarkerView extends MarkerView {

	private final TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = findTextView(this);
	}

	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		if (tvContent != null) {
			// The value is written as String.valueOf gives it (12 shows as "12.0"), where the
			// example app formats the number.
			tvContent.setText(String.valueOf(e.getVal()));
		}
	}

	@Override
	public int getXOffset() {
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		return -getHeight();
	}
}
