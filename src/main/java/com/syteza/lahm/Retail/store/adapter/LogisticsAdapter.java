/*
 * Turns each mLogistics entry into a row showing its content and time, inflated against the parent
 * without attaching. Recycled rows are reused, but no holder is kept, so both TextViews are looked
 * up again on every bind.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mLogistics;

import java.util.ArrayList;

/**
 * Logistics / operation log lines: what happened and when.
 */
public class LogisticsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mLogistics> list;

	public LogisticsAdapter(Context context, ArrayList<mLogistics> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The size is read live from the caller's list, so changes show after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; recycled rows come from this adapter's single
		// layout, so both ids are present.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
		}
		((TextView) convertView.findViewById(R.id.logistics_item_content)).setText(list.get(position).getContent());
		((TextView) convertView.findViewById(R.id.logistics_item_time)).setText(list.get(position).getTime());
		return convertView;
	}
}
