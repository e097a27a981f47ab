/*
 * Lists income records in the earning-detail row layout, showing the trade id, time, income money
 * and trade amount. Rows are recycled: a holderView is created with a fresh view and afterwards
 * read back from the view's tag. Header, divider and footer visibility are set in both directions
 * on each call, so reused rows stay correct. getItem returns the record at the position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.IncomeEntity;

import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {
	private ArrayList<IncomeEntity> data;
	private LayoutInflater inflater;
	private Context context;

	public IncomeAdapter(Context context, ArrayList<IncomeEntity> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.context = context;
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
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.settlement_earndetail_item, null);
			// The tag can be set before the fields are filled, because it refers to the same
			// holder object that the following lines fill.
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
		} else {
			h = (holderView) convertView.getTag();
		}
		// The else branches reset views that a recycled row may carry from its time as the first
		// row.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// Only the last position, size minus one, hides the divider and shows the footer; every
		// other position restores the divider.
		if (data.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}

		h.TradeId.setText(data.get(position).getTradeId());
		h.TimeCreate.setText(data.get(position).getTimeCreate());
		// Both amounts take the yuan sign; income of 3 on a trade of 100 shows "￥3" and "￥100",
		// the trade amount going into the state slot.
		h.Money.setText("￥" + data.get(position).getMoney());
		h.EarnDe_State.setText("￥" + data.get(position).getTradeAmount());

		return convertView;
	}

	private class holderView {
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		TextView EarnDe_State;

		View view;
		View headView;
		View footView;
	}

}
