/*
 * Binds mIndent records to rows of the earnings-detail layout, caching seven views per row in a
 * HolderView tag. Besides the text fields, each row shows a header view only when it is first. The
 * last row swaps its divider view for a footer, so the list reads as one framed block. The state
 * label is handed to Translation.IndentState together with the context rather than filled here.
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
import com.syteza.lahm.Retail.store.model.mIndent;

import java.util.ArrayList;

/**
 * Indent list on the earnings row layout: indent id, creation time, final fee and state.
 */
public class IndentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mIndent> lists;

	public IndentAdapter(Context context, ArrayList<mIndent> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.settlement_earndetail_item, null);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.FeeFinal = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.IndentId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// Visibility is set in both branches because recycled rows carry the previous row's state;
		// e.g. the former first row reused at position 5 must hide its header.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// The last row is the one where position + 1 equals the size; in a one-item list that
		// single row shows both the header and the footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		mIndent indent = lists.get(position);
		h.IndentId.setText(indent.getIndentId());
		h.TimeCreate.setText(indent.getTimeCreate());
		// The fee is prefixed with a currency sign and printed as getFeeFinal returns it, with no
		// number formatting.
		h.FeeFinal.setText("￥" + indent.getFeeFinal());
		Translation.IndentState(indent.getIndentState(), h.State, context);
		return convertView;
	}

	private class HolderView {
		TextView FeeFinal;
		TextView TimeCreate;
		TextView IndentId;
		TextView State;
		View view;
		View headView;
		View footView;
	}
}
