/*
 * Binds each mPersonData in the caller's list to an inflated agency row, reusing recycled rows
 * through a HolderView kept as the view tag. The list is held by reference, so changes to it show
 * only after notifyDataSetChanged.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mPersonData;

import java.util.ArrayList;

/**
 * 代理列表：姓名、电话、地址
 */
public class AgencyMainAdapter extends BaseAdapter {
	private ArrayList<mPersonData> persons;
	private LayoutInflater inflater;

	public AgencyMainAdapter(Context context, ArrayList<mPersonData> persons) {
		this.persons = persons;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row has its three TextViews looked up once and cached in its tag; a recycled row
		// takes them from the tag.
		HolderView h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.agency_listview_item, null);
			h = new HolderView();
			h.name = (TextView) convertView.findViewById(R.id.Agency_Item_Name);
			h.phone = (TextView) convertView.findViewById(R.id.Agency_Item_Phone);
			h.address = (TextView) convertView.findViewById(R.id.Agency_Item_Address);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		mPersonData data = persons.get(position);
		h.name.setText(data.getSellerName());
		h.phone.setText(data.getMobileNo());
		// The address line joins province, city, county and street names directly, with no
		// separator.
		h.address.setText(data.getProvinceName() + data.getCityName() + data.getCountyName() + data.getAddress());
		return convertView;
	}

	private class HolderView {
		TextView name, phone, address;
	}
}
