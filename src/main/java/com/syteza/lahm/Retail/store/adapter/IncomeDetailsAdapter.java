/*
 * Lists the goods in an income record, showing each one's picture, name, final price and quantity.
 * Rows are recycled through a Holder kept in the view's tag. The list, context and image loader
 * come from AbsImageAdapter. Each call rebinds all four views from the entity at that position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.IncomeDetailsGoodListEntity;

import java.util.List;

public class IncomeDetailsAdapter extends AbsImageAdapter<IncomeDetailsGoodListEntity>{
	public IncomeDetailsAdapter(Context context,List<IncomeDetailsGoodListEntity> list, int defaultDrawable) {
		super(context, list, defaultDrawable);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder ;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_income_details_muban, null);
			mHolder = new Holder();
			mHolder.iv_idm_url = (ImageView) convertView.findViewById(R.id.iv_idm_url);
			mHolder.tv_idm_name = (TextView) convertView.findViewById(R.id.tv_idm_name);
			mHolder.tv_idm_money = (TextView) convertView.findViewById(R.id.tv_idm_money);
			mHolder.tv_idm_number = (TextView) convertView.findViewById(R.id.tv_idm_number);
			convertView.setTag(mHolder);
		}else {
			mHolder = (Holder) convertView.getTag();
		}
		IncomeDetailsGoodListEntity entity =  list.get(position);
		// Loads the goods picture URL into this row's image view with the loader, options and
		// listener inherited from the superclass.
		imageloader.displayImage(entity.getGoodsPicture(), mHolder.iv_idm_url, options,displayListener);
		mHolder.tv_idm_name.setText(entity.getGoodsName());
		// A final price of 9.9 shows as "￥9.9".
		mHolder.tv_idm_money.setText("￥"+entity.getPriceFinal());
		// An amount of 2 shows as " x 2", with a leading space that separates it from neighbouring
		// text.
		mHolder.tv_idm_number.setText(" x " +entity.getAmount());
		return convertView;
	}
	
	private class Holder {
		public ImageView iv_idm_url;
		public TextView tv_idm_name;
		public TextView tv_idm_money;
		public TextView tv_idm_number;

	}
}
