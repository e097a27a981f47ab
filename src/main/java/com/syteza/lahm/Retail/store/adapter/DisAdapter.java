/*
 * Renders each string as a tab and marks the one whose position equals selection with a distinct
 * text color and a visible line. selection starts at 0, so the first tab is marked until
 * setSelection is called.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import java.util.ArrayList;

/**
 * Navigation tabs in a one-row grid; the selected tab shows orange text and an underline.
 */
public class DisAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<String> list;
	private int selection;

	public DisAdapter(Activity context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelection(int selection) {
		this.selection = selection;
		// Rebinds every row, so the old tab loses its mark and the new one gains it.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dis, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.dis_item_text);
		text.setText(list.get(position));
		text.setTextColor(position == selection ? 0xFFFF5A00 : 0xFF333333);
		// INVISIBLE rather than GONE keeps the line's space, so a tab's height stays the same
		// whether it is selected or not.
		convertView.findViewById(R.id.dis_item_line).setVisibility(position == selection ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
