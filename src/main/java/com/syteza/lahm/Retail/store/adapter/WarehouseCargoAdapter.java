/*
 * Binds product entries to rows showing an image, name and barcode, reusing the list, context,
 * image loader and display settings held by AbsImageAdapter. Compared with WarehouseAdapter, it
 * omits the stock count and uses its own layout. Views are recycled through a Holder stored as the
 * tag.
 */
package com.syteza.lahm.Retail.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.WarehouseEntity;

import java.util.List;

/**
 * 商品资料
 */
public class WarehouseCargoAdapter extends AbsImageAdapter<WarehouseEntity> {

    public WarehouseCargoAdapter(Context context, List<WarehouseEntity> list, int def) {
        super(context, list, def);
    }

    /**
     * Caches the three row views so they are looked up only when a row is first inflated.
     */
    private class Holder {
        public ImageView iv_whc_url;
        public TextView tv_whc_name;
        public TextView tv_whc_code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_warehouse_cargo_moban, null);
            mHolder = new Holder();
            mHolder.iv_whc_url = (ImageView) convertView.findViewById(R.id.iv_whc_url);
            mHolder.tv_whc_name = (TextView) convertView.findViewById(R.id.tv_whc_name);
            mHolder.tv_whc_code = (TextView) convertView.findViewById(R.id.tv_whc_code);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        WarehouseEntity entity = list.get(position);

        imageloader.displayImage(entity.getGoodsPicture(), mHolder.iv_whc_url, options, displayListener);
        mHolder.tv_whc_name.setText(entity.getGoodsName());
        mHolder.tv_whc_code.setText("条码:" + entity.getBarcode());

        return convertView;
    }

}
