/*
 * Shows ShowDataEntity records (time, money, count and commission strings) in rows of
 * activity_show_data_muban. A row is inflated only when the list view passes no recycled one. Its
 * four TextViews are looked up once and kept in a ViewHouder tag, and every call then writes the
 * four values of the entry at that position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.ShowDataEntity;

import java.util.ArrayList;

/**
 * @Description: 我的数据 adapter
 */
public class ShowDtaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ShowDataEntity> data;

	public ShowDtaAdapter(Context context, ArrayList<ShowDataEntity> data) {
		this.data = data;
		// from is static, so calling it through the still-null inflater field resolves to
		// LayoutInflater.from(context) without a NullPointerException.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHouder houder;
		if (convertView == null) {
			// Inflating with the parent and attachToRoot false keeps the layout params of the
			// row's root and leaves attaching the row to the list view.
			convertView = inflater.inflate(
					R.layout.activity_show_data_muban, parent, false);
			houder = new ViewHouder();
			houder.data_muban_time = (TextView) convertView
					.findViewById(R.id.data_muban_time);
			houder.data_muban_money = (TextView) convertView
					.findViewById(R.id.data_muban_money);
			houder.data_muban_number = (TextView) convertView
					.findViewById(R.id.data_muban_number);
			houder.data_muban_commission = (TextView) convertView
					.findViewById(R.id.data_muban_commission);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		houder.data_muban_time.setText(data.get(position).getDataTime());
		houder.data_muban_money.setText(data.get(position).getDataMoney());
		houder.data_muban_number.setText(data.get(position).getDataNumber());
		houder.data_muban_commission.setText(data.get(position)
				.getDataCommission());
		return convertView;
	}

	private class ViewHouder {
		private TextView data_muban_time, data_muban_money, data_muban_number,
				data_muban_commission;
	}
}
