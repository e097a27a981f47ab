/*
 * Adapter for the share grid: it shows the first count names from a fixed list, reusing recycled
 * cells and only resetting their label.
 */
package customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

/**
 * Share tiles: the first count of the platforms below, in the order WebShare's items use, with
 * the copy tile last.
 */
public class GirdViewAdapter extends BaseAdapter {

	private static final String[] NAMES = { "新浪微博", "微信", "朋友圈", "QQ", "QQ空间", "复制" };

	private Context context;
	private int count;

	public GirdViewAdapter(Context context, int count) {
		this.context = context;
		// Clamped to the list length so positions never pass the array's end: a count of 3 shows
		// the first three tiles, while 10 shows all six.
		this.count = Math.min(count, NAMES.length);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_share_grid_name);
		name.setText(NAMES[position]);
		return convertView;
	}
}
