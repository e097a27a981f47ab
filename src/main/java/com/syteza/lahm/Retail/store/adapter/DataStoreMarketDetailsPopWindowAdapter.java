/*
 * Turns a list of string maps into popup rows, using KeyCode.TYPENAME for the label and
 * KeyCode.TYPEID for the id. Recycled rows are reused without a holder, so the TextView is looked
 * up on every bind.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category list of the title popup; each row shows KeyCode.TYPENAME, and the item id is the
 * category's KeyCode.TYPEID (10086 stands for "all").
 */
public class DataStoreMarketDetailsPopWindowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> data;

	public DataStoreMarketDetailsPopWindowAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is parsed from the map on each call, so every entry needs a numeric TYPEID; a
		// missing or non-numeric value makes Long.parseLong throw NumberFormatException.
		return Long.parseLong(data.get(position).get(KeyCode.TYPEID));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.popwindow_data_store_detail_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_filter_popup_item);
		name.setText(data.get(position).get(KeyCode.TYPENAME));
		return convertView;
	}
}
