/*
 * Lists the goods in one shipment, showing the barcode, name and quantity for each. Every getView
 * call inflates goodslist_item anew and points the single shared HolderView at that row's views.
 * The first row shows its header; the last row hides its divider and shows its footer. getItem and
 * getItemId carry no data.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mGoodsList;

import java.util.ArrayList;

public class GoodSendDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mGoodsList> lists;
	private HolderView h;

	public GoodSendDetailAdapter(Context context, ArrayList<mGoodsList> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new HolderView();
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

		// Inflating on every call skips view reuse, so each row starts from the layout's default
		// visibilities.
		View view = inflater.inflate(R.layout.goodslist_item, null);
		h.view = view.findViewById(R.id.GoosList_View);
		h.footView = view.findViewById(R.id.GoosList_FootView);
		h.headView = view.findViewById(R.id.GoosList_HeadView);
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		// For a list of four, only position 3 takes this branch; a one-item list gets both header
		// and footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.Barcode = (TextView) view.findViewById(R.id.GoodsList_Barcode);
		h.name = (TextView) view.findViewById(R.id.GoodsList_Name);
		h.amount = (TextView) view.findViewById(R.id.GoodsList_Amount);

		// A barcode of 690123 shows as "条码:690123", and an amount of 2 as "2件".
		h.Barcode.setText("条码:" + lists.get(position).getBarcode());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount() + "件");
		return view;
	}

	private class HolderView {
		TextView Barcode;
		TextView name;
		TextView amount;

		View view;
		View headView;
		View footView;
	}

}
