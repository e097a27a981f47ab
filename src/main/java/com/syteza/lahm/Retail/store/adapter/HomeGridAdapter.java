/*
 * Builds the home screen's fixed grid of six entries, each with an icon and a label taken from two
 * parallel arrays by position. A new cell is inflated on every getView call, with no recycling,
 * and getItem and getItemId carry no data.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

public class HomeGridAdapter extends BaseAdapter {

	/**
	 * The entries pair by index with the image array. getCount uses name.length, so image must
	 * have at least as many entries. The sixth label is a single space.
	 */
	String name[] = {"订单","商品","数据","备货单","店员"," "};
	int image[] = {R.drawable.dingdan,R.drawable.shangpin,R.drawable.shuju,
			R.drawable.home_list,R.drawable.dianyuan,R.drawable.layout};
	Context context;
	
	public HomeGridAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return name.length;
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_rec_gridview, null);
		ImageView ImageViewIrg = (ImageView) view.findViewById(R.id.grid_icon);
		TextView TextViewIrg = (TextView) view.findViewById(R.id.grid_icon_text);
		// The icon is set as the background, not the image source, so it stretches to the
		// ImageView's bounds.
		ImageViewIrg.setBackgroundResource(image[position]);
		TextViewIrg.setText(name[position]);
		return view;
	} 

}
