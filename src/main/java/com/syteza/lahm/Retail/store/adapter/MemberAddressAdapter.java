/*
 * Lists mMemberAddress entries and marks one of them through currentId, a list position that
 * getView compares against. currentId starts at -1, which matches no position, so nothing is
 * checked until setCurrentId is called.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mMemberAddress;

import java.util.ArrayList;

/**
 * Addresses of a member or seller: consignee, phone and full address; the row at currentId
 * shows its radio button checked.
 */
public class MemberAddressAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mMemberAddress> list;
	private int currentId = -1;

	public MemberAddressAdapter(Context context, ArrayList<mMemberAddress> list) {
		this.context = context;
		this.list = list;
	}

	public void setCurrentId(int currentId) {
		// Only stores the position and does not redraw, so the check moves only after the caller
		// calls notifyDataSetChanged.
		this.currentId = currentId;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_memberaddress, parent, false);
		}
		mMemberAddress address = list.get(position);
		((TextView) convertView.findViewById(R.id.memberaddress_name)).setText(address.getConsignee());
		((TextView) convertView.findViewById(R.id.memberaddress_phone)).setText(address.getPhone());
		((TextView) convertView.findViewById(R.id.memberaddress_address)).setText(address.getProvinceName()
				+ address.getCityName() + address.getCountyName() + address.getAddress());
		((RadioButton) convertView.findViewById(R.id.memberaddress_checked)).setChecked(position == currentId);
		return convertView;
	}
}
