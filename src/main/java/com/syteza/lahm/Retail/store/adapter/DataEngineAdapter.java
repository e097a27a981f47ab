/*
 * Binds a list of data-engine records to list rows, one row per record, showing its day, trade
 * count, total money and member count. getView inflates the row layout only when the list offers
 * no recycled view. It caches the four text views in a Holder stored as the view's tag, and on
 * later calls reads them back from that tag before writing the record's values. Item ids are
 * simply positions.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataEngineEntity;

import java.util.ArrayList;

public class DataEngineAdapter extends BaseAdapter {
	public Context context;
	private ArrayList<DataEngineEntity> data;
	
	/**
	 * Keeps the given list by reference, so later changes to it appear only after the adapter is
	 * told to refresh; a null list makes getCount throw.
	 */
	public DataEngineAdapter(Context context,ArrayList<DataEngineEntity> data) {
		super();
		this.context = context;
		this.data = data ;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_data_engine_moban, null);
			mHolder = new Holder();
			mHolder.tv_engine_mb_time = (TextView) convertView.findViewById(R.id.tv_engine_mb_time);
			mHolder.tv_engine_mb_number = (TextView) convertView.findViewById(R.id.tv_engine_mb_number);
			mHolder.tv_engine_mb_money = (TextView) convertView.findViewById(R.id.tv_engine_mb_money);
			mHolder.tv_engine_mb_client = (TextView) convertView.findViewById(R.id.tv_engine_mb_client);
			convertView.setTag(mHolder);
		}else {
			mHolder = (Holder) convertView.getTag();
		}
		// Every field is rewritten on each call, so a recycled row never keeps text from the
		// position it showed before.
		mHolder.tv_engine_mb_time.setText(data.get(position).getDay());
		mHolder.tv_engine_mb_number.setText(data.get(position).getTradeCount());
		mHolder.tv_engine_mb_money.setText(data.get(position).getTotalMoney());
		mHolder.tv_engine_mb_client.setText(data.get(position).getMemberCount());
		
		return convertView;
	}

	private class Holder {
		public TextView tv_engine_mb_time;
		public TextView tv_engine_mb_number;
		public TextView tv_engine_mb_money;
		public TextView tv_engine_mb_client;
	}

}
