/*
 * Binds a caller-owned list of mPopStockData to rows showing picture, name and quantity, reusing
 * row views the list passes back. The adapter keeps the caller's list itself, so after changing it
 * the caller must call notifyDataSetChanged.
 */
package trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.model.mPopStockData;

import java.util.ArrayList;

/**
 * Rows of the quick pick-up popup: picture, name and quantity of each store pick-up item.
 */
public class PopStockListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mPopStockData> list;
	private BitmapManager bitmapManager;

	public PopStockListAdapter(Context context, ArrayList<mPopStockData> list) {
		this.context = context;
		this.list = list;
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; its child views are looked up again on every call rather
		// than kept in a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_popstock, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.popstock_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.popstock_item_name);
		TextView num = (TextView) convertView.findViewById(R.id.popstock_item_num);
		// Called on every bind, recycled rows included, with the current item's icon.
		bitmapManager.loadBitmap(list.get(position).getIcon(), icon);
		name.setText(list.get(position).getName());
		num.setText("x " + list.get(position).getNum());
		return convertView;
	}
}
