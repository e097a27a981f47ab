/*
 * Binds warehouse stock entries to rows showing a product image, name, formatted store stock and
 * barcode. The list, context, image loader, display options and listener all come from
 * AbsImageAdapter, and this class adds only getView. Row views are recycled through a Holder
 * stored as the view tag.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.StringUtils;
import com.syteza.oms.pos.entity.WarehouseEntity;

import java.util.List;

/**
 * 仓库适配器
 */
public class WarehouseAdapter extends AbsImageAdapter<WarehouseEntity> {

    public WarehouseAdapter(Context context, List<WarehouseEntity> list, int def) {
        super(context, list, def);
    }

    private class Holder {
        public ImageView iv_wh_url;
        public TextView tv_wh_name;
        public TextView tv_wh_number;
        public TextView tv_wh_code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_warehouse_moban, null);
            mHolder = new Holder();
            mHolder.iv_wh_url = (ImageView) convertView.findViewById(R.id.iv_wh_url);
            mHolder.tv_wh_name = (TextView) convertView.findViewById(R.id.tv_wh_name);
            mHolder.tv_wh_number = (TextView) convertView.findViewById(R.id.tv_wh_number);
            mHolder.tv_wh_code = (TextView) convertView.findViewById(R.id.tv_wh_code);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        WarehouseEntity entity = list.get(position);

        // The image goes through the inherited loader with the inherited options and listener.
        imageloader.displayImage(entity.getGoodsPicture(), mHolder.iv_wh_url, options, displayListener);
        mHolder.tv_wh_name.setText(entity.getGoodsName());
        // The store stock is passed through StringUtils.kilobitTransition before it is displayed,
        // rather than being shown as received.
        mHolder.tv_wh_number.setText(StringUtils.kilobitTransition(entity.getStoreStock()));
        mHolder.tv_wh_code.setText("条码:" + entity.getBarcode());
        return convertView;
    }

}
