/*
 * Lists one seller's sale orders in a pull-to-refresh list, ten per page. Pulling down clears the
 * list and reloads page 0. Pulling up raises currentPage and appends the next page. An empty page
 * lowers currentPage again. The two AsyncTasks do nothing in the background; they only run the
 * reload from onPostExecute on the UI thread. Tapping a row opens Agency_Info_SellTrade_Detail
 * with that mTrade.
 */
package agency;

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
import com.syteza.lahm.Retail.store.adapter.AgencySellTradeAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class Agency_Info_SellTrade extends Activity {

	private AgencySellTradeAdapter adapter;
	// 交易的模型集合
	private ArrayList<mTrade> mLists;
	private Context context;
	private View emptyView;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private TitleView mTitleView;
	/**
	 * Sent as "clerkid" in every page request.
	 */
	private String clerkid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 内容区
		this.setContentView(R.layout.common_listview);

		context = this;

		init();
		// init must run first because it reads clerkid, which initdata puts into the request.
		initdata(0);
	}

	/* 初始化布局控件 */
	private void init() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_Detail);
        mTitleView.setTitle(getIntent().getStringExtra(KeyCode.SellerName)+"的销售订单");
        mTitleView.setLeftToBack(this);
        
		mLists = new ArrayList<mTrade>();
		adapter = new AgencySellTradeAdapter(context, mLists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_listView);
		listView = refreshListView.getRefreshableView();
		emptyView = findViewById(R.id.common_emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// BOTH enables pull-down from the header and pull-up from the footer, which the listener
		// below tells apart.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (refreshListView.isHeaderShown()) {
							new GetDataTask().execute();
						} else if (refreshListView.isFooterShown()) {
							new GetPullData().execute();
						}

					}
				});
		// Read from the "clerkid" extra, as Agency_Info and StoreClerkDetailsActivity pass it.
		clerkid=getIntent().getStringExtra("clerkid");
	}

	// Add an OnItemClickListener to the ListView
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(Agency_Info_SellTrade.this,
					Agency_Info_SellTrade_Detail.class);
			Bundle bundle = new Bundle();
			// 列表带有下拉头部，位置需减一
			bundle.putSerializable(KeyCode.AgencyInfo, (Serializable) mLists.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * Requests one page of ten orders for clerkid, newest first, with state, receive method and
	 * search key left empty. The response is always appended to mLists, so a refresh must clear
	 * the list first.
	 */
	private void initdata(int pageIndex) {

		String page = String.valueOf(pageIndex);
		mMutableDictionary o = new mMutableDictionary();
		o.SetValues("state", "");
		o.SetValues("count", "10");
		o.SetValues("pageindex", page);
		o.SetValues("receivemethod", "");
		o.SetValues("order", "new");
		o.SetValues("findkey", "");
		o.SetValues("clerkid", clerkid);
		Server_API api = Server_API.OMS_API_TRADE_LIST_WARES_NEWS;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				LogUtils.d("销售订单列表", resData.getData().toString());
				ArrayList<mTrade> lista = new JsonAnalyzing().mTradeAnaly((JSONArray) resData.getData());
				// An empty page undoes GetPullData's increment, so the next pull-up asks for the
				// same page. For example, after pages 0 and 1 a pull-up asks for 2, gets nothing,
				// and currentPage returns to 1.
				if (lista.size() == 0) {
					currentPage -= 1;
				}
				mLists.addAll(lista);
				adapter.notifyDataSetChanged();
				// Checks the whole accumulated list, not just this page, so an empty later page
				// keeps the existing rows visible.
				if (mLists.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					refreshListView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.VISIBLE);
				}

			}
		};
		Util.SendLoading(context, o, api, _callBack);
	}

	/**
	 * Used for pull-down; doInBackground returns null, so all of the work happens in
	 * onPostExecute.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		// 后台处理部分
		@Override
		protected String[] doInBackground(Void[] params) {
			return null;
		}

		// 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
		@Override
		protected void onPostExecute(String[] result) {
			// Clearing the list and resetting currentPage before initdata(0) makes a refresh
			// restart paging instead of appending page 0 after the old rows.
			mLists.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata(0);
			// Call onRefreshComplete when the list has been refreshed.
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Index of the last page requested: reset to 0 by a refresh, raised by each pull-up and
	 * lowered when a page comes back empty.
	 */
	private int currentPage = 0;

	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		// 后台处理部分
		@Override
		protected String[] doInBackground(Void[] params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Raised before the request so that initdata asks for the following page; for example,
			// after page 0 this asks for page 1.
			currentPage++;
			initdata(currentPage);
			// Call onRefreshComplete when the list has been refreshed.
			refreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
