package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over a caller's list (shared, not copied). Subclasses build the rows in getView;
 * the plain row here shows the item's text.
 */
public abstract class AbsListAdapter<V> extends BaseAdapter {
	protected Context context;
	protected List<V> list;

	public AbsListAdapter(Context context, List<V> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. getItem still needs a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public V getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a recycled TextView is reused. String.valueOf shows "null" for a null item.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setText(String.valueOf(getItem(position)));
		return tv;
	}
}
