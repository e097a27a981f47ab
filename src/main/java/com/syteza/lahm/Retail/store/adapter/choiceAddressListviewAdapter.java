/*
 * Lists addresses held as Bundles, with a checkbox marking the chosen one. The caller sets the
 * chosen index with setChoicePosition and can swap the list with setAddress, then calls
 * notifyDataSetChanged so getView redraws each row against them.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import java.util.ArrayList;

public class choiceAddressListviewAdapter extends BaseAdapter{
	Context context;
	/**
	 * Static, so one chosen index is shared by every instance of this adapter; it stays 0 until
	 * setChoicePosition is called.
	 */
	static int choicePosition;
	private CheckBox checkAdrdress;
	private ArrayList<Bundle> address;
	public choiceAddressListviewAdapter(Context context,ArrayList<Bundle> address){
		this.context=context;
		this.address=address;
		
	}
	
	@Override
	public int getCount() {
		return address.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Bundle at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no check state
		// carries over from another position.
		View view = LayoutInflater.from(context).inflate(
				R.layout.stock_choiceaddress_listviewitem, null);
		checkAdrdress=(CheckBox)view.findViewById(R.id.choice_checkbox);
		if(position==choicePosition){
			checkAdrdress.setChecked(true);
		}
		/** 姓名 */
		TextView name=(TextView)view.findViewById(R.id.choice_name_tv);
		// Each Bundle is read by the keys "name", "phone" and "info".
		name.setText(address.get(position).getString("name"));
		/** 电话 */
		TextView phone=(TextView)view.findViewById(R.id.choice_phone_tv);
		phone.setText(address.get(position).getString("phone"));
		/** 地址 */
		TextView info=(TextView)view.findViewById(R.id.choice_info_tv);
		info.setText(address.get(position).getString("info"));
		
		return view;
	}
	
	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
	}

	public void setChoicePosition(int position) {
		choiceAddressListviewAdapter.choicePosition = position;
		
	}
	
	public void setAddress(ArrayList<Bundle> address){
		this.address=address;
	}


}
