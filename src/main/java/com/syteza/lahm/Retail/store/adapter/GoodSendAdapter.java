/*
 * Lists shipments using the earning-detail row layout: the item count with "件", the send time, the
 * send id and a sign-state label. Each getView call inflates a fresh row and points the one shared
 * HolderView at it, so no row is recycled. The first row shows the header; the last hides the
 * divider and shows the footer.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mSendList;

import java.util.ArrayList;

public class GoodSendAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mSendList> lists;
	private HolderView h;

	public GoodSendAdapter(Context context, ArrayList<mSendList> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new HolderView();
	}

	@Override
	public int getCount() {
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

		// A new row per call means rows never inherit visibility from another position, so the
		// first-row and last-row checks below need no else branches.
		View view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.Money = (TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
		h.TradeId = (TextView) view.findViewById(R.id.EarnDe_num);
		h.EarnDe_State = (TextView) view.findViewById(R.id.EarnDe_State);

		// The text slot meant for money here shows the goods count, so 3 items shows as "3 件".
		h.Money.setText(lists.get(position).getGoodsAmount() + " 件");
		h.TimeCreate.setText(lists.get(position).getTimeSend());
		h.TradeId.setText(lists.get(position).getSendId());
		h.EarnDe_State.setText(lists.get(position).getIsSign());
		// Only the exact string "0" gives the waiting-for-signature label 待签收; any other value
		// gives 已签收. A null sign state throws NullPointerException at equals.
		if (lists.get(position).getIsSign().equals("0")) {
			h.EarnDe_State.setText("待签收");
		} else {
			h.EarnDe_State.setText("已签收");
		}
		return view;
	}

	private class HolderView {
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		TextView EarnDe_State;

		View view;
		View headView;
		View footView;
	}

}
