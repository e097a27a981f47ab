/*
 * Shows a clerk's prestored-credit change records in a pull-to-refresh list, loading them from the
 * server ten per page. Every loaded page is appended to one shared list that backs UseAdapter.
 * onCreate reads the intent extras, calls initView and then loads page 0. Pulling down reloads
 * everything from page 0, and pulling up requests the next page. Tapping a row opens the detail
 * activity for that record.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.UseAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.TradeLimitEntity;
import com.syteza.oms.pos.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 预存款操作明细
 */
public class TradeCredit_Use_List_Activity extends Activity {

	private TitleView mTitleView;
	private String clerkid, findsellertype, findtenantid, findstoreid,
			IsManager;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<TradeLimitEntity> lists;
	private UseAdapter adapter;
	private Context context;
	/**
	 * Index of the last page requested. A pull-up raises it before the request, and an empty reply
	 * lowers it again, so the next pull-up asks for the same page.
	 */
	private int currentPage = 0;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview);
		context = this;

		Intent intent = getIntent();
		findsellertype = intent.getStringExtra(KeyCode.FindSellerType);
		findtenantid = intent.getStringExtra(KeyCode.FindTenantId);
		findstoreid = intent.getStringExtra(KeyCode.FindStoreId);
		// initView must run before initData, because initView reads clerkid, which the request
		// sends.
		initView();
		initData("0");
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_Detail);
		mTitleView.setTitle("预存款操作明细");
		mTitleView.setLeftToBack(this);

		clerkid = getIntent().getStringExtra("clerkid");
		IsManager = getIntent().getStringExtra("IsManager");
		lists = new ArrayList<TradeLimitEntity>();
		// The adapter holds this same list instance, so later addAll and clear calls change what
		// it shows after notifyDataSetChanged.
		adapter = new UseAdapter(context, lists, IsManager);

		emptyView = findViewById(R.id.common_emptyView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The shown header means the user pulled down, which resets the list; the shown
				// footer means a pull-up, which loads more.
				if (refreshListView.isHeaderShown()) {// 下拉刷新
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {// 上拉刷新
					new GetPullData().execute();
				}
			}
		});
	}

	private void initData(String page) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("clerkid", clerkid);
		Server_API key_api = Server_API.OMS_API_STORE_GETCLERKLIMITCHANGELIST;
		Util.Send(TradeCredit_Use_List_Activity.this, params, key_api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {

						LogUtils.d("预存款操作明细列表", resData.getData().toString());
						JsonAnalyzing jsonAnalyzing = new JsonAnalyzing();
						ArrayList<TradeLimitEntity> datas = jsonAnalyzing
								.mGetClerkByClerkLimit((JSONArray) resData
										.getData());
						// Example: currentPage is 2, a pull-up requests page 3 and gets no rows;
						// currentPage falls back to 2 and the list is unchanged.
						if (datas.size() == 0) {
							currentPage = currentPage - 1;
						} else {
							lists.addAll(datas);
							adapter.notifyDataSetChanged();
						}

						// Checks the total accumulated list rather than this reply, so an empty
						// later page keeps the rows already shown.
						if (lists.size() > 0) {
							emptyView.setVisibility(View.GONE);
							refreshListView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							refreshListView.setVisibility(View.GONE);
						}
					}
				});
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The background step only waits two seconds. The real request is sent from
				// onPostExecute on the main thread.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			// The list is emptied before page 0 is requested, so it stays empty until the reply
			// arrives.
			lists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initData("0");
			// Stops the refresh indicator right after the request is sent, without waiting for the
			// reply.
			refreshListView.onRefreshComplete();// 停止刷新
			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			// Advances the page before the request. The response handler undoes this step if the
			// page comes back empty.
			currentPage = currentPage + 1;
			initData(String.valueOf(currentPage));
			refreshListView.onRefreshComplete();// 停止刷新
			super.onPostExecute(result);
		}
	}

	/**
	 * 点击 项 ，跳转到 详情
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(TradeCredit_Use_List_Activity.this,
					TradeCredit_UseDetail_Activity.class);
			Bundle bundle = new Bundle();
			// Row position p maps to lists index p - 1, so position 0 is taken to be the list's
			// header row. Position 1, for example, opens the first loaded record.
			bundle.putSerializable("TradeLimitEntity",
					(Serializable) lists.get(arg2 - 1));
			LogUtils.d("传递的数据", lists.get(arg2 - 1) + "");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
