/*
 * Shows payment records as rows of the earnings detail layout, with a header only above the first
 * row and a footer, in place of the divider view, only below the last. getView inflates a row
 * once, keeps its views in a HolderView stored in the row's tag, and on reuse rebinds text and
 * visibility from the item at that position. The adapter reads the list it was given directly, so
 * a change to that list shows only after the list view is told to redraw.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mPayList;

import java.util.ArrayList;

/**
 * Payment records of an indent on the earnings row layout: pay id, time, amount and method.
 */
public class PaylistAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mPayList> lists;

	public PaylistAdapter(Context context, ArrayList<mPayList> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows the shared list at the time of the call.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id moves with the item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		// A recycled row already carries the holder set on its first inflation, so findViewById
		// runs once per row and not once per bind.
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.settlement_earndetail_item, null);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.FeePay = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.PayId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.PaymentMethod = (TextView) convertView.findViewById(R.id.EarnDe_State);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// Visibility is set on both branches because a recycled row may come from another position
		// and would otherwise keep its old header or footer.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// For a list of 3, position 2 is last (3 == 2 + 1), so the divider hides and the footer
		// shows; a one-item list shows both header and footer on its single row.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		mPayList pay = lists.get(position);
		h.PayId.setText(pay.getPayId());
		h.TimeCreate.setText(pay.getTimeCreate());
		h.FeePay.setText("￥" + pay.getFeePay());
		// "0" is an offline payment, as on the detail screen.
		if ("0".equals(pay.getPaymentMethod())) {
			h.PaymentMethod.setText("线下支付");
		} else {
			h.PaymentMethod.setText(pay.getPaymentMethod());
		}
		return convertView;
	}

	/**
	 * The views of one row, found once by id and reused on every rebind.
	 */
	private class HolderView {
		TextView FeePay;
		TextView TimeCreate;
		TextView PayId;
		TextView PaymentMethod;
		View view;
		View headView;
		View footView;
	}
}
