/*
 * Shows one staff member's paged lists of orders, customers or shares, chosen by a three-tab strip
 * across the top. A tab click stores its index in titlePosition and reloads page 0. Pull-down also
 * reloads page 0, and pull-up asks for the next page; both go through reqData. reqData picks the
 * server endpoint by titlePosition, and its callback parses the reply into the matching list,
 * attaches a new adapter and toggles the empty view. The page counter STARTID and the end flag
 * mIsEnd are shared by all three tabs, and only order rows open a detail screen.
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DataDetailsClientAdapter;
import com.syteza.lahm.Retail.store.adapter.DataDetailsShareAdapter;
import com.syteza.lahm.Retail.store.adapter.DisAdapter;
import com.syteza.lahm.Retail.store.adapter.StareTradeListAdapter;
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
import com.syteza.oms.pos.entity.DataDetailsClientEntity;
import com.syteza.oms.pos.entity.DataDetailsEntity;
import com.syteza.oms.pos.entity.StoreTradeListEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

import trade.TradeDetailActivity;

public class DataNoMangerDetails extends Activity implements OnItemClickListener,IListViewListener{
	
	private TitleView mTitleView;
	private MListView mListView;
	
	/**
	 * Adapter for the share tab; it is also the one first attached to the list in initView, over
	 * the still empty data list.
	 */
	private DataDetailsShareAdapter adapter;
	private DataDetailsClientAdapter adapter2;//店员详情客户
	private StareTradeListAdapter adapter3;//店员详情订单
	private DisAdapter disadapter;
	
	private HorizontalScrollView scrollView;
	private GridView dishtype;
	/**
	 * Tab labels; their count sets the strip's column count and total width, so the list must be
	 * filled before initDistance runs.
	 */
	private ArrayList<String> welist = new ArrayList<String>();
	private int width;
	private ArrayList<DataDetailsEntity> data = new ArrayList<DataDetailsEntity>();
	private ArrayList<DataDetailsClientEntity> data2 = new ArrayList<DataDetailsClientEntity>();//店员详情客户
	private ArrayList<StoreTradeListEntity> data3 = new ArrayList<StoreTradeListEntity>();//店员详情订单
	/**
	 * Index of the selected tab (0 orders, 1 customers, 2 shares); it picks both the endpoint in
	 * reqData and the parser branch in its callback.
	 */
	private int titlePosition=0;
	private View emptyView;
	/**
	 * Zero-based page index sent as pageindex; it is reset to 0 on every refresh and shared by all
	 * tabs.
	 */
	private int STARTID = 0;
	/**
	 * Page size sent to the server; a reply shorter than this marks the last page.
	 */
	private int count = 10;
	/**
	 * Set from the latest reply; while true, STARTID stops advancing and pull-up loading is turned
	 * off.
	 */
	private boolean mIsEnd;
	/**
	 * Stamped at the start of each request and handed to MListViewLoadUtils.listViewDelays
	 * together with the reply's list.
	 */
	public long lastRequestTime;
	/**
	 * Default window, replaced in initView by the days extra, which is null if the caller did not
	 * put it.
	 */
	private String days = "7";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_no_manger_details);
		// initView must run first so dishtype exists, and initNavigation must fill welist before
		// initDistance sizes the grid from it; otherwise the strip gets zero columns and zero
		// width.
		initView();
		initNavigation();
		initDistance();
		// The first load uses tab 0 and page 0.
		reqData(true);
	}
	
	private void initView(){
		mTitleView = (TitleView) findViewById(R.id.tiv_dnmd);// 标题
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		mListView = (MListView) findViewById(R.id.lsv_data_no_manger_datails);// ListView
		adapter = new DataDetailsShareAdapter(this, data,
				R.drawable.default_houses_avatar);
		mListView.setAdapter(adapter);// 设置Adapter
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setOnItemClickListener(this);
		// 设置监听器
		mListView.setListViewListener(this);
		dishtype = (GridView) findViewById(R.id.dishtype);
		scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
		days = getIntent().getStringExtra("days");
		emptyView = (View) findViewById(R.id.lin_dnmd_emptyView);
	}
	private void initDistance(){
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		
		// 屏幕宽度（像素）
		width = metrics.widthPixels;
		// 设置每列的宽度
		dishtype.setColumnWidth(width / 3);
		// 设置模式
		dishtype.setStretchMode(GridView.NO_STRETCH);
		// 根据GridView个数来设置当前GridView的宽度
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
				welist.size() * width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Grid width is the tab count times a third of the screen; for example, 3 tabs on a 1080
		// px screen give 360 px columns and a 1080 px grid, while a fourth tab would make the grid
		// wider than the screen.
		dishtype.setLayoutParams(Params);

		dishtype.setGravity(Gravity.CENTER);
		// One column per label keeps all tabs in a single row.
		dishtype.setNumColumns(welist.size());
		
		dishtype.setOnItemClickListener(new MyItemListener());
	}
	private void initNavigation() {
		welist.add("我的订单");
		welist.add("我的客户");
		welist.add("我的分享");
	
		disadapter =new DisAdapter(this, welist);
		dishtype.setAdapter(disadapter);
	}

	/**
	 * Handles tab clicks by highlighting the chosen tab and reloading its list from page 0.
	 */
	private class MyItemListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			titlePosition = position;
			disadapter.setSelection(position);
			disadapter.notifyDataSetChanged();
			reqData(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the orders tab reacts to row clicks; customer and share rows do nothing.
		switch (titlePosition) {
		case 0:
			Intent intent = new Intent();
			// Position is lowered by one before indexing data3, so list position 1 maps to the
			// first order; the trade id is passed as the intent action, not as an extra.
			intent.setAction(data3.get(position-1).getTradeId());
			intent.setClass(this, TradeDetailActivity.class);
			startActivity(intent);
			break;
		}
		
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
	 * isReflash true starts again at page 0, and false moves on to the next page.
	 */
	private void reqData(final boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
			// 下拉刷新或者上拉加载
			if (!isReflash) {
				if (mIsEnd) {
					// Once the last page has arrived, the index stays where it is; for example,
					// after pages 0, 1 and 2 with page 2 short, a further load-more still sends 2.
					STARTID = STARTID;
				} else {
					STARTID = STARTID + 1;
				}
			}else {
				STARTID = 0;
			}
		// 参数
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", String.valueOf(count));
		params.SetValues("days", days);;
		// Example: a refresh sends 0, and two pull-ups after it send 1 and then 2.
		params.SetValues("pageindex", String.valueOf(STARTID));
		Server_API api = Server_API.OMS_API_DATA_TEADELIST;
		// 按当前标签选择接口
		Server_API listApi = Server_API.OMS_API_DATA_TEADELIST;
			// Any index outside 0 to 2 keeps the orders endpoint set above.
			switch (titlePosition) {
			case 0:
				listApi = Server_API.OMS_API_DATA_TEADELIST;
				break;
			case 1:
				listApi = Server_API.OMS_API_DATA_MEMBERLIST;
				break;
			case 2:
				listApi = Server_API.OMS_API_DATA_GOODSUVLIST;
				break;
			}
			// 发送请求
			new Util(this).HttpSend(
					params,listApi,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							LogUtils.d("店员数据详情", resData.getData().toString());
							switch (titlePosition) {
							case 0:
					        	// 解析数据
									ArrayList<StoreTradeListEntity> listData = new JsonAnalyzing().mStoreTradeList((JSONArray) resData.getData());
						        	LogUtils.d("订单解析", listData.toString());
					                // Fewer items than count, for example 7 of 10, means there are
					                // no further pages.
					                mIsEnd = listData.size() < count;
					                // 若是下拉刷新，则清空原列表
					                if (isReflash) {
					                    // A refresh replaces the list, while load-more appends to
					                    // it.
					                    data3.clear();
					                }
					                data3.addAll(listData);
					        		// The empty view shows only when the accumulated list is
					        		// empty, so an empty later page keeps earlier rows visible.
					        		if (data3.size()<=0) {
					        			// 若无数据则显示空视图
					        			emptyView.setVisibility(View.VISIBLE);
					        			mListView.setVisibility(View.GONE);
					        		}else {
					        			emptyView.setVisibility(View.GONE);
					        			mListView.setVisibility(View.VISIBLE);
						                LogUtils.d("data3", data3.toString());
						                // A fresh adapter over data3 is attached on every reply,
						                // replacing whatever adapter the previous tab left on the
						                // shared list view.
						                adapter3 = new StareTradeListAdapter(getApplicationContext(), data3);
						                mListView.setAdapter(adapter3);
						                // 停止刷新
						                mListView.setPullLoadEnable(mIsEnd ? false : true);
						                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter3, mListView, data3, mIsEnd);
								}
							break;
							case 1:
								// 解析数据
								ArrayList<DataDetailsClientEntity> listData2 = new JsonAnalyzing().mStoreMemberList((JSONArray) resData.getData());
					        	LogUtils.d("客户解析", listData2.toString());
					                mIsEnd = listData2.size() < count;
					                // 若是下拉刷新，则清空原列表
					                if (isReflash) {
					                    data2.clear();
					                }
					                data2.addAll(listData2);
					        		if (data2.size()<=0) {
					        			// 若无数据则显示空视图
					        			emptyView.setVisibility(View.VISIBLE);
					        			mListView.setVisibility(View.GONE);
					        			
					        		}else {
					        			emptyView.setVisibility(View.GONE);
					        			mListView.setVisibility(View.VISIBLE);
						                LogUtils.d("data2", data2.toString());
						                // Built with the activity as context, unlike the order and
						                // share adapters, which get the application context.
						                adapter2 = new DataDetailsClientAdapter(DataNoMangerDetails.this, data2);
						                mListView.setAdapter(adapter2);
						                // 停止刷新
						                mListView.setPullLoadEnable(mIsEnd ? false : true);
						                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter2, mListView, data2, mIsEnd);
								}
								break;
							case 2:
								// 解析数据
					        	ArrayList<DataDetailsEntity> listData3 = new JsonAnalyzing().mStoreGoodsUvList((JSONArray) resData.getData());
					        	LogUtils.d("分享解析", listData3.toString());
					                mIsEnd = listData3.size() < count;
					                // 若是下拉刷新，则清空原列表
					                if (isReflash) {
					                    data.clear();
					                }
					                data.addAll(listData3);
					        		if (data.size()<=0) {
					        			// 若无数据则显示空视图
					        			emptyView.setVisibility(View.VISIBLE);
					        			mListView.setVisibility(View.GONE);
					        			
					        		}else {
					        			emptyView.setVisibility(View.GONE);
					        			mListView.setVisibility(View.VISIBLE);
										LogUtils.d("data", data.toString());
						                adapter = new DataDetailsShareAdapter(getApplicationContext(), data,
												R.drawable.default_houses_avatar);
						                mListView.setAdapter(adapter);
						                // 停止刷新
						                mListView.setPullLoadEnable(mIsEnd ? false : true);
						                // Same pattern as the other tabs: the share list is
						                // rebuilt and handed to the delay helper along with the
						                // end flag.
						                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
								}
								break;
							}
					}
		});
	}
}
