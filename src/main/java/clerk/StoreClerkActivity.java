/*
 * Shows either the store's clerks or its clerk groups in one pull-to-refresh list, with a radio
 * group switching between the two modes. The JUDGE_STORE flag decides which request is sent, how
 * the response is parsed, which adapter fills the list, and what the add button and item taps
 * open. Resuming the screen and every tab switch reload from page 0, and scrolling to the bottom
 * asks for the next page. Each response installs a fresh adapter over the accumulated list and
 * shows either the list or the empty view.
 */
package clerk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StoreClerkAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.StoreClerkEntity;
import com.syteza.oms.pos.entity.StoreGroupEntity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 店员管理
 */
public class StoreClerkActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, MListView.IListViewListener {

	private ImageView iv_store_left_break, iv_store_right_insert;// 返回、添加
	private RadioGroup rg_store_clrek; // 店员、分组管理
	private MListView mListView; // 数据列表
	private View emptyView; // 空视图
	private StoreClerkAdapter adapter;
	/**
	 * Clerks collected across pages are kept in data and groups in data2; each list is cleared
	 * only when a refresh response arrives for its own mode.
	 */
	private ArrayList<StoreClerkEntity> data = new ArrayList<StoreClerkEntity>();
	private ArrayList<StoreGroupEntity> data2 = new ArrayList<StoreGroupEntity>();
	private StoreGroupAdapter storeGroupAdapter;

	/**
	 * STARTID is the zero-based page index sent as pageindex, and count is the page size sent with
	 * it.
	 */
	private int STARTID = 0;
	private int count = 10;
	/**
	 * Both modes share this flag; clerk responses set it from the page size, and group responses
	 * always set it to true.
	 */
	private boolean mIsEnd; // 是否为最后一页
	public long lastRequestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_clrek);

		/** 初始化View **/
		initView();

		/** 各种事件 **/
		setEvent();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads from page 0 every time the activity resumes, including on return from the add,
		// detail and group screens it starts.
		reqData(true);
	}

	/** 初始化View **/
	private void initView() {
		JUDGE_STORE = true;

		iv_store_left_break = (ImageView) findViewById(R.id.iv_store_left_break);
		iv_store_right_insert = (ImageView) findViewById(R.id.iv_store_right_insert);
		rg_store_clrek = (RadioGroup) findViewById(R.id.rg_store_clrek);
		mListView = (MListView) findViewById(R.id.lsv_store_clerk);
		emptyView = findViewById(R.id.lin_store_clerk_emptyView);
		// Created over the still-empty data list; each clerk response replaces it with a new
		// adapter.
		adapter = new StoreClerkAdapter(StoreClerkActivity.this, data, 10,
				R.drawable.default_houses_avatar);
	}

	/** 各种事件 **/
	private void setEvent() {
		iv_store_left_break.setOnClickListener(this);
		iv_store_right_insert.setOnClickListener(this);
		rg_store_clrek.setOnCheckedChangeListener(this);

		mListView.setAdapter(adapter);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_store_left_break: // 返回
			finish();
			break;

		case R.id.iv_store_right_insert: // 添加
			// In clerk mode this opens the add-clerk screen; in group mode the group screen opens
			// with entrance true and code "0".
			if (JUDGE_STORE) {
				// 添加员工
				startActivity(new Intent(getApplicationContext(),
						AddClerkActivity.class));
			} else {
				// 添加分组
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						StoreHandleGroupActivity.class);
				intent.putExtra("entrance", true);
				intent.putExtra("code", "0");
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/** 店员、分组的切换 **/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		// 店员
		case R.id.rb_store_clrek:
			// The flag is set before reqData because both the request and its callback read it.
			JUDGE_STORE = true;
			reqData(true);
			break;

		// 分组
		case R.id.rb_store_group:
			JUDGE_STORE = false;
			reqData(true);
			break;

		default:
			break;
		}
	}

	/**
	 * True means clerk mode, false means group mode; initView sets it to true again.
	 */
	private boolean JUDGE_STORE = true;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/** 店员/分组 详情 **/
		if (JUDGE_STORE) {
			Intent intent = new Intent();
			intent.setClass(StoreClerkActivity.this,
					StoreClerkDetailsActivity.class);
			Bundle bundle = new Bundle();
			// Taps are offset by one from the list data, so position 1 maps to data.get(0).
			bundle.putSerializable("StoreClerkEntity", data.get(position - 1));
			LogUtils.d("传递的数据", data.get(position - 1).toString());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(StoreClerkActivity.this,
					StoreHandleGroupActivity.class); /** 分组编辑 **/
			// Here entrance is false, whereas the add button passes true.
			intent.putExtra("entrance", false);
			Bundle bundle = new Bundle();
			bundle.putSerializable("StoreGroupData", data2.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/** 下拉刷新 **/
	@Override
	public void onRefresh() {
		reqData(true);
	}

	/** 上拉加载 **/
	@Override
	public void onLoadMore() {
		reqData(false);
	}

	/** 请求数据 **/
	private void reqData(final boolean isReflash) {

		lastRequestTime = System.currentTimeMillis();

		// 页数
		if (!isReflash) {
			// Loading more advances the page only when the last page has not been reached; for
			// example, STARTID 2 becomes 3 when mIsEnd is false and stays 2 when it is true.
			STARTID = mIsEnd ? STARTID : ++STARTID;
		} else {
			STARTID = 0;
		}

		mMutableDictionary params = new mMutableDictionary();
		// Both branches below overwrite this initial value.
		Server_API serverAPI = Server_API.OMS_API_GOODS_CLERGET;

		if (JUDGE_STORE) {
			/** 店员信息 **/
			params.SetValues("count", String.valueOf(count)); // 每页展示条数
			// Only the clerk request is paged; the group request is sent with empty params.
			params.SetValues("pageindex", String.valueOf(STARTID)); // 当前第几页
			serverAPI = Server_API.OMS_API_CLERK_LIST;
		} else {
			/** 获取分组数据 **/
			serverAPI = Server_API.OMS_API_STORE_CLERKGROUPLIST;
		}

		new Util(this).HttpSend(params, serverAPI, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String requst,
					mServerRequest serverDataRequest) {

				// The callback reads JUDGE_STORE when the response arrives, not the value it had
				// when the request was sent.
				if (JUDGE_STORE) {
					LogUtils.d("店员管理", serverDataRequest.getData().toString());
				} else {
					LogUtils.d("分组管理", serverDataRequest.getData().toString());
				}

				if (JUDGE_STORE) {

					/** 店员信息 **/
					ArrayList<StoreClerkEntity> clerkEntityList = new JsonAnalyzing()
							.mGetByStoreId((JSONArray) serverDataRequest
									.getData());

					// With count 10, a page of 7 clerks marks the end of the list, while a full
					// page of 10 leaves more to load.
					mIsEnd = clerkEntityList.size() < count ? true : false; // 是否为最后一页

					if (isReflash) {
						// On refresh the old rows are dropped before the new page is added; on
						// load more the page is appended.
						data.clear();
					}

					data.addAll(clerkEntityList);

					// 设置数据
					adapter = new StoreClerkAdapter(getApplicationContext(),
							data, 10, R.drawable.default_houses_avatar);
					// A new adapter over the whole accumulated list replaces whichever adapter was
					// installed before, including the group adapter.
					mListView.setAdapter(adapter);

					// Pull-to-load stays enabled only while more pages may exist.
					mListView.setPullLoadEnable(mIsEnd ? false : true);

					MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
							mListView, data, mIsEnd);

					// 显示空视图
					if (data.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}

				} else {
					ArrayList<StoreGroupEntity> tempData = new JsonAnalyzing()
							.mStoreClerkGroupList((JSONArray) serverDataRequest
									.getData());

					// The group request sends no count or pageindex and returns the whole list,
					// so it is always treated as the last page.
					mIsEnd = true; // 是否为最后一页

					if (isReflash) {
						data2.clear();
					}

					data2.addAll(tempData);

					// 设置数据
					storeGroupAdapter = new StoreGroupAdapter(
							getApplicationContext(), data2);
					// The group adapter replaces the clerk adapter on the same list view.
					mListView.setAdapter(storeGroupAdapter);

					// Because mIsEnd was just set to true, pull-to-load is always disabled in
					// group mode.
					mListView.setPullLoadEnable(mIsEnd ? false : true);

					MListViewLoadUtils.listViewDelays(lastRequestTime,
							storeGroupAdapter, mListView, data2, mIsEnd);

					// 显示空视图
					if (data2.size() <= 0) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}

				}

			}
		});
	}

}
