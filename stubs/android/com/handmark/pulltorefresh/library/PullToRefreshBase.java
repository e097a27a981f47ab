// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: only the members this app calls.
// A small working replacement: pull down at the top (or up at the end) past a threshold and release to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0, START = 1, END = 2;

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private final int mTouchSlop;
	private final int mPullThreshold;
	private float mInitialX, mInitialY;
	private int mDragging = NONE;
	private int mRefreshing = NONE;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A fixed 48 dp of finger travel; the library instead compares the pull with its header's
		// height.
		mPullThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Makes the scrolling view this layout wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view is scrolled to its start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view is scrolled to its end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows the start (header) or end (footer) indicator with the text, or hides it for null. */
	protected abstract void showIndicator(boolean start, String text);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** True while a refresh begun by a pull from the start is running. */
	public final boolean isHeaderShown() {
		return mRefreshing == START;
	}

	/** True while a refresh begun by a pull from the end is running. */
	public final boolean isFooterShown() {
		return mRefreshing == END;
	}

	public final void onRefreshComplete() {
		mRefreshing = NONE;
		showIndicator(true, null);
		showIndicator(false, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing != NONE) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mDragging = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			checkForDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = NONE;
			break;
		}
		return mDragging != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing != NONE) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mDragging = NONE;
			return (mMode.showsStart() && isReadyForPullStart()) || (mMode.showsEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (mDragging == NONE) {
				checkForDrag(ev);
			}
			if (mDragging != NONE) {
				showIndicator(mDragging == START, pulledFarEnough(ev) ? "松开刷新" : (mDragging == START ? "下拉刷新" : "上拉加载更多"));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int dragging = mDragging;
			mDragging = NONE;
			if (dragging != NONE && ev.getAction() == MotionEvent.ACTION_UP && pulledFarEnough(ev, dragging)) {
				mRefreshing = dragging;
				showIndicator(dragging == START, "正在加载...");
				if (mOnRefreshListener != null) {
					// Runs at once, inside the touch event; the library runs it after the header
					// has scrolled into place.
					mOnRefreshListener.onRefresh(this);
				}
			} else if (dragging != NONE) {
				showIndicator(dragging == START, null);
			}
			return true;
		}
		return false;
	}

	private void checkForDrag(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		float dx = ev.getX() - mInitialX;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return;
		}
		if (dy > 0 && mMode.showsStart() && isReadyForPullStart()) {
			mDragging = START;
		} else if (dy < 0 && mMode.showsEnd() && isReadyForPullEnd()) {
			mDragging = END;
		}
	}

	private boolean pulledFarEnough(MotionEvent ev) {
		return pulledFarEnough(ev, mDragging);
	}

	private boolean pulledFarEnough(MotionEvent ev, int direction) {
		float dy = ev.getY() - mInitialY;
		return direction == START ? dy >= mPullThreshold : -dy >= mPullThreshold;
	}
}
