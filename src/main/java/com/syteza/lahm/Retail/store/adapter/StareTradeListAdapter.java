/*
 * Lists StoreTradeListEntity sales records as cards. The first row shows a header view, and the
 * last row shows a footer view in place of the normal separator. Rows are recycled through a
 * holderView tag. Header and footer visibility depend on position, so both states are written on
 * every bind. Trade-state text and styling are delegated to Translation.formatTradeState together
 * with the context.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.oms.pos.entity.StoreTradeListEntity;

import java.util.ArrayList;

/**
 * @Description: 我的门店销量
 */
public class StareTradeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<StoreTradeListEntity> data;
	private Context context;

	public StareTradeListAdapter(Context context, ArrayList<StoreTradeListEntity> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(
					R.layout.settlement_earndetail_item, null);
			// The tag is set before the holder fields are filled. This works because the tag
			// refers to the same holder object, which is complete before the method returns.
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			// The money colour is set only once, at inflation, because nothing later in getView
			// changes it.
			h.Money.setTextColor(context.getResources().getColor(android.R.color.black));
		} else {
			h = (holderView) convertView.getTag();
		}
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// Example: with 3 entries, position 2 hides the separator and shows the footer, while
		// positions 0 and 1 show the separator. With a single entry, position 0 shows both the
		// header and the footer.
		if (data.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Money.setText("￥" + data.get(position).getFeeFinal());
		h.TimeCreate.setText(data.get(position).getTimeCreate());
		h.TradeId.setText(data.get(position).getTradeId());
		Translation.formatTradeState(data.get(position).getTradeState(), h.EarnDe_State, context);
		return convertView;
	}

	private class holderView {
		TextView Money, TimeCreate, TradeId, EarnDe_State;
		View view, headView, footView;
	}
}
