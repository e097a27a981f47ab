// Stand-in for MPAndroidChart 2.0.x MarkerView: a view inflated from a layout that shows a selected entry.
// The stand-in charts keep it but do not select values, so it is not drawn.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Fills the marker's views for the entry. */
	public abstract void refreshContent(Entry e, int dataSetIndex);

	/** Horizontal offset of the marker from the entry's point, in pixels. */
	public abstract int getXOffset();

	/** Vertical offset of the marker from the entry's point, in pixels. */
	public abstract int getYOffset();
}
