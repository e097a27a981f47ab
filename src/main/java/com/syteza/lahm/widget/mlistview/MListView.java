/*
 * Two flags, mPullRefreshing and mPullLoading, record a refresh or load in progress. Only
 * stopRefresh and stopLoadMore clear them, so the caller must call the matching stop method when
 * its work ends. While refreshing, pull gestures are ignored and load-more is blocked. The view
 * registers itself as the ListView scroll listener and forwards scroll events to any listener the
 * caller sets.
 */
package com.syteza.lahm.widget.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

/**
 * ListView with pull-to-refresh and load-more. A header row (position 0) shows the refresh hint;
 * pulling the list down from its top and letting go calls onRefresh. A footer row, shown while
 * load-more is enabled, calls onLoadMore when clicked or when the list is scrolled to its end.
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {

	/** How far (dp) the list must be pulled down from its top to refresh. */
	private static final int PULL_DISTANCE = 60;

	public interface IListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	private TextView mHeaderHint;
	private View mFooterView;
	private TextView mFooterHint;
	private boolean mFooterAdded = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * A value of -1 means no press is being tracked. It is set on ACTION_DOWN and reset on
	 * ACTION_UP or ACTION_CANCEL, and the move and release checks need it to be at least 0.
	 */
	private float mDownY = -1;

	public MListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.mlistview_header, null);
		mHeaderHint = (TextView) header.findViewById(R.id.mlistview_header_hint);
		// The header is added as not selectable. It takes list position 0, so the first adapter
		// row is at position 1.
		addHeaderView(header, null, false);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.mlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.mlistview_footer_hint);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Calls the super setter because this class overrides setOnScrollListener only to store
		// the caller's listener. Calling the overridden method here would register nothing with
		// ListView.
		super.setOnScrollListener(this);
	}

	public void setListViewListener(IListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Adds the footer before the adapter is set (older lists need it so) and enables load-more.
	 */
	public void setPullLoadEnableBeforeSetAdapter(boolean enable) {
		// addFooter is guarded by mFooterAdded, so the footer is added at most once even when
		// setPullLoadEnable calls it again.
		addFooter();
		setPullLoadEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			addFooter();
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			// Disabling only hides the hint. The footer view stays in the list.
			mFooterHint.setVisibility(View.GONE);
		}
	}

	private void addFooter() {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setVisibility(View.GONE);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			if (mEnablePullLoad) {
				mFooterHint.setText("查看更多");
			}
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		// The flag is set before the listener runs, so a stopRefresh called synchronously from
		// onRefresh still clears it.
		mHeaderHint.setText("正在刷新...");
		mHeaderHint.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Allows one load at a time and none during a refresh. The caller must call stopLoadMore
		// before another load can start.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the pull distance independent of how the list itself
			// scrolls during the gesture.
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPullRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0) {
				// For example, at density 2 the threshold is 120 px, so a press at 300 moved to
				// 430 (130 px) shows the release hint.
				if (ev.getRawY() - mDownY > pullDistance()) {
					mHeaderHint.setText("松开刷新");
					mHeaderHint.setVisibility(View.VISIBLE);
				} else {
					mHeaderHint.setVisibility(View.GONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture past the threshold also starts a refresh, because the same case
			// handles ACTION_CANCEL.
			if (!mPullRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0
					&& ev.getRawY() - mDownY > pullDistance()) {
				startRefresh();
			} else if (!mPullRefreshing) {
				mHeaderHint.setVisibility(View.GONE);
			}
			mDownY = -1;
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working
		// alongside the pull handling.
		return super.onTouchEvent(ev);
	}

	private float pullDistance() {
		return PULL_DISTANCE * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and any footer. For example, with 10 rows, a header and a
		// footer the count is 12, so load-more starts once position 11 is visible when scrolling
		// stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
