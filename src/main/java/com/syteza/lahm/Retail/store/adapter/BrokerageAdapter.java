/*
 * List adapter for per-tenant settlement earnings in the setting_selttlement_item layout. Each row
 * shows the tenant name, the brokerage after "￥ " and a line built from the extract limit. Rows
 * are recycled through holderView, and the head, divider and foot visibility is decided per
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
import com.syteza.lahm.Retail.store.model.mBrokerage;

import java.util.ArrayList;

/**
 * 结算收益
 * 
 */
public class BrokerageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mBrokerage> lists;
	private LayoutInflater inflater;

	public BrokerageAdapter(Context context, ArrayList<mBrokerage> lists) {
		this.context = context;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count reads the caller's list directly, so changes to it show after
		// notifyDataSetChanged; getItem and getItemId give null and 0.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.setting_selttlement_item,
					null);
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.Settle_item_View);
			h.headView = convertView.findViewById(R.id.settle_item_HeadView);
			h.footView = convertView.findViewById(R.id.settle_item_FootView);
			h.tenantName = (TextView) convertView
					.findViewById(R.id.settle_item_tenantName);
			h.Brokerage = (TextView) convertView
					.findViewById(R.id.Settle_item_Brokerage);
			h.BrokerageExtractLimit = (TextView) convertView
					.findViewById(R.id.Settle_item_BrokerageExtractLimit);
		} else {
			h = (holderView) convertView.getTag();
		}
		// Head and foot visibility is set for every row here.
		// Recycled views therefore never carry the first-row or last-row state into other rows.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// For a list of three, rows 0 and 1 show the divider and row 2 shows the footer instead; a
		// one-item list shows both head and footer on row 0.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.tenantName.setText(lists.get(position).getTenantName());
		// The tenant id is stored as the name view's tag, so code holding that view can read which
		// tenant the row belongs to.
		h.tenantName.setTag(lists.get(position).getTenantId());
		h.Brokerage.setText("￥ " + lists.get(position).getBrokerage());
		// A limit of 50 renders as "￥50起可以提现".
		h.BrokerageExtractLimit.setText("￥"
				+ lists.get(position).getBrokerageExtractLimit() + "起可以提现");
		return convertView;
	}

	private class holderView {
		View view, headView, footView;
		TextView tenantName, Brokerage, BrokerageExtractLimit;

	}
}
