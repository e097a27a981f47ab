/*
 * Lists the items of a stocking or shipping order, one Bundle per row, reusing the cart row layout
 * item_shoppingcart_main and reading "picUrlStr", "title", "price" and "number". Each inflated row
 * gets its own holder and BitmapManager, stored as its tag, so recycled rows reuse both. setStocks
 * swaps the backing list, and the list view shows the new data only after notifyDataSetChanged is
 * called.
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

import java.util.ArrayList;

/**
 * 备货，发货的详细订单列表
 */
public class StocklistviewAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<Bundle> stocks;
	private Boolean isSubmit;

	public StocklistviewAdapter(Context context,
			ArrayList<Bundle> stocks, Boolean isSubmit) {
		this.context = context;
		this.stocks = stocks;
		this.isSubmit = isSubmit;
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h = null;
		// The inflater is fetched on every call but used only when no recycled row is given.
		LayoutInflater inflater = LayoutInflater.from(context);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_shoppingcart_main, null);
			h = new holderView();
			
			h.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
			h.picimgView = (ImageView) convertView.findViewById(R.id.itemShopCart_imgview);
			h.titleTextView = (TextView) convertView.findViewById(R.id.itemShopCart_title);
			h.priceTextView = (TextView) convertView.findViewById(R.id.itemShopCart_Price);
			h.numberTextView = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
			
			convertView.setTag(h);
		}else{
			h = (holderView) convertView.getTag();
		}
		h.bitmapManager.loadBitmap(stocks.get(position).getString("picUrlStr"),h.picimgView);
		h.titleTextView.setText(stocks.get(position).getString("title"));
		// The price is shown exactly as stored, with no currency prefix, unlike the "× " prefix
		// added to the count.
		h.priceTextView.setText(stocks.get(position).getString("price"));
		h.numberTextView.setText("× "+stocks.get(position).getString("number"));
		return convertView;
	}
	
	private class holderView{
		ImageView picimgView;
		View leftlineView;
		TextView titleTextView;
		TextView priceTextView;
		TextView numberTextView;
		BitmapManager bitmapManager;
	}

	/**
	 * Replaces only the list reference; getCount and getView read the new list from then on.
	 */
	public void setStocks(ArrayList<Bundle> stocks) {
		this.stocks = stocks;
	}
}
