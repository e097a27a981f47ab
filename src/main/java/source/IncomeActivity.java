/*
 * Lists commission records ten at a time for the number of days passed in the "days" extra, with
 * pull-to-refresh and load-more paging, and opens a detail screen for a tapped row. onCreate binds
 * the list and loads page 0. onRefresh and onLoadMore both go through reqData, which sends count,
 * pageindex and days and merges the reply into the shared data list that the adapter shows.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.IncomeAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.IncomeEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 提成
 */
public class IncomeActivity extends Activity implements OnItemClickListener, IListViewListener {
	public long lastRequestTime;
	private MListView mListView;
	private View emptyView;
	private IncomeAdapter adapter;
	private TitleView mTitleView;
	private int STARTID = 0;
	private int count = 10;
	private boolean mIsEnd;
	/**
	 * The default of "7" is replaced in initView by the "days" extra before the first request goes
	 * out.
	 */
	private String days = "7";// 天数
	private ArrayList<IncomeEntity> data = new ArrayList<IncomeEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		initView();
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_dnmd_income);
		mTitleView.setLeftToBack(this);
		mListView = (MListView) findViewById(R.id.lsv_data_no_manger_datails_income);
		adapter = new IncomeAdapter(this, data);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_dnmd_income_emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
		days = getIntent().getStringExtra("days");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, IncomeDetailsActivity.class);
		// The click position is reduced by one before indexing data, so position 1 opens the first
		// record; its id is passed as the "brokerageid" extra that IncomeDetailsActivity reads.
		intent.putExtra("brokerageid", data.get(position - 1).getId());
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

	private void reqData(boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		// A refresh restarts at page 0; a load-more moves one page ahead unless the last reply was
		// short, in which case the same index is requested again.
		if (!isReflash)
			STARTID = mIsEnd ? STARTID : ++STARTID;
		else
			STARTID = 0;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", String.valueOf(count));
		// Sent as text, e.g. "2" for the third page.
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("days", days);
		Server_API api = Server_API.OMS_API_GETCLERKBGDL;
		Util mutil = new Util(this);
		HttpConnectionCallBack back = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("提成列表", resData.getData().toString());
				ArrayList<IncomeEntity> list = new JsonAnalyzing().mGoodsClerkGetIncome((JSONArray) resData.getData());
				// A reply shorter than count (10) marks the end and turns off load-more; for
				// example, 4 rows after a full page stop further paging.
				mIsEnd = list.size() < count;
				// A refresh replaces the rows, while a load-more appends to them.
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(!mIsEnd);
				data.addAll(list);
				// The empty view shows only when the merged list has no rows at all.
				if (data.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
			}
		};
		mutil.HttpSend(params, api, back);
	}
}
