/*
 * Lists goods in a store's sales ranking, one row per record, with a picture, a rank number, the
 * name, the order count and the sales amount. Row views are recycled through a Holder kept as the
 * view's tag. The list and the image loader come from AbsImageAdapter. Every call rebinds all five
 * views, so nothing carries over from a row's earlier position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataStoreMarketDetailsEntity;

import java.util.List;

public class DataStoreMarketDetailsAdapter extends AbsImageAdapter<DataStoreMarketDetailsEntity>{

	public DataStoreMarketDetailsAdapter(Context context, List<DataStoreMarketDetailsEntity> list, int defaultDrawable) {
		super(context, list, defaultDrawable);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder ;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_datastore_marketdetails_muban, null);
			mHolder = new Holder();
			
			mHolder.iv_data_store_mdt = (ImageView) convertView.findViewById(R.id.iv_data_store_mdt);
			mHolder.tv_data_store_mdt_name = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_name);
			mHolder.tv_data_store_mdt_xiaoliang = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_xiaoliang);
			mHolder.tv_data_store_mdt_xiaoshoue = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_xiaoshoue);
			mHolder.tv_data_store_mdt_no = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_no);
			convertView.setTag(mHolder);
		}else {
			mHolder = (Holder) convertView.getTag();
		}

		DataStoreMarketDetailsEntity entity = list.get(position);
		imageloader.displayImage(entity.getGoodsPicture(), mHolder.iv_data_store_mdt, options,displayListener);
		// The rank is the position plus one, so the first row shows "1". It comes from list order,
		// not from the entity, so the list must already be sorted before it reaches the adapter.
		mHolder.tv_data_store_mdt_no.setText(String.valueOf(position+1));
		mHolder.tv_data_store_mdt_name.setText(entity.getGoodsName());
		// A sales count of 30 shows as "订单量: 30"; the amount on the next line uses the same
		// caption-plus-value form.
		mHolder.tv_data_store_mdt_xiaoliang.setText("订单量: "+entity.getSalesCount());
		mHolder.tv_data_store_mdt_xiaoshoue.setText("销售额: "+entity.getTotalMoney());
		
		return convertView;
	}

	private class Holder{
		public ImageView iv_data_store_mdt;
		public TextView tv_data_store_mdt_no;
		public TextView tv_data_store_mdt_name;
		public TextView tv_data_store_mdt_xiaoliang;
		public TextView tv_data_store_mdt_xiaoshoue;
	}
}
