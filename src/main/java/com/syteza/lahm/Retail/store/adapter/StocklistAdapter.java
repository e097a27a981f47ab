/*
 * Lists stocking orders, one Bundle per row, reading "orderNumber", "type", "picUrlStr", "title",
 * "itemNumber" and "orderTime". getView inflates a new activity_stocklist_item row on every call
 * without using convertView. It writes that row's views through a single holderView that the
 * constructor creates and every row shares. The "type" value is logged and then passed to
 * Translation.formatStockListState, which styles the type label. One BitmapManager with the
 * placeholder image serves every row.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

/**
 * 备货订单列表适配器
 * 
 */
public class StocklistAdapter extends BaseAdapter {
	// 定义Context
	Context context;
	private ArrayList<Bundle> stocks;
	/**
	 * One instance is reused for every row, so its fields only ever point at the views of the row
	 * built most recently.
	 */
	holderView h;
	BitmapManager bitmapManager;

	public StocklistAdapter(Context context, ArrayList<Bundle> stocks) {
		this.context = context;
		this.stocks = stocks;
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
		h = new holderView();
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Bundle.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing null as the root means the inflater does not apply the row's root layout params.
		View view = LayoutInflater.from(context).inflate(	R.layout.activity_stocklist_item,null);
		h.ordernumberTextView = (TextView) view.findViewById(R.id.ordernumber_tv);
		h.ordernumberTextView.setText(stocks.get(position).getString("orderNumber"));
		h.typeTextView = (TextView) view.findViewById(R.id.type_tv);
		LogUtils.d("数值",stocks.get(position).getString("type"));
		Translation.formatStockListState(stocks.get(position).getString("type"),h.typeTextView,context);
		ImageView icon = (ImageView) view.findViewById(R.id.item_imgview);
		bitmapManager.loadBitmap(stocks.get(position).getString("picUrlStr"), icon);
		h.titleTextView = (TextView) view.findViewById(R.id.itemtitle_tv);
		h.titleTextView.setText(stocks.get(position).getString("title"));
		h.itemnumberteTextView = (TextView) view.findViewById(R.id.itemnumber_tv);
		h.itemnumberteTextView.setText(stocks.get(position).getString("itemNumber"));
		h.ordertimeTextView = (TextView) view.findViewById(R.id.ordertime_tv);
		h.ordertimeTextView.setText(stocks.get(position).getString("orderTime"));
		return view;

	}
	private class holderView {
		TextView ordernumberTextView;
		TextView titleTextView;
		TextView itemnumberteTextView;
		TextView ordertimeTextView;
		TextView typeTextView;
		ImageView icon;
	}
}
