/*
 * Shows a paged list of trades for one state flag, fetched ten at a time from the trade list API.
 * Pulling down clears the list and reloads page 0. Pulling up advances currentPage and appends the
 * next page. Every response is appended to mTrades, which the adapter displays directly. Tapping a
 * row opens the detail screen for that trade.
 */
package trade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class FragmentTradeView extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Backing list shared with the adapter; InitData only appends to it, and GetDataTask clears it
	 * before reloading.
	 */
	private ArrayList<mTrade> mTrades;
	/**
	 * Zero-based page index sent as "pageindex". Pulling up from 0 requests "1". If that page is
	 * empty, the callback steps back to 0, so the next pull-up asks for "1" again.
	 */
	private int currentPage;
	private String selectFlag;
	private PullToRefreshListView mlistView;
	private ListView listView;
	private TradeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trade_view, container,
				false);
		// The flag is kept in the arguments, which the system hands back when it recreates the page.
		selectFlag = getArguments().getString("Flag");

		initView(view);
		// initView has just created an empty mTrades and reset currentPage, so each new view
		// starts from page 0 with no leftover rows.
		InitData(selectFlag, "0");

		View emptyView = view.findViewById(R.id.Trade_emptyView);
		listView.setEmptyView(emptyView);

		listView.setOnItemClickListener(this);

		return view;
	}

	public FragmentTradeView() {
	}

	public FragmentTradeView(String Flag) {
		this.selectFlag = Flag;
		this.currentPage = 0;
		Bundle args = new Bundle();
		args.putString("Flag", Flag);
		setArguments(args);
	}

	private void initView(View view) {
		currentPage = 0;
		mlistView = (PullToRefreshListView) view
				.findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// BOTH enables pull-down and pull-up; onRefresh tells them apart by whether the header or
		// the footer is showing.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		mTrades = new ArrayList<mTrade>();
		adapter = new TradeAdapter(getActivity(), mTrades);
		listView.setAdapter(adapter);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mlistView.isHeaderShown()) {
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown()) {
					new GetPullData().execute();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Adapter adapter = (Adapter) parent.getAdapter();
		// The trade id travels as the intent action string rather than as an extra.
		intent.setAction(((mTrade) adapter.getItem(position)).getTradeId());
		intent.setClass(getActivity(), TradeDetailActivity.class);
		startActivity(intent);
	}

	private void InitData(String state, String pageindex) {

		LogUtils.d("订单 类型", state);

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", state);// 订单状态
		params.SetValues("count", "10");// 每页条目数
		params.SetValues("pageindex", pageindex); // 当前页码
		params.SetValues("receivemethod", "");
		params.SetValues("order", "new");

		// Area managers and tenants send "0" for seller type and store id. Every other type sends
		// its enum ordinal and its own store id. The ordinal depends on declaration order in
		// Seller_Type, so reordering that enum changes the value sent.
		if ((Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER)
				|| (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT)) {
			params.SetValues("findsellerid", "0"); // 当前操作者账号ID
			params.SetValues("findsellertype", "0");// 当前操作账号身份
			params.SetValues("findstoreid", "0"); // 所要查找的店铺ID

		} else {
			params.SetValues("findsellerid", "0"); // 当前操作者账号ID
			params.SetValues("findsellertype", Base.LocalUser.getType().ordinal()
					+ "");// 当前操作账号身份
			params.SetValues("findstoreid", Base.LocalUser.getStoreId()); // 所要查找的店铺ID
		}
		Server_API api = Server_API.OMS_API_TRADE_LIST;

		Util.SendLoading(getActivity(), params, api, new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {

						LogUtils.d("订单返回结果", resData.getData().toString());
						// The response data is parsed as a JSONArray of trades.
						ArrayList<mTrade> lista = new JsonAnalyzing().mTradeAnaly((JSONArray) resData.getData());
						// An empty page undoes the increment made before the request. On the first
						// load this takes currentPage from 0 to -1, so the next pull-up requests
						// page 0 again.
						if(lista.size() == 0){
							currentPage--;
						}
						// Appends, so pull-down relies on GetDataTask having cleared the list
						// before it reloads.
						mTrades.addAll(lista);
						adapter.notifyDataSetChanged();
					}

				});
	}

	// 上拉下拉刷新类
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		/**
		 * No background work; the task exists so onPostExecute runs the reload on the UI thread
		 * after the refresh gesture.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			// Clearing and notifying first removes the old rows before the new request is sent.
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(selectFlag, "0");
			// Called as soon as InitData returns, before its callback has delivered rows.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Incremented before the request so the index sent is the next page; the callback
			// decrements it again if that page comes back empty.
			currentPage++;
			InitData(selectFlag, String.valueOf(currentPage));
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
