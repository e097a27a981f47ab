/*
 * Fills one row per DataStoreMarketEntity with its type name and three labelled figures. A Holder
 * is cached in each row's tag so recycled rows skip the findViewById lookups. The position serves
 * as item id, and the caller's list is read on every call, so changes to it show after
 * notifyDataSetChanged.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataStoreMarketEntity;

import java.util.ArrayList;

/**
 * One row per store-market category under the pie chart: name, order count, money and customers.
 */
public class DataStoreMarketAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DataStoreMarketEntity> data;

	public DataStoreMarketAdapter(Context context, ArrayList<DataStoreMarketEntity> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// Only a fresh inflate builds a Holder; the else branch relies on every recycled row
		// having been created here with that tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_datastore_market_muban, null);
			mHolder = new Holder();
			mHolder.tv_dsm_name = (TextView) convertView.findViewById(R.id.tv_dsm_name);
			mHolder.tv_dsm_trade_count = (TextView) convertView.findViewById(R.id.tv_dsm_trade_count);
			mHolder.tv_dsm_money = (TextView) convertView.findViewById(R.id.tv_dsm_money);
			mHolder.tv_dsm_member_count = (TextView) convertView.findViewById(R.id.tv_dsm_member_count);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		DataStoreMarketEntity entity = data.get(position);
		mHolder.tv_dsm_name.setText(entity.getTypeName());
		// The Chinese labels read order count, sales amount and customer count. Each value is
		// appended by string concatenation exactly as the entity returns it.
		mHolder.tv_dsm_trade_count.setText("订单量: " + entity.getTradeCount());
		mHolder.tv_dsm_money.setText("销售额: " + entity.getTotalMoney());
		mHolder.tv_dsm_member_count.setText("客户数: " + entity.getMemberCount());
		return convertView;
	}

	private class Holder {
		public TextView tv_dsm_name;
		public TextView tv_dsm_trade_count;
		public TextView tv_dsm_money;
		public TextView tv_dsm_member_count;
	}
}
