/*
 * Shows stock movement records, labelling each one as stock in or stock out and colouring its sign
 * and amount to match. The record list is given at construction and used directly for the count
 * and items, with positions as ids. Each row reuses a Holder stored on the view tag, and every
 * field is rewritten on bind.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.WarehouseRecordEntity;

import java.util.ArrayList;

/**
 * 仓库出入库记录
 */
public class WarehouseRecordAdapter extends BaseAdapter {

    public Context context;
    private ArrayList<WarehouseRecordEntity> data;

    public WarehouseRecordAdapter(Context context, ArrayList<WarehouseRecordEntity> data) {
        this.context = context;
        this.data = data;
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

    /**
     * Holds the six row views so recycled rows skip findViewById.
     */
    private class Holder {
        public TextView tv_whr_name;
        public TextView tv_whr_type;
        public TextView tv_whr_time;
        public TextView tv_whr_symbol;
        public TextView tv_whr_number;
        public TextView tv_whr_operation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_warehouse_record_moban, null);
            mHolder = new Holder();
            mHolder.tv_whr_name = (TextView) convertView.findViewById(R.id.tv_whr_name);
            mHolder.tv_whr_type = (TextView) convertView.findViewById(R.id.tv_whr_type);
            mHolder.tv_whr_time = (TextView) convertView.findViewById(R.id.tv_whr_time);
            mHolder.tv_whr_symbol = (TextView) convertView.findViewById(R.id.tv_whr_symbol);
            mHolder.tv_whr_number = (TextView) convertView.findViewById(R.id.tv_whr_number);
            mHolder.tv_whr_operation = (TextView) convertView.findViewById(R.id.tv_whr_operation);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.tv_whr_type.setText(data.get(position).getTypeName());
        // Action "0" is stock in, shown as 入库 with a grey "+"; any other value is stock out, shown
        // as 出库 with a red "-".
        if (data.get(position).getAction().equals("0")) {
            mHolder.tv_whr_name.setText("入库");
            mHolder.tv_whr_symbol.setText("+");
            // Colours are set in both branches so a recycled row never keeps the colour of a
            // record going the other way.
            mHolder.tv_whr_symbol.setTextColor(context.getResources().getColor(R.color.button_light_greey));
            mHolder.tv_whr_number.setTextColor(context.getResources().getColor(R.color.button_light_greey));
        } else {
            mHolder.tv_whr_name.setText("出库");
            mHolder.tv_whr_symbol.setText("-");
            mHolder.tv_whr_symbol.setTextColor(Color.RED);
            mHolder.tv_whr_number.setTextColor(Color.RED);
        }
        mHolder.tv_whr_time.setText(data.get(position).getCreateTime());
        // The amount sits in its own view next to the symbol, so a stock-out amount of 5 reads as
        // a red "-" followed by a red "5".
        mHolder.tv_whr_number.setText(data.get(position).getAmount());
        mHolder.tv_whr_operation.setText("操作员: " + data.get(position).getOperationName());
        return convertView;
    }

}
