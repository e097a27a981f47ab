/*
 * Shows the warehouse goods list in a paged MListView with pull-to-refresh and load-more. onCreate
 * and onRefresh call reqData(true), and onLoadMore calls reqData(false). Each response appends
 * rows to the data list shared with WarehouseAdapter, then toggles the empty view and hands off to
 * MListViewLoadUtils. Two buttons open the stock-in and stock-out screens with "dataisnull" false,
 * and tapping a row opens WarehouseRecordActivity with that row's goods id.
 */
package warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.WarehouseAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.WarehouseEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class WarehouseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MListView.IListViewListener {

	private TitleView mTitleView;
	private MListView mListView;
	private WarehouseAdapter adapter;
	/**
	 * Stamped at the start of each request and passed to MListViewLoadUtils.listViewDelays when
	 * the response arrives.
	 */
	public long lastRequestTime;
	/**
	 * The same list instance is handed to the adapter, so it is cleared and appended to in place
	 * and never reassigned.
	 */
	private ArrayList<WarehouseEntity> data = new ArrayList<WarehouseEntity>();
	/**
	 * True once a page returns fewer than count rows. It then blocks the page index from
	 * advancing.
	 */
	private boolean mIsEnd;
	private View emptyView;
	/**
	 * Zero-based page index sent as "pageindex".
	 */
	private int STARTID = 0;
	private int count = 10;
	private TextView dia_enter, dia_come;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_warehouse);
		mTitleView.setLeftToBack(this);
		mListView = (MListView) findViewById(R.id.lsv_warehouse);
		adapter = new WarehouseAdapter(this, data,
				R.drawable.default_houses_avatar);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_warehouse_emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
		dia_enter = (TextView) findViewById(R.id.dia_enter);
		dia_come = (TextView) findViewById(R.id.dia_come);
		dia_enter.setOnClickListener(this);
		dia_come.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dia_come:
			Intent intent2 = new Intent();
			intent2.setClass(this, OutWarehouseActivity.class);
			intent2.putExtra("dataisnull", false);
			startActivity(intent2);
			break;
		case R.id.dia_enter:
			Intent intent1 = new Intent();
			intent1.setClass(this, InWarehouseActivity.class);
			intent1.putExtra("dataisnull", false);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * @param isReflash
	 *            true 为刷新，false为加载更多
	 */
	private void reqData(final boolean isReflash) {
		this.lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// Load-more advances the page only while more data is expected. For example, if page 0
			// returned 10 rows, STARTID becomes 1. If the last page returned 7 rows, mIsEnd is
			// true and the same index is sent again.
			STARTID = mIsEnd ? STARTID : ++STARTID;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(STARTID));
		Server_API api = Server_API.OMS_API_GOODS_CLERGET;
		new Util(this).SendLoading(this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						LogUtils.d(WarehouseActivity.class.getSimpleName(), resData
								.getData().toString());
						ArrayList<WarehouseEntity> list = new JsonAnalyzing()
								.mGoodsClerkGet((JSONArray) resData.getData());
						// With count 10, a full page of 10 leaves paging enabled, while 7 rows
						// marks the end and disables pull-to-load.
						mIsEnd = list.size() < count;
						if (isReflash) {
							// The list is cleared only when the response arrives, so the old rows
							// stay visible while a refresh is loading.
							data.clear();
						}
						// 设置更多数据
						mListView.setPullLoadEnable(mIsEnd ? false : true);
						data.addAll(list);
						// The list and the empty view swap visibility, so exactly one of them is
						// shown.
						if (data.size() <= 0) {
							mListView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
						MListViewLoadUtils.listViewDelays(lastRequestTime,
								adapter, mListView, data, mIsEnd);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one. Position 0 is ignored, and position n maps to data index
		// n-1.
		if (position == 0)
			return;
		Intent intent = new Intent();
		intent.setClass(this, WarehouseRecordActivity.class);
		intent.putExtra("goodsid", data.get(position - 1).getGoodsId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}
}
