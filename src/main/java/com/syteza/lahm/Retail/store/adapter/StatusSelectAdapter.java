/*
 * Shows StatusSelectEntity choices with an avatar, title, company and a flag icon that is visible
 * only for the selected entry. Rows are recycled through a ViewHouder tag. The flag is set on
 * every bind from isSelectFlag, so the list reflects a new selection once the data changes and the
 * adapter is notified. Images load through a BitmapManager whose default bitmap is the _touxiang
 * drawable.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.oms.pos.entity.StatusSelectEntity;

import java.util.ArrayList;

public class StatusSelectAdapter extends BaseAdapter {
	private ArrayList<StatusSelectEntity> data;
	private LayoutInflater inflater;
	private Context context;
	private BitmapManager bitmapManager;

	public StatusSelectAdapter(Context context,
			ArrayList<StatusSelectEntity> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
        // Decodes the default avatar once for the field; getView replaces this manager on each
        // call.
        bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable._touxiang)); 
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHouder houder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.status_select_muban,
					parent, false);
			houder = new ViewHouder();
			houder.iv_status_imgUil = (ImageView) convertView
					.findViewById(R.id.iv_status_imgUil);
			houder.tv_status_title = (TextView) convertView
					.findViewById(R.id.tv_status_title);
			houder.tv_status_company = (TextView) convertView
					.findViewById(R.id.tv_status_company);
			houder.iv_status_flag = (ImageView) convertView
					.findViewById(R.id.iv_status_flag);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		// Builds a new BitmapManager, with a freshly decoded default avatar, for every bound row
		// and stores it in the shared field before loading the image.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable._touxiang)); 
		bitmapManager.loadBitmap(data.get(position).getImgUil(),houder.iv_status_imgUil);
		houder.tv_status_title.setText(data.get(position).getTitle());
		houder.tv_status_company.setText(data.get(position).getCompany());
		// Uses GONE rather than INVISIBLE, so unselected rows reserve no room for the flag.
		houder.iv_status_flag
				.setVisibility(data.get(position).isSelectFlag() ? View.VISIBLE
						: View.GONE);
		return convertView;
	}

	public class ViewHouder {

		private ImageView iv_status_imgUil;
		private TextView tv_status_title, tv_status_company;
		private ImageView iv_status_flag;
	}
}
