// Stand-in for the Android-PullToRefresh library's PullToRefreshListView: only the members this app calls.
// The ListView gets one header row (the pull indicator), so its data rows start at position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView mHeaderIndicator;
	private TextView mFooterIndicator;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterIndicator = makeIndicator(context);
		// Unlike the library, which adds the footer indicator to the ListView as a footer row,
		// this stub places it below the list, so getCount() counts no footer row.
		addView(mFooterIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		FrameLayout headerFrame = new FrameLayout(context);
		mHeaderIndicator = makeIndicator(context);
		headerFrame.addView(mHeaderIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(headerFrame, null, false);
		return listView;
	}

	private static TextView makeIndicator(Context context) {
		// A plain line of text, where the library's loading layouts also show an arrow or spinner
		// image.
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(Color.DKGRAY);
		indicator.setTextSize(14);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		indicator.setVisibility(View.GONE);
		return indicator;
	}

	@Override
	protected void showIndicator(boolean start, String text) {
		TextView indicator = start ? mHeaderIndicator : mFooterIndicator;
		if (text == null) {
			indicator.setVisibility(View.GONE);
		} else {
			indicator.setText(text);
			indicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getChildCount() == 0) {
			return true;
		}
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (lv.getChildCount() == 0 || adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = lv.getLastVisiblePosition();
		if (last < lv.getCount() - 1) {
			return false;
		}
		View lastChild = lv.getChildAt(last - lv.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
