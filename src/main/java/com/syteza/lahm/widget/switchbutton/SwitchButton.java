/*
 * Draws an on/off switch from three bitmaps (a green track, a plain track and a thumb) and handles
 * its own touches by registering itself as the OnTouchListener. onTouch records the finger's x in
 * nowX and treats movement beyond 10 px as a slide, otherwise as a tap. On release it updates the
 * state, notifies the listener and invalidates. onDraw then places the thumb from nowX while
 * sliding, or from nowStatus at rest. The view's size is fixed to the green track bitmap.
 */
package com.syteza.lahm.widget.switchbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteza.lahm.Retail.store.R;

public class SwitchButton extends View implements View.OnTouchListener {

	/**
	 * Reported by isChecked; every path in onTouch and setChecked leaves it equal to mNowChecked,
	 * which only selects the track bitmap in onDraw.
	 */
	private boolean nowStatus = true;// 当前状态
	private Bitmap bg_on, bg_off, slipper_btn;
	private float downX;// 按下点的x坐标
	private float nowX;// 现在的x坐标
	private boolean onSlip = false;// 是否正在滑动
	private float silpX;// 滑动按钮所在的x坐标
	private OnChangedListener listener;

	private boolean mNowChecked = true;

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		bg_on = BitmapFactory.decodeResource(getResources(),
				R.drawable.track_green);
		bg_off = BitmapFactory.decodeResource(getResources(),
				R.drawable.track);
		slipper_btn = BitmapFactory.decodeResource(getResources(), 
				R.drawable.thumb);
		setOnTouchListener(this);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		float x = 0;
		// While sliding, the thumb is centred on the finger: with a 100 px track and a 40 px
		// thumb, a finger at 30 gives x = 30 - 20 = 10.
		if (onSlip) {
			if (nowX >= bg_on.getWidth())
				x = bg_on.getWidth() - slipper_btn.getWidth() / 2;
			else
				x = nowX - slipper_btn.getWidth() / 2;
		} else {
			if (nowStatus)
				x = bg_on.getWidth() - slipper_btn.getWidth();
			else
				x = 0;
		}
		// Clamps x. Past the right rest position (60 in that example) x is set to 65, 5 px beyond
		// it, while exactly 60 is left unchanged.
		if (x < 0)
			x = 0;
		else if (x > bg_on.getWidth() - slipper_btn.getWidth())
			x = bg_on.getWidth() - slipper_btn.getWidth() + 5;
	

		if (nowX < (bg_on.getWidth() / 2))
			canvas.drawBitmap(bg_off, matrix, paint);
		else
			canvas.drawBitmap(bg_on, matrix, paint);

		// Drawn after the nowX-based track at the same origin, so this is the track that ends up
		// on top.
		if (mNowChecked) {
			canvas.drawBitmap(bg_on, matrix, paint);
		} else {
			canvas.drawBitmap(bg_off, matrix, paint);
        }
		canvas.drawBitmap(slipper_btn, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			// Once the finger moves more than 10 px from the down point, onSlip is set.
			if (Math.abs(nowX - downX) > 10) {
				onSlip = true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// A press outside the track bitmap returns false, so the view's own onTouchEvent gets
			// the event instead of this listener.
			if (event.getX() > bg_off.getWidth()
					|| event.getY() > bg_off.getHeight()) {
				return false;
			}
			downX = event.getX();
			nowX = downX;

			break;
		case MotionEvent.ACTION_UP:
			// A slide is decided by where the finger is released: with a 100 px track, a release
			// at x >= 50 turns the switch on. The listener hears only real changes.
			if (onSlip) {
				if (event.getX() >= (bg_on.getWidth() / 2)) {
					mNowChecked = true;
					if (!nowStatus) {
						nowStatus = true;
						if (listener != null) {
							listener.OnChanged(this, nowStatus);
						}
					}
				} else {
					if (nowStatus) {
						mNowChecked = false;
						nowStatus = false;
						if (listener != null) {
							listener.OnChanged(this, nowStatus);
						}
					}
					nowX = 0;
				}
			} else {

				// A tap always flips the state and notifies the listener; nowX moves to the
				// matching end so the track choice in onDraw agrees.
				if (nowStatus) {
					nowStatus = false;
					mNowChecked = false;
					nowX = 0;
				} else {
					nowStatus = true;
					mNowChecked = true;
					nowX = (bg_on.getWidth() - slipper_btn.getWidth());
				}

				if (listener != null) {
					listener.OnChanged(this, nowStatus);
				}
			}
			onSlip = false;
			invalidate();
			return true;
		// Other actions return without invalidating and leave onSlip as it was.
		default:
			return true;
		}

		invalidate();
		return true;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}
   
	/**
	 * 设置是否选中
	 */
    public void setChecked(boolean isChecked){

    	// Checked puts nowX at the track width and unchecked puts it at 0; the listener is
    	// notified on every call, even when the state does not change.
    	if(isChecked){
    		nowX=bg_off.getWidth();
		}else{
			nowX=0;
		}

		nowStatus = isChecked;  

		mNowChecked = isChecked;

	    if(listener!=null){

			listener.OnChanged(this,nowStatus);

		}

		invalidate();
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs, so the view is always exactly the size of the green track
		// bitmap.
		setMeasuredDimension(bg_on.getWidth(), bg_on.getHeight());
	}

	public boolean isChecked() {
		return nowStatus;
	}

	/**
	 * Receives the new state after a change made by touch or by setChecked.
	 */
	public interface OnChangedListener {
		void OnChanged(SwitchButton switchButton, boolean checkState);
	}

}
