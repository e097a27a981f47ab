/*
 * Renders one leaderboard row per clerk record: an avatar plus name, order count, customer count,
 * deal amount and commission. The list, context and image-loading setup come from AbsImageAdapter,
 * so only getView is defined here. Rows are recycled through a Holder kept in the view's tag. Each
 * call writes every field again, so a reused row shows only the current record.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataLeaderboardEntity;

import java.util.List;

public class DataLeaderboardAdapter extends AbsImageAdapter<DataLeaderboardEntity>{

	public DataLeaderboardAdapter(Context context, List<DataLeaderboardEntity> list, int defaultDrawable) {
		super(context, list, defaultDrawable);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder mHolder ;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_dataleaderboard_muban, null);
			mHolder = new Holder(); 
			mHolder.iv_datalead_url = (ImageView) convertView.findViewById(R.id.iv_datalead_url);
			mHolder.tv_datalead_name = (TextView) convertView.findViewById(R.id.tv_datalead_name);
			mHolder.tv_datalead_number = (TextView) convertView.findViewById(R.id.tv_datalead_number);
			mHolder.tv_datalead_client_count = (TextView) convertView.findViewById(R.id.tv_datalead_client_count);
			mHolder.tv_datalead_income = (TextView) convertView.findViewById(R.id.tv_datalead_income);
			mHolder.tv_datalead_client_money = (TextView) convertView.findViewById(R.id.tv_datalead_client_money);
			convertView.setTag(mHolder);
		}else {
			mHolder = (Holder) convertView.getTag();
		}
		DataLeaderboardEntity entity =  list.get(position);
		// Loads the avatar URL into this row's image view through the inherited loader, options
		// and listener, all set up by the superclass constructor.
		imageloader.displayImage(entity.getAvatar(), mHolder.iv_datalead_url, options,displayListener);
		mHolder.tv_datalead_name.setText(entity.getClerkName());
		// Each label joins a fixed caption with the raw value; for example, a trade count of 12
		// shows as "代客下单 12".
		mHolder.tv_datalead_number.setText("代客下单 "+entity.getTradeCount());
		mHolder.tv_datalead_client_count.setText("接待客户数 "+entity.getMemberCount());
		mHolder.tv_datalead_client_money.setText("成交金额 ￥"+entity.getTotalMoney());
		// Commission gets only the yuan sign, so a brokerage of 8.5 shows as "￥8.5".
		mHolder.tv_datalead_income.setText("￥"+entity.getBrokerage());
		
		return convertView;
	}
	
	private class Holder{
		public ImageView iv_datalead_url;
	    public TextView tv_datalead_name;
	    public TextView tv_datalead_number;
	    public TextView tv_datalead_client_count;
	    public TextView tv_datalead_income;
	    public TextView tv_datalead_client_money;
	}

}
