/*
 * Shows each StatusSelectNewEntity as a header with its tenant name, and the matching inner list
 * of StoreListEntity as child rows with a check box. childes is indexed in parallel with groups,
 * so it needs an entry for every group position. The checked state is not kept in the views; it is
 * read from the shared statusHashMap on every bind. The caller therefore updates the map and then
 * refreshes the adapter.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.StatusSelectNewEntity;
import com.syteza.oms.pos.entity.StoreListEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 身份切换列表：一级为商家，二级为商家下的店铺，勾选状态按 TenantId+IsManager+StoreId+StoreName 存在statusHashMap中
 */
public class IdeasExpandableListAdapter extends BaseExpandableListAdapter {

	private ArrayList<StatusSelectNewEntity> groups;
	private ArrayList<ArrayList<StoreListEntity>> childes;
	/**
	 * Owned by the caller and only read here.
	 */
	private HashMap<String, Boolean> statusHashMap;
	private LayoutInflater inflater;

	public IdeasExpandableListAdapter(Context context, ArrayList<StatusSelectNewEntity> groups,
			ArrayList<ArrayList<StoreListEntity>> childes, HashMap<String, Boolean> statusHashMap) {
		this.groups = groups;
		this.childes = childes;
		this.statusHashMap = statusHashMap;
		this.inflater = LayoutInflater.from(context);
	}

	private class holderView {
		TextView childTextView;
		CheckBox childBox;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childes.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the position inside the group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.item_store, null);
			h.childTextView = (TextView) convertView.findViewById(R.id.item_store_);
			h.childBox = (CheckBox) convertView.findViewById(R.id.item_store_checked);
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		StoreListEntity store = childes.get(groupPosition).get(childPosition);
		h.childTextView.setText(store.getStoreName());
		// The four values are joined with no separator, so the map must be written with keys built
		// the same way. A store with no entry shows unchecked.
		Boolean nowStatus = statusHashMap.get(store.getTenantId() + store.getIsManager() + store.getStoreId() + store.getStoreName());
		// Boolean.TRUE.equals treats both a missing entry (null) and false as unchecked, without
		// unboxing null.
		h.childBox.setChecked(Boolean.TRUE.equals(nowStatus));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childes.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new header view is inflated on every call and convertView is ignored; the layout's
		// root must be a TextView for the cast to succeed.
		TextView tView = (TextView) inflater.inflate(R.layout.item_company, null);
		tView.setText(groups.get(groupPosition).getTenantName());
		return tView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
