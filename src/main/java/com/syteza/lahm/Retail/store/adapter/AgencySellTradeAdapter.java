/*
 * List adapter for trades in the settlement_earndetail_item layout. Each row shows the final fee
 * after "￥", the creation time, the trade id and a state label handled by
 * Translation.formatTradeState. Rows are recycled through holderView. The first and last rows
 * differ from the others only in which head, divider and footer views are visible.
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
import com.syteza.lahm.Retail.store.model.mTrade;

import java.util.ArrayList;

/**
 * 分销列表
 * 
 */
public class AgencySellTradeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mTrade> lists;
	private LayoutInflater inflater;

	public AgencySellTradeAdapter(Context context, ArrayList<mTrade> lists) {
		this.context = context;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Only the count reflects the data; getItem and getItemId return null and 0 for every
		// position.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(
					R.layout.settlement_earndetail_item, null);
			// Setting the tag before the lookups works because the tag holds the same holder
			// object that the next lines fill.
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			// The black fee colour is set once at inflation, and recycled rows keep it.
			h.Money.setTextColor(context.getResources().getColor(android.R.color.black));
		} else {
			h = (holderView) convertView.getTag();
		}
		// The head view is shown for the first row and hidden for every other row.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// The last row hides the divider view and shows the footer. Other rows show the divider
		// and hide the footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Money.setText("￥" + lists.get(position).getFeeFinal());
		h.TimeCreate.setText(lists.get(position).getCreateTime());
		h.TradeId.setText(lists.get(position).getTradeId());
		// Passes the raw trade state, the state TextView and the context; this adapter sets no
		// text on that view itself.
		Translation.formatTradeState(lists.get(position).getTradeState(), h.EarnDe_State, context);
		return convertView;
	}

	private class holderView {
		View view, headView, footView;
		TextView Money, TimeCreate, TradeId, EarnDe_State;
	}
}
