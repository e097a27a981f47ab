/*
 * Presents one stock order as an expandable list with a single fixed group header and one child
 * row per Bundle in stocks. The header text comes from the "type" and "orderNumber" strings of
 * topBundle and is written only when a header view is first inflated. Each child row reads
 * "picUrlStr", "title", "fee" and "amount" from its Bundle and loads the picture through a
 * BitmapManager with the placeholder image. getChild returns null and children are not selectable,
 * so the list is display only.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;

import java.util.ArrayList;

public class StockinfoExpandAdapter extends BaseExpandableListAdapter {

	Context context;
	private ArrayList<Bundle> stocks;
	/**
	 * This shared field is overwritten by every getChildView call and holds the holder of the most
	 * recently bound child.
	 */
	private ItemHolder itemHolder;
	private Bundle topBundle;
	private String picUrl;
	
	private BitmapManager bitmapManager;

	public StockinfoExpandAdapter(Context context, ArrayList<Bundle> stocks,
			Bundle topBundle) {
		this.context = context;
		this.stocks = stocks;
		this.topBundle = topBundle;
		
	}

	@Override
	public int getGroupCount() {
		// There is always exactly one group, so groupPosition is 0 in every call and childPosition
		// indexes stocks directly.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return stocks.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "1";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stockinfo_headview, null);
			GroupHolder groupHolder = new GroupHolder();
			groupHolder.typeTextView = (TextView) convertView
					.findViewById(R.id.stock_detail_state);
			// Header text is filled only here, when the view is inflated. A recycled header view
			// keeps the text it already shows.
			groupHolder.typeTextView.setText(topBundle.getString("type"));
			groupHolder.orderNumberTextView = (TextView) convertView
					.findViewById(R.id.stockinfo_ordernumber_tv);
			groupHolder.orderNumberTextView.setText("单号："
					+ topBundle.getString("orderNumber"));
			convertView.setTag(groupHolder);

		} else {

			GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stockinfo_listview, null);
		}
		// Every bind, recycled or not, makes a new ItemHolder and repeats the findViewById
		// lookups, and the tag is overwritten at the end.
		itemHolder = new ItemHolder();

		itemHolder.itempicImgView = (ImageView) convertView
				.findViewById(R.id.iteminfo_imgView);
		

		picUrl = stocks.get(childPosition).getString("picUrlStr");
	
		// Each child bind builds a new BitmapManager and decodes the placeholder again.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder)); 
		bitmapManager.loadBitmap(picUrl, itemHolder.itempicImgView);
		
		itemHolder.titleTv = (TextView) convertView
				.findViewById(R.id.title_tv);
		itemHolder.titleTv.setText(stocks.get(childPosition).getString("title"));
		itemHolder.priceTv = (TextView) convertView
				.findViewById(R.id.price_tv);
		// Prices get a "￥ " prefix and counts get a "× " prefix. A missing Bundle key yields null,
		// which concatenates as the text "null".
		itemHolder.priceTv.setText("￥ " + stocks.get(childPosition).getString("fee"));
		itemHolder.countTv = (TextView) convertView
				.findViewById(R.id.count_tv);
		itemHolder.countTv.setText("× " + stocks.get(childPosition).getString("amount"));
		
		convertView.setTag(itemHolder);
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * 组视图
	 */
	class GroupHolder {
		public TextView typeTextView;
		public TextView orderNumberTextView;
	}

	/**
	 * 子item的控件
	 */
	class ItemHolder {
		public ImageView itempicImgView;
		public TextView titleTv;
		public TextView priceTv;
		public TextView countTv;
	}

}
