// Stand-in for MPAndroidChart 2.0.x Chart: the settings shared by the charts this app uses. No renderer:
// the subclasses draw the data plainly, and the no-data text when there is none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * The description and the touch, drag-friction and selection settings are only stored in this
 * stub, unlike MPAndroidChart, which draws the description and uses the others for touch handling
 * and value selection.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	protected T mData;
	protected String mDescription = "";
	protected String mNoDataText = "No chart data available.";
	protected boolean mTouchEnabled = true;
	protected float mDragDecelerationFrictionCoef = 0.9f;
	protected OnChartValueSelectedListener mSelectionListener;
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		mSelectionListener = listener;
	}

	/** The stand-in does not animate: the data is shown at once. */
	public void animateY(int durationMillis) {
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	protected boolean hasData() {
		return mData != null && mData.getDataSet() != null && !mData.getDataSet().getYVals().isEmpty();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasData()) {
			if (mNoDataText != null && mNoDataText.length() > 0) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(Color.DKGRAY);
				mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
				mPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
			}
			return;
		}
		drawData(canvas);
	}

	protected abstract void drawData(Canvas canvas);
}
