/*
 * Renders a list of promotion levels as rows, each with a radio button, a free-freight label and
 * either a fixed-reduction or a discount rule. The caller passes the level list at construction,
 * marks one row as chosen through setCurrentId, then calls notifyDataSetChanged so getView redraws
 * every row's radio button against that index. Rows are recycled through a ViewHolder stored as
 * the view tag.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mTradeLevel;

import java.util.ArrayList;

public class TradeLevleAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mTradeLevel> levels;
	/**
	 * Index of the row whose radio button is checked; it is compared directly with the adapter
	 * position in getView and is 0 until setCurrentId is called.
	 */
	int currendID;
	private int temp=-1;
	
	public TradeLevleAdapter(Context context,ArrayList<mTradeLevel> levels){
		this.context=context;
		this.levels=levels;
	}
	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setCurrentId(int current) {
		this.currendID=current;
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_tradelevel, parent, false);
			// The view ids are looked up only when a row is first inflated; recycled rows get them
			// back from the tag.
			viewHolder.freight=(TextView)convertView.findViewById(R.id.level_IsClearFreight);
			viewHolder.promoName=(TextView)convertView.findViewById(R.id.level_PromoName);
			viewHolder.promoTag=(TextView)convertView.findViewById(R.id.level_PromoTag);
			viewHolder.reduce=(TextView)convertView.findViewById(R.id.level_Reduce);
			viewHolder.rBtn=(RadioButton)convertView.findViewById(R.id.level_checked);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.freight.setText(Freight(levels.get(position).getIsClearFreight()));
		// The promoTag view shows the level's promo name, while the promoName view is filled below
		// with the built rule text.
		viewHolder.promoTag.setText(levels.get(position).getPromoName());
		
		// PromoWay "1" is a fixed reduction: fullPrice 100 and reduce 20 give "满100,减20" and "-
		// ￥20". Any other value is shown as a discount: discount 9 gives "满100,打9折" and "9折".
		if(levels.get(position).getPromoWay().equals("1")){
			viewHolder.reduce.setText("- ￥"+levels.get(position).getReduce());
			viewHolder.promoName.setText("满"+levels.get(position).getFullPrice()+",减"+levels.get(position).getReduce());
		}else{
			viewHolder.reduce.setText(levels.get(position).getDiscount()+"折");
			viewHolder.promoName.setText("满"+levels.get(position).getFullPrice()+",打"+levels.get(position).getDiscount()+"折");	
		}
		
		// Both states are set so a recycled row does not keep the check from the position it
		// showed before.
		if(position==currendID){
			viewHolder.rBtn.setChecked(true);
		}else{
			viewHolder.rBtn.setChecked(false);
		}
		return convertView;
	}
	
	//是否包邮   1：包邮
	private String Freight(String string) {
		// Only "1" yields the free-freight text; any other value leaves the label empty.
		String Freight="";
		if(string.equals("1")){
			Freight="免运费";
		}
		return Freight;
	}

	private class ViewHolder{
		private TextView promoName;
		private TextView promoTag;
		private TextView freight;
		private TextView reduce;
		private RadioButton rBtn;
		
	}
	

}
