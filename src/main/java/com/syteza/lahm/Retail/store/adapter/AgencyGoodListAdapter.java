/*
 * List adapter for goods rows in the item_shoppingcart_main layout. Each row shows the picture
 * through a BitmapManager, the name, the unit fee after "￥ " and the amount after "x ".
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.model.mGoodList;

import java.util.ArrayList;

public class AgencyGoodListAdapter extends BaseAdapter {

	private ArrayList<mGoodList> arrayList;
	private Context context;
	private LayoutInflater inflater;

	private class HolarView {
		ImageView icon;
		TextView name, price, num;
		BitmapManager bitmapManager;
	}

	public AgencyGoodListAdapter(Context context,
			ArrayList<mGoodList> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows arrayList, which is the list object the caller passed in; after
		// changing it, call notifyDataSetChanged.
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the mGoodList at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolarView h;
		if (convertView == null) {
			h = new HolarView();
			convertView = inflater.inflate(R.layout.item_shoppingcart_main,
					null);
			h.icon = (ImageView) convertView
					.findViewById(R.id.itemShopCart_imgview);
			h.name = (TextView) convertView
					.findViewById(R.id.itemShopCart_title);
			h.price = (TextView) convertView
					.findViewById(R.id.itemShopCart_Price);
			h.num = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
			// Each inflated row gets its own BitmapManager built from the decoded placeholder
			// drawable; recycled rows keep the one in their holder.
			h.bitmapManager=new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
			convertView.setTag(h);
		} else {
			h = (HolarView) convertView.getTag();
		}
		
		// loadBitmap is called on every bind with the current position's picture and the row's
		// ImageView.
		h.bitmapManager.loadBitmap(arrayList.get(position).getGoodsPicture(), h.icon);
		h.name.setText(arrayList.get(position).getGoodsName());
		h.price.setText("￥ " + arrayList.get(position).getFeeUnit());
		h.num.setText("x " + arrayList.get(position).getAmount());
		return convertView;
	}
}
