/*
 * Binds mNoticedata items to notice rows through a ViewHolder cached in each row's tag. Delete
 * mode is fixed at construction and decides, for every row, whether the check box is shown, so
 * switching modes needs a new adapter. The checked state lives in each mNoticedata, not in the
 * views; toggling means updating the item and refreshing the list.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.model.mNoticedata;

import java.util.ArrayList;

/**
 * 消息列表：标题、摘要、时间；删除模式下显示勾选框
 */
public class NoticeCellUrlAdapter extends BaseAdapter {
	private ArrayList<mNoticedata> data;
	private LayoutInflater inflater;
	private boolean isDeleteMode;

	public NoticeCellUrlAdapter(Context context, ArrayList<mNoticedata> data, boolean isDeleteMode) {
		this.data = data;
		this.isDeleteMode = isDeleteMode;
		inflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notice_cell, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_notice_cell_title);
			holder.tv_summary = (TextView) convertView.findViewById(R.id.tv_notice_cell_summary);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_notice_cell_time);
			holder.cb_checked = (CheckBox) convertView.findViewById(R.id.cb_notice_cell_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mNoticedata notice = data.get(position);
		holder.tv_title.setText(notice.getTitle());
		holder.tv_summary.setText(notice.getSummary());
		holder.tv_time.setText(notice.getCreateTime());
		// Set on every bind so recycled rows follow the mode; GONE also frees the box's space
		// outside delete mode.
		holder.cb_checked.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		// The state is restored from the item even while the box is hidden, so a recycled row
		// never shows another item's check.
		holder.cb_checked.setChecked(notice.isChecked());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title, tv_summary, tv_time;
		CheckBox cb_checked;
	}
}
