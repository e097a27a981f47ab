// Stand-in for MPAndroidChart 2.0.x PieChart: only the members this app calls. It keeps the settings and
// draws one slice per entry in the data set's colours, the hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Rotation, percent values, slice text, selection shift and word wrap are only stored in this
 * stub, unlike MPAndroidChart, which turns the pie by touch, draws each slice's label and value,
 * and wraps the centre text; here the centre text breaks only at newline characters.
 */
public class PieChart extends Chart<PieData> {

	private String mCenterText = "";
	private Typeface mCenterTextTypeface;
	private boolean mCenterTextWordWrapEnabled;
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent;
	private float mHoleRadius = 50f;
	private int mTransparentCircleColor = Color.WHITE;
	private float mTransparentCircleRadius = 55f;
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private boolean mUsePercentValues;
	private boolean mDrawSliceText = true;
	private final RectF mOval = new RectF();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenterText(String text) {
		mCenterText = text;
		invalidate();
	}

	public void setCenterTextTypeface(Typeface typeface) {
		mCenterTextTypeface = typeface;
	}

	public void setCenterTextWordWrapEnabled(boolean enabled) {
		mCenterTextWordWrapEnabled = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setRotationAngle(int angle) {
		mRotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setDrawSliceText(boolean enabled) {
		mDrawSliceText = enabled;
	}

	@Override
	protected void drawData(Canvas canvas) {
		PieDataSet set = mData.getDataSet();
		List<Entry> entries = set.getYVals();
		float total = 0;
		for (Entry e : entries) {
			total += Math.abs(e.getVal());
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// With a hole the slices are drawn as a ring, so a transparent hole leaves the background showing.
		float ring = mDrawHole ? radius * (1 - mHoleRadius / 100f) : 0;
		float r = mDrawHole ? radius - ring / 2 : radius;
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		mPaint.setStyle(mDrawHole ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaint.setStrokeWidth(ring);
		float angle = mRotationAngle;
		for (int i = 0; i < entries.size() && total > 0; i++) {
			float sweep = 360f * Math.abs(entries.get(i).getVal()) / total;
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(mOval, angle, Math.max(0, sweep - set.getSliceSpace()), !mDrawHole, mPaint);
			angle += sweep;
		}
		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawHole) {
			mPaint.setColor(mTransparentCircleColor);
			mPaint.setAlpha(100);
			canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
			mPaint.setAlpha(255);
			if (!mHoleTransparent) {
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
			}
		}
		if (mDrawCenterText && mCenterText != null) {
			mPaint.setColor(Color.DKGRAY);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
			if (mCenterTextTypeface != null) {
				mPaint.setTypeface(mCenterTextTypeface);
			}
			String[] lines = mCenterText.split("\n");
			float lineHeight = mPaint.getFontSpacing();
			float y = cy - lineHeight * (lines.length - 1) / 2f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, mPaint);
				y += lineHeight;
			}
		}
	}
}
