package com.syteza.lahm.widget.mlistview;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Ends a refresh or load-more of an MListView once a reply has been put into the list data.
 */
public class MListViewLoadUtils {

	/** The refresh / load hint stays at least this long (ms) after the request started. */
	private static final long MIN_SHOW_TIME = 500;

	/**
	 * Shows the new rows at once, turns load-more off at the end of the data, and stops the
	 * refresh and load-more hints no sooner than MIN_SHOW_TIME after lastRequestTime.
	 */
	public static void listViewDelays(long lastRequestTime, BaseAdapter adapter, final MListView listView,
			ArrayList<?> data, boolean isEnd) {
		adapter.notifyDataSetChanged();
		// Load-more is also turned off for an empty list, even when isEnd is false.
		listView.setPullLoadEnable(!isEnd && !data.isEmpty());
		Runnable stop = new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		};
		// Example: a request started 200 ms ago gives 500 - 200 = 300, so the hints stop 300 ms
		// from now. After 700 ms the delay is negative and they stop at once.
		long delay = MIN_SHOW_TIME - (System.currentTimeMillis() - lastRequestTime);
		if (delay > 0) {
			listView.postDelayed(stop, delay);
		} else {
			stop.run();
		}
	}
}
