/*
 * Lists earning details, showing each amount with a plus sign, its creation time and its trade id.
 * Every getView call inflates a new row and ignores convertView. The one holderView instance is
 * shared across calls and only points at the views of the row being built. The first row shows its
 * header view, and the last row hides its divider view and shows its footer.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mEarnDetail;

import java.util.ArrayList;

public class EarnAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mEarnDetail> lists;
	/**
	 * One holder serves every getView call; its fields are overwritten each time, so it keeps no
	 * per-row state once a call returns.
	 */
	private holderView h;
	public EarnAdapter(Context context,ArrayList<mEarnDetail> lists){
		
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new holderView(); 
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
		
		View view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		// Tags the new row with its position, boxed as an Integer.
		view.setTag(position);
		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);
		// Only the first row's header is switched on. Other rows keep the visibility the layout
		// declares, which works because each row is freshly inflated.
		if (position==0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		// With three records, position 2 matches. With a single record, that row is both first and
		// last and gets the header and the footer.
		if (lists.size()==position+1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.Money =(TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate =(TextView) view.findViewById(R.id.EarnDe_time);
		h.TradeId =(TextView) view.findViewById(R.id.EarnDe_num);
		
		// An amount of 5.00 shows as "+5.00".
		h.Money.setText("+"+lists.get(position).getMoney());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getTradeId());
		return view;
	}
	
	private class holderView{
		/**
		 * 利润
		 */
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		
		View view;
		View headView;
		View footView;
	}

}
