/*
 * Lists goods in the earning-detail row layout, putting price, barcode, name and quantity into
 * that layout's text slots. Unlike the other adapters on this layout, it recycles convertView
 * through a HolderView stored in the tag. So every position-dependent visibility is set in both
 * directions on each call. getItem returns the position, not the record.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mGoodsList;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mGoodsList> lists;

	public GoodsListAdapter(Context context, ArrayList<mGoodsList> lists) {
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
		// Returns the position boxed as an Integer, so getItemAtPosition gives back an index
		// rather than a goods record.
		return position;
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
			// Goods data fills slots named for earnings: price in the earn slot, barcode in the
			// time slot, name in the number slot and quantity in the state slot.
			h.price = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.Barcode = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.name = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.amount = (TextView) convertView.findViewById(R.id.EarnDe_State);
			// The arrow is hidden once, when the row is inflated, and it stays hidden on reuse.
			// INVISIBLE, unlike GONE, keeps the image's space, so the row's layout does not shift.
			h.imageView = (ImageView) convertView.findViewById(R.id.EarnDe_jiantou);

			// 将jiantou设置不可见
			h.imageView.setVisibility(View.INVISIBLE);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// Both branches are needed because a recycled view may have been the first row. Without
		// the reset, a header would reappear in the middle of the list.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// The same reset applies to the last row, so a view that was once the footer row gets its
		// divider back when reused elsewhere.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Barcode.setText("条码:" + lists.get(position).getBarcode());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount() + "件");
		// A price of 12.5 shows as "￥12.5"; all four texts are rewritten on each call, so recycled
		// rows show only current data.
		h.price.setText("￥" + lists.get(position).getGoodsPrice());

		return convertView;
	}

	private class HolderView {
		TextView price;
		TextView Barcode;
		TextView name;
		TextView amount;

		ImageView imageView;
		View view;
		View headView;
		View footView;
	}

}
