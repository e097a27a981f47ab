/*
 * Binds shopping-cart entries of type mDataBase to rows of item_shoppingcart_main, showing
 * picture, name, price, quantity and a receive-method label. Each inflated row keeps its own
 * BitmapManager, built with the placeholder bitmap, inside its HolarView tag, so recycled rows
 * reuse it. The list is held by reference, and the list view shows changes to it only after
 * notifyDataSetChanged is called.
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
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.model.mDataBase;

import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {

	private ArrayList<mDataBase> arrayList;
	private LayoutInflater inflater;
	private Context context;

	public ShoppingCartAdapter(Context context, ArrayList<mDataBase> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the mDataBase entry, so callers of getItem receive an
		// Integer.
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
			// Inflated with a null parent, so the inflater does not apply the layout params of the
			// item layout's root.
			convertView = inflater.inflate(R.layout.item_shoppingcart_main,
					null);
			h.icon = (ImageView) convertView
					.findViewById(R.id.itemShopCart_imgview);
			h.name = (TextView) convertView
					.findViewById(R.id.itemShopCart_title);
			h.price = (TextView) convertView
					.findViewById(R.id.itemShopCart_Price);
			h.num = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
			h.type = (TextView) convertView
					.findViewById(R.id.itemShopCart_Type);
			h.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.placeholder));
			convertView.setTag(h);
		} else {
			h = (HolarView) convertView.getTag();
		}
		h.bitmapManager.loadBitmap(arrayList.get(position).getProImage(),
				h.icon);
		h.name.setText(arrayList.get(position).getProName());
		h.price.setText("￥ " + arrayList.get(position).getPrice());
		h.num.setText("x " + arrayList.get(position).getTotal());
		h.type.setText(Translation.formatReceiveMethod(arrayList.get(position)
				.getReceiveMethod()));
		// A receiveMethod of "0" gets the orange background and every other value gets green. Both
		// branches set a colour, so a recycled row never keeps the previous entry's colour. A null
		// receiveMethod throws here.
		if(arrayList.get(position).getReceiveMethod().equals("0")){
			h.type.setBackgroundResource(R.color.trade_orange);
		}else{
			h.type.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}

	private class HolarView {
		private ImageView icon;
		private TextView name, price, num, type;
		private BitmapManager bitmapManager;
	}
}
