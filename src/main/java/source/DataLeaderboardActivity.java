/*
 * Shows a paged ranking of store clerks fetched from the server. The user can switch the ranking
 * order from a bottom dialog opened by the title's right button. The first load, pull-to-refresh
 * and every order change call reqData(true), which resets to page 0 and replaces the rows.
 * Load-more calls reqData(false), which appends the next page. Each response sets mIsEnd, which
 * decides both the next page index and whether pull-to-load stays enabled.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DataLeaderboardAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.DataLeaderboardEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class DataLeaderboardActivity extends Activity implements View.OnClickListener, MListView.IListViewListener {
	private TitleView mTitleView;
	private MListView mListView;
	/**
	 * 屏显对话
	 */
	private MiddleDialog mDialog;
	/**
	 * 门店业绩数据
	 */
	private ArrayList<DataLeaderboardEntity> data = new ArrayList<DataLeaderboardEntity>();
	/**
	 * 门店业绩排行适配器
	 */
	private DataLeaderboardAdapter adapter;
	/**
	 * 排行OrderBy的值
	 */
	private String order = "0";
	/**
	 * 开始的ID
	 */
	private int STARTID = 0;
	/**
	 * 每页显示的数量
	 */
	private int count = 10;
	/**
	 * 是否结束
	 */
	private boolean mIsEnd;
	/**
	 * 查询时间段
	 */
	private String days;
	/**
	 * 请求的时间
	 */
	public long lastRequestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dataleaderboard);
		initView();
		initDialog();
		// Runs last because initView creates the list and adapter that the response writes into.
		reqData(true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_data_lb);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		mTitleView.setTitle(getIntent().getStringExtra("TitleName"));
		mListView = (MListView) findViewById(R.id.lsv_data_lb);
		adapter = new DataLeaderboardAdapter(this, data, R.drawable._touxiang);
		// Pull-to-load is enabled before setAdapter; responses later turn it off once a short page
		// marks the end.
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		View emptyView = findViewById(R.id.lin_dlebd_emptyView);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setListViewListener(this);
		// The period comes from the starting intent and is sent unchanged with every request.
		days = getIntent().getStringExtra("days");
		order = "0";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dia_xiadan:
			// Each sort option sets its order code and reloads from page 0, so rows ranked under
			// the previous order are dropped, not mixed in.
			order = "1";
			reqData(true);
			mDialog.dismiss();
			break;
		case R.id.dia_commit_money:
			order = "0";
			reqData(true);
			mDialog.dismiss();
			break;
		case R.id.dia_can_number:
			order = "2";
			reqData(true);
			mDialog.dismiss();
			break;
		case R.id.tv_title_right_button:
			mDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化对话界面
	 */
	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_leaderboard, null);
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		view.findViewById(R.id.dia_xiadan).setOnClickListener(this);
		view.findViewById(R.id.dia_commit_money).setOnClickListener(this);
		view.findViewById(R.id.dia_can_number).setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}

	/**
	 * 请求数据
	 * 
	 * @param isReflash
	 *            是否刷新
	 */
	private void reqData(final boolean isReflash) {
		// Stamped as each request starts and handed to listViewDelays when the response arrives.
		lastRequestTime = System.currentTimeMillis();
		if (!isReflash) {
			// Load-more advances only while more rows may exist. After page 0 returns 10 rows,
			// STARTID becomes 1. If page 1 then returns 4 rows, mIsEnd is true and STARTID stays
			// 1.
			STARTID = mIsEnd ? STARTID : ++STARTID;
		} else {
			STARTID = 0;
		}
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("days", days);
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(STARTID));
		params.SetValues("order", order);
		Server_API api = Server_API.OMS_API_DATA_STORECLERKRANKING;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("业绩排行", resData.getData().toString());
				ArrayList<DataLeaderboardEntity> list = new JsonAnalyzing().mStoreClerkRanking((JSONArray) resData.getData());
				// A page shorter than count (10) ends paging; exactly 10 rows leaves load-more on,
				// even if the next page turns out empty.
				mIsEnd = (list.size() < count);
				// Rows are cleared in the callback, not when sending, so the old ranking stays
				// visible until new rows arrive.
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(!mIsEnd);
				data.addAll(list);
				adapter.notifyDataSetChanged();
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
			}
		});
	}
}
