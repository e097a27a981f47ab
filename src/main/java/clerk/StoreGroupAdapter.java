/*
 * Binds a list of store groups to rows that show each group's name, its valet-order and
 * share-order percentages and its clerk amount. Rows are recycled through a ViewHolder kept in the
 * view tag, so each layout is inflated and looked up only once. The adapter keeps the given list
 * as it is, so later changes to that list appear on the next redraw.
 */
package clerk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.entity.StoreGroupEntity;

import java.util.ArrayList;

public class StoreGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<StoreGroupEntity> data;

	public StoreGroupAdapter(Context context, ArrayList<StoreGroupEntity> data) {
		this.data = data;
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
		// Uses the position as the id, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag; only a new row inflates the layout
		// and looks up the four text views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_store_group_muban, null, false);
			holder = new ViewHolder();
			holder.tv_store_clerk_groupName = (TextView) convertView.findViewById(R.id.tv_store_clerk_groupName);
			holder.tv_store_group_Replace = (TextView) convertView.findViewById(R.id.tv_store_group_Replace);
			holder.tv_store_group_Share = (TextView) convertView.findViewById(R.id.tv_store_group_Share);
			holder.tv_store_group_person = (TextView) convertView.findViewById(R.id.tv_store_group_person);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_store_clerk_groupName.setText(data.get(position).getGroupName());
		// Percentages get a label and a percent sign, e.g. PercentValet "5" is shown as "代客下单:
		// 5%".
		holder.tv_store_group_Replace.setText("代客下单: " + data.get(position).getPercentValet() + "%");
		holder.tv_store_group_Share.setText("分享下单: " + data.get(position).getPercentShare()+ "%");
		holder.tv_store_group_person.setText(data.get(position).getClerkAmount());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_store_clerk_groupName,tv_store_group_Replace,tv_store_group_Share,tv_store_group_person;
	}
}
