/*
 * Shows a paged list of stock-up orders, with pull-down to reload from the start and pull-up to
 * load the next page. The adapter and the response handler share one list, so every change is made
 * in place and then announced with notifyDataSetChanged. Each refresh task waits two seconds off
 * the UI thread, then calls initData on the UI thread: page 0 after a reset, or the next page. The
 * response handler turns each order into a Bundle, replaces or extends the list, switches between
 * the empty view and the list, and sets the row click listener that opens the detail screen.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StocklistAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StocklistActivity extends Activity
{
	private PullToRefreshListView listView;
	private ListView lView;
	private StocklistAdapter stocklistAdapter;
	/**
	 * The adapter holds this same instance, so it is only cleared, added to or appended to, and
	 * never reassigned.
	 */
	ArrayList<Bundle> list;
	private TitleView tiv_stocklist;
	private View emptyView;

	/**
	 * The click listener sets this, and it is then used as an index into list.
	 */
	int selectPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stocklist);

		tiv_stocklist = (TitleView) findViewById(R.id.tiv_stocklist);
		tiv_stocklist.setLeftToBack(this);

		listView = (PullToRefreshListView) findViewById(R.id.stocklist_listv);
		// The adapter and the item click listener go on this inner ListView, not on the
		// pull-to-refresh wrapper.
		lView = listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.BOTH); // 设置刷新功能为多模式，即 下拉 上拉 都有的情况
		emptyView = findViewById(R.id.stocklist_emptyView);
		
		list = new ArrayList<Bundle>();
		stocklistAdapter = new StocklistAdapter(this, list);
		lView.setAdapter(stocklistAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A shown header means the user pulled down. Otherwise the footer was pulled up.
				if (listView.isHeaderShown())
				{
					// 进行下拉刷新
					new GetDataTask().execute();
				} else
				{
					// 进行上拉加载更多
					new GetPullData().execute();
				}
			}
		});

		initData(0);
	}

	/**
	 * The page index last asked for. GetDataTask resets it, GetPullData adds one, and the response
	 * handler takes one away when a page comes back empty. For example, with pages 0 and 1 loaded
	 * it is 1; a pull-up asks for 2; an empty reply sets it back to 1, so the next pull-up asks
	 * for 2 again.
	 */
	private int currentPage = 0;

	public class GetDataTask extends AsyncTask<Void, Void, String[]>
	{

		// 后台处理部分
		@Override
		protected String[] doInBackground(Void... params)
		{
			// Simulates a background job.
			try
			{
				// This runs on the background thread. The null result is passed to onPostExecute,
				// which does not read it.
				Thread.sleep(2000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		// 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
		@Override
		protected void onPostExecute(String[] result)
		{

			// Clearing first drops the old rows, and currentPage goes back to 0 so the next
			// pull-up asks for page 1.
			list.clear();
			stocklistAdapter.notifyDataSetChanged();
			currentPage = 0;
			initData(0);

			// 调用onRefreshComplete()来通知刷新完毕。
			listView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	public class GetPullData extends AsyncTask<Void, Void, String[]>
	{

		@Override
		protected String[] doInBackground(Void... params)
		{
			// Simulates a background job.
			try
			{
				Thread.sleep(2000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		// 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
		@Override
		protected void onPostExecute(String[] result)
		{

			// 请求下一页数据
			currentPage += 1;
			// initData returns before the server answers, so the refresh indicator is hidden
			// before the new rows arrive.
			initData(currentPage);
			LogUtils.d("备货单页码: ",currentPage+"");
			// 调用onRefreshComplete()来通知上啦刷新完毕。
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches one page of 10 orders, newest first; page 0 rebuilds the rows and later pages are appended.
	 */
	private void initData(final int page)
	{
		// Asks for 10 orders per page, at index page, in the "new" order.
		mMutableDictionary parm = new mMutableDictionary();
		parm.SetValues("count", "10");
		parm.SetValues("pageindex", String.valueOf(page));
		parm.SetValues("order", "new");
		Server_API API = Server_API.OMS_API_STORE_STOCK_LIST_GET;
		new Util(getApplicationContext()).HttpSend(parm, API, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				LogUtils.d("备货单", resData.getData().toString());
				// Only status code 0 is handled. Any other code leaves the rows and the views as
				// they were.
				if (resData.getStatus().getCode() == 0)
				{
					ArrayList<Bundle> array_bundle = new ArrayList<Bundle>();

					JSONArray oJArray = (JSONArray) resData.getData();
					// The page is judged empty by comparing the text form of the data with "[]".
					if (resData.getData().toString().equals("[]"))
					{
						currentPage -= 1;
					}
					for (int i = 0; i < oJArray.length(); i++)
					{
						JSONObject oJ;
						try
						{
							oJ = oJArray.getJSONObject(i);
							Bundle bundle = new Bundle();
							bundle.putString("orderNumber", oJ.getString("StockupId"));
							bundle.putString("type", oJ.getString("StockupState"));

							// The picture and title come from the first goods entry. An empty
							// GoodsList makes getJSONObject(0) throw JSONException, and the catch
							// below then skips that order.
							JSONArray jsonArray = oJ.getJSONArray("GoodsList");
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String st = jsonObject.getString("GoodsPicture");
							bundle.putString("picUrlStr", st);
							bundle.putString("title", jsonObject.getString("GoodsName"));
							int itemNumber = 0;
							JSONArray goodlistaArray = oJ.getJSONArray("GoodsList");
							// Adds up the Amount of every goods entry. For example, amounts "2"
							// and "3" give the text "共有5件商品".
							for (int j = 0; j < goodlistaArray.length(); j++)
							{
								JSONObject goodObj = goodlistaArray.getJSONObject(j);
								itemNumber = itemNumber + Integer.valueOf(goodObj.getString("Amount"));
							}
							bundle.putString("itemNumber", "共有" + String.valueOf(itemNumber) + "件商品");
							bundle.putString("orderTime", oJ.getString("TimeCreate"));
							array_bundle.add(bundle);

							// Page 0 replaces the list with this response; a later page is
							// appended after the rows already shown.
							if (page == 0)
							{
								// array_bundle holds every row parsed so far from this response.
								// Clearing and re-adding after each row leaves list equal to the
								// response's rows once the loop ends.
								list.clear();
								list.addAll(array_bundle);
							} else
							{
								list.add(bundle);
							}
							stocklistAdapter.notifyDataSetChanged();

						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					// Tested after the loop, so an empty page 0 shows the empty view and hides the
					// pull-to-refresh list.
					if (list.size() <= 0)
					{
						LogUtils.d("进来了没?","进来了");
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						LogUtils.d("进来了没?","进来了222");
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					
					// The listener is set again on every successful response. It reads list when
					// it is clicked, so it always sees the current rows.
					lView.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{

							Adapter a = parent.getAdapter();
							// 通过下面一句可以获得被点击项的数据
							selectPosition = (Integer) a.getItem(position);
							Intent intent = new Intent(getApplicationContext(), StockinfoActivity.class);
							// The row's orderNumber goes to StockinfoActivity as the "orderid"
							// extra.
							String orderid = list.get(selectPosition).getString("orderNumber");
							intent.putExtra("orderid", orderid);
							startActivityForResult(intent, 1000);
						}
					});
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 matches the request code used in the click listener. A result of 1001 only redraws
		// the rows already held and does not fetch again.
		if (requestCode == 1000 && resultCode == 1001)
		{
			stocklistAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Reloads page 0 each time the activity comes back to the front. currentPage is not reset
		// here.
		initData(0);
	}

}
