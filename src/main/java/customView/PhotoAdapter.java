/*
 * Adapter for a grid of picture urls. Each cell loads its picture through the adapter's
 * BitmapManager and takes its check state from a static position-to-Boolean map, so other code can
 * read or change selections through getIsSelected() without holding the adapter.
 */
package customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;

import java.util.HashMap;

/**
 * Picture grid with a check box per picture. The checked state of each position is kept in a
 * static map, which a new adapter resets to all unchecked.
 */
public class PhotoAdapter extends BaseAdapter {

	private static HashMap<Integer, Boolean> isSelected;

	private Context context;
	private String[] urls;
	private BitmapManager bitmapManager;

	public PhotoAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
		this.bitmapManager = new BitmapManager();
		// Creating an adapter replaces the shared map, which drops any selections made under an
		// earlier adapter.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < urls.length; i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_photo, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_share_photo);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_share_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bitmapManager.loadBitmap(urls[position], holder.imageView);
		// The state is read on every bind, so a recycled cell shows this position's state rather
		// than the previous one; a missing entry counts as unchecked.
		Boolean checked = isSelected.get(position);
		holder.checkBox.setChecked(checked != null && checked);
		return convertView;
	}
}
