/*
 * Fills a list with plain centred text views, one per type entry, drawing the entry at the
 * selection index in the highlight colours and all others in the plain ones. The selection starts
 * at the first entry, and setSelection only stores the index, so the list must be redrawn for the
 * change to show.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.entity.TypeListEntity;

import java.util.ArrayList;

/**
 * 出入库记录顶部的类型导航，选中的一项高亮
 */
public class WareHouseDisAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TypeListEntity> list;
	/**
	 * Index of the highlighted entry; 0 highlights the first item, and an index outside the list
	 * highlights none.
	 */
	private int selection = 0;

	public WareHouseDisAdapter(Context context, ArrayList<TypeListEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelection(int position) {
		selection = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	// 类型ID，"全部"为 10000（入库）/10001（出库）
	@Override
	public long getItemId(int position) {
		return Long.parseLong(list.get(position).getTypeId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps the gravity, size and padding from its creation, so only text and
		// colours are set again below.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(14);
			tv.setPadding(0, 24, 0, 24);
		}
		tv.setText(list.get(position).getTypeName());
		// Both branches set text colour and background, so a recycled view that was highlighted is
		// reset.
		if (position == selection) {
			tv.setTextColor(Color.parseColor("#FF5A00"));
			tv.setBackgroundColor(Color.WHITE);
		} else {
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
		}
		return tv;
	}
}
