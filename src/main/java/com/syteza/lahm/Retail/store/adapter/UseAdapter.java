/*
 * Lists balance-change records, each row showing the creation time, serial number, amount and a
 * state label, with a header on the first row and a footer on the last. The amount text and the
 * state label both come from Translation.ActionType, using the record's change type, the IsManager
 * value given at construction and the money value. Rows are recycled through a holder stored as
 * the view tag.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.oms.pos.entity.TradeLimitEntity;

import java.util.ArrayList;

public class UseAdapter extends BaseAdapter {
	private ArrayList<TradeLimitEntity> lists;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Passed unchanged to both Translation.ActionType calls, so it affects how each row's amount
	 * and state are rendered.
	 */
	private String IsManager;

	public UseAdapter(Context context, ArrayList<TradeLimitEntity> lists,
			String IsManager) {
		this.context = context;
		this.lists = lists;
		this.IsManager = IsManager;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,
					null);
			h = new holderView();
			h.view = (View) convertView.findViewById(R.id.EarnDe_View);
			h.footView = (View) convertView.findViewById(R.id.EarnDe_FootView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			h.headView = (View) convertView.findViewById(R.id.EarnDe_HeadView);
			convertView.setTag(h);

		} else {
			h = (holderView) convertView.getTag();
		}
		// Head and foot visibility are set for every position, since a recycled view may carry
		// a header or footer from an earlier position.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// The last row hides the divider view and shows the footer instead: with 3 records,
		// position 2 gives 3 == 2 + 1.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}

		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getSerialNumber());
		// The string returned by ActionType, which is also handed the Money view itself, is placed
		// in front of the raw money value.
		h.Money.setText((Translation.ActionType(lists.get(position).getChangeType(), IsManager, h.Money, context, lists.get(position).getMoney()))+(lists.get(position).getMoney()));
		// This overload is given the state TextView, and its return value is not used.
		Translation.ActionType(lists.get(position).getChangeType(), h.EarnDe_State, context, IsManager, lists.get(position).getMoney());
		return convertView;

	}

	private class holderView {
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		TextView EarnDe_State;
		View view;
		View footView;
		View headView;
	}
}
