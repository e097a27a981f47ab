/*
 * Shows order items grouped by receive method in an expandable list. Each group header and item
 * row is coloured orange for methods "0" and "2" and green for the rest. The group count comes
 * from the tag list, while each group's children come from the mSubmit at the same index in the
 * item list, so the two lists must line up index by index. Each child row loads its product image
 * through BitmapManager and also stores that image URL in shared preferences. A single holder
 * instance is shared by all rows and refilled on every call.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mSubmit;

import java.util.ArrayList;

public class TradeSubmitAdapter extends BaseExpandableListAdapter {
	Context context;
	ArrayList<mSubmit> arrayList;
	/**
	 * One receive-method code per group; its size sets the group count, and each entry is both the
	 * header colour key and the input to Translation.formatReceiveMethod.
	 */
	ArrayList<String> tag;
	/**
	 * Shared holder reused by every getGroupView and getChildView call; it only carries the views
	 * of the row being bound at that moment.
	 */
	holderView h;
	BitmapManager bitmapManager;

	public TradeSubmitAdapter(Context context, ArrayList<mSubmit> list,
			ArrayList<String> mopenedTag) {
		this.context = context;
		this.arrayList = list;
		this.tag = mopenedTag;
		h = new holderView();
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes the item list with the group position, so there must be at least as many mSubmit
		// entries as there are tags.
		return arrayList.get(groupPosition).getArrayList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header view is inflated on every call, so convertView is never reused for groups.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.trade_detail_listitem_tag, null);
		h.title = (TextView) convertView.findViewById(R.id.TradeDetail_Tag);
		h.groupLayout = (LinearLayout) convertView
				.findViewById(R.id.TradeDetail_TagLayout);
		if (tag.get(groupPosition).equals("0")
				|| tag.get(groupPosition).equals("2")) {
			h.groupLayout.setBackgroundResource(R.color.trade_orange);
		} else {
			h.groupLayout.setBackgroundResource(R.color.trade_green);
		}
		h.title.setText(Translation.formatReceiveMethod(tag.get(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_detail_listitem, null);
		}
		h.imageView = (ImageView) convertView.findViewById(R.id.TradeItem_icon);
		// Each child element is cast to mDataBase, so the inner lists must hold only that type.
		bitmapManager.loadBitmap(((mDataBase) arrayList.get(groupPosition).getArrayList()
				.get(childPosition)).getProImage(), h.imageView);
		// This is written on every bind, so the stored URL ends up being the image of whichever
		// child was drawn last.
		SharedPrefsUtil.putValue(
				context,
				KeyCode.ShareImageUrl,
				((mDataBase) arrayList.get(groupPosition).getArrayList().get(childPosition))
						.getProImage());

		h.aMount = (TextView) convertView.findViewById(R.id.TradeItem_amount);
		h.aMount.setText("  x "
				+ ((mDataBase) arrayList.get(groupPosition).getArrayList().get(childPosition))
						.getTotal());
		h.price = (TextView) convertView.findViewById(R.id.TradeItem_price);
		h.price.setText("￥"
				+ ((mDataBase) arrayList.get(groupPosition).getArrayList().get(childPosition))
						.getPrice());
		h.name = (TextView) convertView.findViewById(R.id.TradeItem_name);
		h.name.setText(((mDataBase) arrayList.get(groupPosition).getArrayList()
				.get(childPosition)).getProName());
		h.layout = (LinearLayout) convertView
				.findViewById(R.id.TradeItem_layout);
		// The row colour follows the item's own receive method, using the same "0"/"2" orange rule
		// as the group header.
		if (((mDataBase) arrayList.get(groupPosition).getArrayList().get(childPosition))
				.getReceiveMethod().equals("0")
				|| ((mDataBase) arrayList.get(groupPosition).getArrayList().get(childPosition))
						.getReceiveMethod().equals("2")) {
			h.layout.setBackgroundResource(R.color.trade_orange);
		} else {
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps item rows from being selectable.
		return false;
	}

	private class holderView {
		TextView name;
		TextView price;
		TextView aMount;
		TextView title;
		ImageView imageView;
		LinearLayout layout;
		LinearLayout groupLayout;
	}

}
