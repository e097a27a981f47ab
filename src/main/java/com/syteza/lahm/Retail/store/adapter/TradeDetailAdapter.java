/*
 * Shows a trade's goods as expandable groups, each group being a list of GoodsSubListEntity. Group
 * colour and title depend on tag.get(0), a receive-method code turned into text by
 * Translation.formatReceiveMethod. Combo groups can show the combo's name, total amount and unit
 * price instead. Each child row shows the picture, amount, final price and name. Binding a child
 * also writes its picture URL to shared preferences, so the last child bound is the one left
 * stored.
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
import com.syteza.oms.pos.entity.GoodsSubListEntity;

import java.util.ArrayList;

public class TradeDetailAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<ArrayList<GoodsSubListEntity>> dataGroup;
	/**
	 * A single holder is shared by every child row and refilled with lookups on each bind. Its
	 * references are valid only for the row currently being bound.
	 */
	holderView h;
	private BitmapManager bitmapManager;
	/**
	 * Only the first element is read, and it must exist for any row to render.
	 */
	private ArrayList<String> tag;

	public TradeDetailAdapter(Context context,
			ArrayList<ArrayList<GoodsSubListEntity>> data, ArrayList<String> tag) {
		super();
		this.context = context;
		this.dataGroup = data;
		this.tag = tag;
		bitmapManager = new BitmapManager();
		h = new holderView();
	}

	@Override
	public int getGroupCount() {
		return dataGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return dataGroup.get(groupPosition).size();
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.trade_detail_listitem_tag, null);
		TextView title = (TextView) view.findViewById(R.id.TradeDetail_Tag);
		TextView tv_TradeDetail_combo_money = (TextView) view.findViewById(R.id.tv_TradeDetail_combo_money);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.TradeDetail_TagLayout);
		// Receive codes "0" and "2" colour the header orange, and any other code colours it green.
		// getChildView applies the same rule.
		if (tag.get(0).equals("0") || tag.get(0).equals("2")) {
			layout.setBackgroundResource(R.color.trade_orange);
		} else {
			layout.setBackgroundResource(R.color.trade_green);
		}
		String titleName =Translation.formatReceiveMethod(tag.get(0));
		// If the group's first entity is a combo and it is the only group, the title is the
		// receive-method name plus a combo note. A combo among several groups shows "name xTotal"
		// with a unit price. For example, "A" with total 2 shows "A x2". Non-combo groups show the
		// receive-method name. Every group must be non-empty.
		if(dataGroup.get(groupPosition).get(0).getIsCombo().equals("1") && dataGroup.size() ==1){
			title.setText(titleName+"  (套餐商品)");
		}else
		if(dataGroup.get(groupPosition).get(0).getIsCombo().equals("1")){
			title.setText(dataGroup.get(groupPosition).get(0).getTotalGoodsName() + " x"+ dataGroup.get(groupPosition).get(0).getTotalAmount());
			tv_TradeDetail_combo_money.setText("单价:￥"+dataGroup.get(groupPosition).get(0).getTotalPriceFinal());
			tv_TradeDetail_combo_money.setVisibility(View.VISIBLE);
		}else{
			title.setText(titleName);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Only the layout is reused, and the views are looked up again below on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_detail_listitem, null);
		}
		h.imageView = (ImageView) convertView.findViewById(R.id.TradeItem_icon);
		h.aMount = (TextView) convertView.findViewById(R.id.TradeItem_amount);
		h.price = (TextView) convertView.findViewById(R.id.TradeItem_price);
		h.name = (TextView) convertView.findViewById(R.id.TradeItem_name);
		h.layout = (LinearLayout) convertView
				.findViewById(R.id.TradeItem_layout);

		bitmapManager
				.loadBitmap(
						
						dataGroup.get(groupPosition).get(childPosition)
								.getGoodsPicture(), h.imageView);
		// Overwritten on each child bind, so the stored URL belongs to whichever child was drawn
		// last.
		SharedPrefsUtil.putValue(context,KeyCode.ShareImageUrl,dataGroup.get(groupPosition).get(childPosition)
				.getGoodsPicture());
		h.aMount.setText("x "
				+ dataGroup.get(groupPosition).get(childPosition).getAmount());
		h.price.setText("￥"
				+ dataGroup.get(groupPosition).get(childPosition)
						.getPriceFinal());
		h.name.setText(dataGroup.get(groupPosition).get(childPosition)
				.getGoodsName());
		if (tag.get(0).equals("0") || tag.get(0).equals("2")) {
			h.layout.setBackgroundResource(R.color.trade_orange);
		} else {
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private class holderView {
		TextView name;
		ImageView imageView;
		TextView aMount;
		TextView price;
		LinearLayout layout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
