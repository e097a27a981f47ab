/*
 * List adapter for client statistics rows. Each row shows a client's name and phone, then the
 * purchase count, total spend and latest order time, each after a fixed label. Rows are recycled
 * through the ViewHolder kept in the row's tag.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataDetailsClientEntity;

import java.util.ArrayList;

public class DataDetailsClientAdapter extends BaseAdapter {
	private ArrayList<DataDetailsClientEntity> data;
	private LayoutInflater inflater; // 加载器
	public DataDetailsClientAdapter(Context context,
			ArrayList<DataDetailsClientEntity> data) {
		super();
		this.data = data;
		this.inflater = LayoutInflater.from(context);// 加载器初始化
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity at the position, and getItemId reuses the position as the id.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With no parent, the inflated row comes back unattached, and its root layout params
			// are not resolved against the list.
			convertView = inflater.inflate(
					R.layout.activity_data_details_client_muban, null, false);
			holder = new ViewHolder();
			holder.tv_dd_client_name = (TextView) convertView.findViewById(R.id.tv_dd_client_name);
			holder.tv_dd_client_phone = (TextView) convertView.findViewById(R.id.tv_dd_client_phone);
			holder.tv_dd_client_number = (TextView) convertView.findViewById(R.id.tv_dd_client_number);
			holder.tv_dd_client_money = (TextView) convertView.findViewById(R.id.tv_dd_client_money);
			holder.tv_dd_client_time = (TextView) convertView.findViewById(R.id.tv_dd_client_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind rewrites all five texts, so recycled rows carry nothing over; a client number
		// of 3 shows "购买次数 :3".
		holder.tv_dd_client_name.setText(data.get(position).getClientName());
		holder.tv_dd_client_phone.setText(data.get(position).getClientPhone());
		holder.tv_dd_client_number.setText("购买次数 :"+data.get(position).getClientnumber());
		holder.tv_dd_client_money.setText("总消费金额 :"+data.get(position).getClientMoney());
		holder.tv_dd_client_time.setText("最近下单 :"+data.get(position).getClientTime());
		return convertView;
	}
	private class ViewHolder {
		public TextView tv_dd_client_name;
		public TextView tv_dd_client_phone;
		public TextView tv_dd_client_number;
		public TextView tv_dd_client_money;
		public TextView tv_dd_client_time;
	}
	}
