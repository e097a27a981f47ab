/*
 * Feeds an ExpandableListView whose group headers come from the string list and whose children
 * come from the parallel list of store records, so group i's children are childes.get(i). Each
 * child row shows a store name and a checkbox. The checkbox state is read from the caller's map,
 * keyed by the store's fields joined together. The adapter only reads the map, so state changed
 * elsewhere shows up after notifyDataSetChanged redraws the rows.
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
import com.syteza.lahm.Retail.store.model.mStoreListdata;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListExpandAdapter extends BaseExpandableListAdapter{

	private Context context;
	private ArrayList<String> tag;//一级目录(店名/代理商名)
	/**
	 * Must stay index-aligned with tag, because getChildrenCount and getChildView index this list
	 * by the group position, which is counted over tag.
	 */
	private ArrayList<ArrayList<mStoreListdata>> childes;//二级目录(全部)
	private LayoutInflater inflater;
	//各子项的勾选状态
	private HashMap<String,Boolean> statusHashMap;
	
	public StoreListExpandAdapter(Context context, ArrayList<String> tag,  ArrayList<ArrayList<mStoreListdata>> childes,HashMap<String, Boolean> statusHashMap) {
		super();
		this.context = context;
		this.tag = tag;
		this.childes = childes;
		this.statusHashMap=statusHashMap;
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Caches the child row's two views on the recycled row's tag, so rebinding a recycled row
	 * skips the findViewById lookups.
	 */
	private class holderView{
		TextView childTextView;
		CheckBox childBox;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		holderView h ;
	        // A recycled row already carries its holder in its tag, so only a fresh inflation
	        // builds one.
	        if (convertView == null){
	            h=new holderView();
	            convertView=inflater.inflate(R.layout.item_store, null);
	            h.childTextView=(TextView) convertView.findViewById(R.id.item_store_);
	            h.childBox = (CheckBox) convertView.findViewById(R.id.item_store_checked);
	            convertView.setTag(h);
	        }
	        else{
	            h=(holderView) convertView.getTag();
	        }
        String storeName = childes.get(groupPosition).get(childPosition).getStoreName();
        String TenantId = childes.get(groupPosition).get(childPosition).getTenantId();
 		String storeId = childes.get(groupPosition).get(childPosition).getStoreId();
		String SellerType=childes.get(groupPosition).get(childPosition).getSellerType();
		h.childTextView.setText(storeName);
		// The key concatenates tenant id, seller type, store id and store name with no separator.
		// For example, "T1", "0", "5" and "A" give "T105A". The map must be filled with the same
		// order.
		Boolean nowStatus=statusHashMap.get(TenantId+SellerType+storeId+storeName);
		h.childBox.setChecked(nowStatus);
        LogUtils.d("statusHashMap", "*"+nowStatus);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childes.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tag.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		// A new header is inflated on every call and convertView is ignored. The method returns
		// the TextView found in the layout, not the inflated root.
		View v=inflater.inflate(R.layout.item_company, null);
		TextView tView =(TextView) v.findViewById(R.id.item_store);
		tView.setText((String)tag.get(groupPosition));
		return tView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
