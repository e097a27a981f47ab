/*
 * Expandable list with one group per mmMonthList, headed by its year, and one child row per
 * mMonthList inside it. Counts and views come from monthLists, while getGroup returns the entry of
 * tags at the same position. So tags must follow the same order and have at least as many entries.
 * Month rows are display-only and report themselves as not selectable.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mMonthList;
import com.syteza.lahm.Retail.store.model.mmMonthList;

import java.util.ArrayList;

/**
 * 订货统计：按年份分组，每月一行（月份、单数、金额）
 */
public class MonthStatAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> tags;
	private ArrayList<mmMonthList> monthLists;
	private LayoutInflater inflater;

	public MonthStatAdapter(ArrayList<String> tags, ArrayList<mmMonthList> monthLists, Context context) {
		this.tags = tags;
		this.monthLists = monthLists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from monthLists alone; tags is read only by getGroup.
		return monthLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return monthLists.get(groupPosition).getMonthLists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tags.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return monthLists.get(groupPosition).getMonthLists().get(childPosition);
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
		// Ids are plain positions, so they are reported as not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monthstat_title, null);
		}
		TextView year = (TextView) convertView.findViewById(R.id.MonthStat_Year);
		// The year value is printed followed by the Chinese year character, with no formatting.
		year.setText(monthLists.get(groupPosition).getYear() + "年");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monthstat_item, null);
		}
		// Month, order count and total are printed as the getters return them, with a month
		// suffix, an order suffix and a currency prefix added.
		mMonthList month = monthLists.get(groupPosition).getMonthLists().get(childPosition);
		((TextView) convertView.findViewById(R.id.MonthStat_Month)).setText(month.getMonth() + "月");
		((TextView) convertView.findViewById(R.id.MonthStat_Amount)).setText(month.getAmount() + "单");
		((TextView) convertView.findViewById(R.id.MonthStat_FeeTotal)).setText("￥" + month.getFeeTotal());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
