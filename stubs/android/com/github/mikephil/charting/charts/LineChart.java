// Stand-in for MPAndroidChart 2.0.x LineChart: only the members this app calls. It keeps the settings and
// draws the data set as a polyline with a circle on each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * The axes, legend, grid background, marker and the drag, scale and pinch settings are only stored
 * in this stub, unlike MPAndroidChart, which draws the axes, grid and legend and lets the user
 * drag and zoom.
 */
public class LineChart extends Chart<LineData> {

	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final Legend mLegend = new Legend();
	private MarkerView mMarkerView;
	private boolean mDrawGridBackground = true;
	private boolean mHighlightEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mPinchZoom;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setMarkerView(MarkerView markerView) {
		mMarkerView = markerView;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/**
	 * No value labels are drawn here, even while the data's draw-values setting is on, unlike
	 * MPAndroidChart.
	 */
	@Override
	protected void drawData(Canvas canvas) {
		LineDataSet set = mData.getDataSet();
		List<Entry> entries = set.getYVals();
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		int maxX = Math.max(1, mData.getXVals() == null ? 0 : mData.getXVals().size() - 1);
		for (Entry e : entries) {
			min = Math.min(min, e.getVal());
			max = Math.max(max, e.getVal());
			maxX = Math.max(maxX, e.getXIndex());
		}
		float range = max - min == 0 ? 1 : max - min;
		float density = getResources().getDisplayMetrics().density;
		float pad = 8 * density + set.getCircleSize() * density;
		float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
		float[] xs = new float[entries.size()], ys = new float[entries.size()];
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			xs[i] = pad + w * e.getXIndex() / maxX;
			ys[i] = pad + h * (1 - (e.getVal() - min) / range);
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(set.getColor(0));
		mPaint.setStrokeWidth(set.getLineWidth() * density);
		for (int i = 1; i < xs.length; i++) {
			canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(set.getCircleColor());
		for (int i = 0; i < xs.length; i++) {
			canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density, mPaint);
		}
	}
}
