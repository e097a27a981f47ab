/*
 * Lists credit-limit entries, one recycled row per entry, showing the cash limit with a yuan sign,
 * the tenant name and the type.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mCashLimit;

import java.util.ArrayList;

/**
 * 额度详情
 * */
public class TradeCreditAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<mCashLimit> lists;
	public TradeCreditAdapter(Context context,ArrayList<mCashLimit> cashLimits) {
		super();
		inflater = LayoutInflater.from(context);
		lists = cashLimits;
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no model, so callers needing an entry must index the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if(convertView ==null){
			h = new HolderView();
			convertView = inflater.inflate(R.layout.tradecredit_surplus_item, null);
			h.CashLimit = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_CashLimit);
			h.TenantName = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_TenantName);
			h.Type = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_Type);
			convertView.setTag(h);
		}else{
			h = (HolderView)convertView.getTag();
		}
		// The yuan sign is prefixed to the raw value with no number formatting.
		h.CashLimit.setText("￥"+lists.get(position).getCashLimit());
		h.TenantName.setText(lists.get(position).getTenantName());
		h.Type.setText(lists.get(position).getType());
		return convertView;
	}
	/**
	 * Caches the row's three TextViews on the recycled row's tag.
	 */
	private class HolderView{
		TextView TenantName;
		TextView Type;
		TextView CashLimit;
	}
}
