/*
 * Image adapter for goods share statistics, built on AbsImageAdapter. It uses the inherited list,
 * context, imageloader, options and displayListener. It fills each recycled row with the goods
 * image, name, price label, page view count and visit count.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.DataDetailsEntity;

import java.util.List;

public class DataDetailsShareAdapter extends AbsImageAdapter<DataDetailsEntity> {

	public DataDetailsShareAdapter(Context context, List<DataDetailsEntity> list, int defaultResource) {
		// The default resource goes to AbsImageAdapter, which builds the display options from it.
		super(context, list, defaultResource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflation uses the inherited context with a null parent and attachToRoot false.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_data_details_share_muban, null, false);
			holder = new Holder();
			holder.iv_ddsm_url = (ImageView) convertView.findViewById(R.id.iv_ddsm_url);
			holder.tv_ddsm_name = (TextView) convertView.findViewById(R.id.tv_ddsm_name);
			holder.tv_ddsm_money = (TextView) convertView.findViewById(R.id.tv_ddsm_money);
			holder.tv_ddsm_pageView = (TextView) convertView.findViewById(R.id.tv_ddsm_pageView);
			holder.tv_ddsm_visits = (TextView) convertView.findViewById(R.id.tv_ddsm_visits);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DataDetailsEntity say = list.get(position);
		// On every bind, the loader receives the options and display listener that the base class
		// built.
		imageloader.displayImage(say.getUrl(), holder.iv_ddsm_url, options, displayListener);
		holder.tv_ddsm_name.setText(say.getGoodName());
		holder.tv_ddsm_money.setText("售价:" + say.getGoodMoney());
		holder.tv_ddsm_pageView.setText(say.getPageView());
		// Page views are shown in red and visits in blue, and both colours are set on each bind.
		holder.tv_ddsm_pageView.setTextColor(context.getResources().getColor(R.color.red));
		holder.tv_ddsm_visits.setText(say.getVisits());
		holder.tv_ddsm_visits.setTextColor(context.getResources().getColor(R.color.blue));
		return convertView;
	}

	private class Holder {
		public ImageView iv_ddsm_url;
		public TextView tv_ddsm_name;
		public TextView tv_ddsm_money;
		public TextView tv_ddsm_pageView;
		public TextView tv_ddsm_visits;
	}
}
