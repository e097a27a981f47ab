/*
 * Shows store clerks with avatar, name, group and mobile number, building on AbsImageAdapter,
 * which supplies the context, list, imageloader, options and displayListener used here. Rows are
 * recycled through a Holder tag. Every bind reloads the avatar and rewrites all three texts from
 * the clerk at that position.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.StoreClerkEntity;

import java.util.List;

/**
 * 门店店员adapter
 */
public class StoreClerkAdapter extends AbsImageAdapter<StoreClerkEntity> {
	
	public StoreClerkAdapter(Context context, List<StoreClerkEntity> list,
			int roundConer, int defaultResource) {
		// roundConer and defaultResource are passed straight to the superclass.
		super(context, list, roundConer, defaultResource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_store_clerk_muban, null);
			mHolder = new Holder();
			mHolder.iv_sc_url = (ImageView) convertView
					.findViewById(R.id.iv_sc_url);
			mHolder.tv_sc_name = (TextView) convertView
					.findViewById(R.id.tv_sc_name);
			mHolder.tv_sc_group = (TextView) convertView
					.findViewById(R.id.tv_sc_group);
			mHolder.tv_sc_phone = (TextView) convertView
					.findViewById(R.id.tv_sc_phone);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		StoreClerkEntity clerkEntity = list.get(position);
		imageloader.displayImage(clerkEntity.getAvatarUrl(), mHolder.iv_sc_url, options, displayListener);
		mHolder.tv_sc_name.setText(clerkEntity.getSellerName());
		// A null or empty group name shows the placeholder "暂无分组" instead of a blank field.
		mHolder.tv_sc_group.setText(TextUtils.isEmpty(clerkEntity
				.getGroupName()) ? "暂无分组" : clerkEntity.getGroupName());
		mHolder.tv_sc_phone.setText(clerkEntity.getMobileNo());

		return convertView;
	}

	private class Holder {
		public ImageView iv_sc_url;
		public TextView tv_sc_name, tv_sc_group, tv_sc_phone;

	}

}
