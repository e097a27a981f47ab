/*
 * Feeds ServantUndoneEntity records into an Android list view, one row per entry in the list
 * handed to the constructor. getView inflates servant_undone_muban only when no recycled row is
 * passed in. It looks up the three TextViews once, keeps them in a ViewHouder stored as the view
 * tag, and on every call writes the order number, order money and own money of the entry at that
 * position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.ServantUndoneEntity;

import java.util.ArrayList;

public class ServantUndoneAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ServantUndoneEntity> data;

	public ServantUndoneAdapter(Context context,
			ArrayList<ServantUndoneEntity> data) {
		this.data = data;
		// from is a static method, so calling it through the still-null inflater field resolves to
		// LayoutInflater.from(context) and does not throw.
		inflater = inflater.from(context);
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
		// The row id is just the index, so ids shift whenever entries are added to or removed from
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHouder houder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.servant_undone_muban,
					parent, false);
			houder = new ViewHouder();
			houder.orderNumber = (TextView) convertView
					.findViewById(R.id.orderNumber);
			houder.orderMoney = (TextView) convertView
					.findViewById(R.id.orderMoney);
			houder.oneselfMoney = (TextView) convertView
					.findViewById(R.id.oneselfMoney);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		houder.orderNumber.setText(data.get(position).getOrderNumber());
		houder.orderMoney.setText(data.get(position).getOrderMoney());
		houder.oneselfMoney.setText(data.get(position).getOneselfMoney());
		return convertView;
	}

	private class ViewHouder {
		private TextView orderNumber, orderMoney, oneselfMoney;
	}
}
