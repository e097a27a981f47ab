/*
 * Lists goods page by page in a pull-to-refresh list and offers a title popup with counts for the
 * shopping cart and the order or stock list. onCreate registers a receiver for "ShoppingCart"
 * broadcasts, builds the views in init and the popup in pop, then loads page 0. initdata appends
 * each page from the server to arrayList, which backs the adapter. Pulling down clears the list
 * and reloads page 0, pulling up fetches the next page, and the radio group switches the
 * isonlystore filter. TitleChange runs in onStart and on each broadcast, and sets the red dot and
 * popup entries from local database counts for the stored seller type.
 */
package wares;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mGoodsData;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import indent.IndentMain;
import java.util.ArrayList;

import org.json.JSONArray;

import shoppingcart.ShoppingCartMainActivity;

import stock.StockViewMainActivity;

import trade.WebActivity;

public class WaresActivity extends Activity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
	private LinearLayout wares_left_back, shopCartLayout, IndentLayout, tLayout;
	private RadioGroup radioGroup;
	/**
	 * Goods from every page loaded so far, shared by the adapter and the item click handler.
	 * Refresh and filter changes clear it before reloading page 0.
	 */
	private ArrayList<mGoodsData> arrayList;
	private WaresAdapter adapter;
	private Context context;
	private DBhelper db;
	/**
	 * Read from preferences with "-1" as the default. TitleChange parses it as an integer, and
	 * onClick treats "1" as the agency case.
	 */
	private String sellerType;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ImageView _red;
	private ShopBroadCast broadCast;
	private TextView ShopTitleNum, IndentTitleNum, ShopTitle, IndentTitle, GoodsTitle;
	private PopupWindow window;
	private View popView,emptyView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Index of the last requested page. It starts at 0, goes up by one on each pull-up and is
	 * reset to 0 on refresh or a filter change. It goes down by one when a page comes back empty,
	 * so the same index is asked for again: with pages 0–2 loaded, a pull-up asks for 3, gets
	 * nothing, drops back to 2, and the next pull-up asks for 3 again.
	 */
	private int currentPage;	// 分页
	/**
	 * Sent as the "isonlystore" request parameter: "" lists all goods and "1" lists in-stock goods
	 * only.
	 */
	private String isonlystore;
	/**
	 * Holds the most recently created instance, assigned in onCreate, so other code can reach this
	 * activity statically.
	 */
	public static Activity finshswActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView. setFeatureInt afterwards
		// installs the custom title layout that holds the back button and the popup trigger.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wares_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_wares);
		context = this;
		finshswActivity=this;
		broadCast = new ShopBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ShoppingCart");
		// Paired with unregisterReceiver in onDestroy, so cart-change broadcasts refresh the title
		// only while this activity exists.
		registerReceiver(broadCast, intentFilter);
		init();
		pop();
		// init has just set isonlystore to "", so the first load is page 0 of all goods.
		initdata(isonlystore, "0");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The code reads arrayList at position minus one, which treats row 0 of the
				// pull-to-refresh list as its header. The goods URL becomes the intent action, and
				// the whole goods object is passed to WebActivity under KeyCode.WebGoods.
				intent.setAction(arrayList.get(position-1).getGoodsUrl());
				Bundle bundle = new Bundle();
				bundle.putSerializable(KeyCode.WebGoods, arrayList.get(position-1));
				intent.putExtras(bundle);
				intent.setClass(WaresActivity.this, WebActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running this in onStart recomputes the red dot whenever the activity becomes visible
		// again, for example after returning from the cart.
		TitleChange();
	}

	@SuppressLint("InflateParams")
	private void pop() {
		popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_goods, null);
		window = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside the popup dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		shopCartLayout = (LinearLayout) popView
				.findViewById(R.id.WavePopShopCart_Layout);
		IndentLayout = (LinearLayout) popView
				.findViewById(R.id.WavePopIndent_Layout);
		ShopTitleNum = (TextView) popView.findViewById(R.id.WavePopShopCart_Num);
		IndentTitleNum = (TextView) popView.findViewById(R.id.WavePopIndent_Num);
		ShopTitle = (TextView) popView.findViewById(R.id.WavePopShopCart);
		IndentTitle = (TextView) popView.findViewById(R.id.WavePopIndent);
		shopCartLayout.setOnClickListener(this);
		IndentLayout.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		wares_left_back = (LinearLayout) findViewById(R.id.wares_left_back);
		wares_left_back.setOnClickListener(this);
		db = new DBhelper(context);
		tLayout = (LinearLayout) findViewById(R.id.GoodsQrcodeLayout);
		_red = (ImageView) findViewById(R.id.GoodsRed);
		tLayout.setOnClickListener(this);
		// The default "-1" matches no case in TitleChange, so the title stays as laid out.
		sellerType = SharedPrefsUtil.getValue(context, KeyCode.SellerType,
				"-1");
		isonlystore ="";
		currentPage = 0;
		arrayList = new ArrayList<mGoodsData>();
		adapter = new WaresAdapter(context, arrayList, mController);
		refreshListView = (PullToRefreshListView) findViewById(R.id.GoodsListView);
		listView = refreshListView.getRefreshableView();
		GoodsTitle = (TextView) findViewById(R.id.Goods);
		emptyView = findViewById(R.id.Ware_emptyView);
		// BOTH enables pull-down and pull-up. The listener below tells them apart by which end,
		// header or footer, is showing.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);

		
		radioGroup = (RadioGroup) findViewById(R.id.GoodsGroup);
		
		// Agency users get a plain title instead of the all/in-stock filter. TitleChange case 1
		// does the same, based on the stored sellerType.
		if(Base.LocalUser.getType() ==Seller_Type.SELLER_TYPE_AGENCY){//代理不显示全部有货无货
			GoodsTitle.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
		}
		radioGroup.setOnCheckedChangeListener(this);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (refreshListView.isHeaderShown()) {
					// 下拉刷新
					new GetDataTask().execute();
				} else if (refreshListView.isFooterShown()) {
					// 上拉加载
					new GetPullData().execute();
				}
			}
		});

	}

	private void TitleChange() {
		
		// Case 0 renames the second popup entry to the stock list and shows the dot when the cart
		// plus the stock list is above zero. Case 1 uses the cart plus the order list. Cases 2 and
		// 3 hide the second entry and use the cart alone.
		switch (Integer.valueOf(sellerType)) {
		case 0://店员
			// This label text is also what onClick compares to choose between the Stock() and
			// Indent() counts.
			IndentTitle.setText("备货单");
			if (ShopSize() + Stock() > 0)
				_red.setVisibility(View.VISIBLE);
			else
				_red.setVisibility(View.INVISIBLE);
			break;
		case 1://代理
			GoodsTitle.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
			if (ShopSize() == 0 && Indent() == 0) {
				_red.setVisibility(View.INVISIBLE);
			} else {
				_red.setVisibility(View.VISIBLE);
			}
			break;
		case 2://小店
			if (ShopSize() != 0) {
				_red.setVisibility(View.VISIBLE);
			} else {
				_red.setVisibility(View.INVISIBLE);
			}
			IndentLayout.setVisibility(View.GONE);
			break;
		case 3://超级版
			if (ShopSize() != 0) {
				_red.setVisibility(View.VISIBLE);
			} else {
				_red.setVisibility(View.INVISIBLE);
			}
			IndentLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	private void initdata(String isonlystore, String page) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("isonlystore", isonlystore);
		// Asks for pages of 10 goods, newest first. page is a zero-based index passed as a string.
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("order", "new");
		Server_API api = Server_API.OMS_API_GOODS_GET;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("WaresJSON", resData.getData().toString());
				ArrayList<mGoodsData> datas = JsonAnalyzing
						.mGoodsData((JSONArray) resData.getData());
				if(datas.size()== 0){//当加载完成数据为空时，现在当前页减一
					currentPage = currentPage -1;
				}
				// Results are always appended. Callers that start again at page 0 clear arrayList
				// first.
				arrayList.addAll(datas);
				adapter.notifyDataSetChanged();
				
				// The empty view depends on the whole accumulated list, not on this page alone, so
				// an empty later page keeps the list visible.
				if(arrayList.size()>0){
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);

				}
				
			}
		});
	}

	/**
	 * 购物车数量
	 */
	private int ShopSize() {
		// Counts cart rows in KEY_TABNAME2 matching the store, tenant and seller ids from
		// preferences. The defaults are "-1", "-1" and "".
		String selection = " StoreId  =  ? and TenantId = ?  and SellerId  =  ? " ;
		String [] selectionArgs = {SharedPrefsUtil.getValue(this, KeyCode.StoreId, "-1"),SharedPrefsUtil.getValue(this, KeyCode.TenantId, "-1"),SharedPrefsUtil.getValue(this, KeyCode.SellerId, "")};
		ArrayList<mDataBase> arrayList = db.serachDB(DBhelper.KEY_TABNAME2,
				selection, selectionArgs);
		LogUtils.d("购物车商品数量", arrayList.size() + "");
		return arrayList.size();
	}

	/**
	 * 订货单商品数量
	 */
	private int Indent() {
			// Counts order-list rows in KEY_TABNAME3 for the store, tenant and user id of
			// Base.LocalUser.
			String selection = " StoreId  =  ? and TenantId = ? and SellerId  =  ? " ;
			String [] selectionArgs = {Base.LocalUser.getStoreId(),Base.LocalUser.getTenantid(),Base.LocalUser.getUId()};
		
		
		ArrayList<mDataBase> arrayList = db.serachDB(DBhelper.KEY_TABNAME3,selection, selectionArgs);
		
		return arrayList.size();
	}

	/**
	 * 备货单商品数量
	 */
	private int Stock() {
		String selection = " StoreId  =  ? and TenantId = ? and SellerId  =  ? " ;
		String[] selectionArgs = {Base.LocalUser.getStoreId(),Base.LocalUser.getTenantid(),Base.LocalUser.getUId()};
		
		LogUtils.d("sql  查询"," StoreId  =  "+Base.LocalUser.getStoreId()+" and TenantId = "+Base.LocalUser.getTenantid()+" and SellerId  =  "+Base.LocalUser.getUId());
		
		// Counts stock-list rows in KEY_TABNAME with the same filter as Indent().
		ArrayList<mDataBase> arrayList = db.serachDB(DBhelper.KEY_TABNAME,selection, selectionArgs);
		int size = arrayList.size();
		LogUtils.e("备货单数量", size + "");
		return size;
	}

	/**
	 * 下拉刷新
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// No background work is done; the task only defers the reload to onPostExecute on the
			// UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The list is cleared before the request so that the appended page 0 replaces the old
			// content.
			arrayList.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata(isonlystore, "0");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * 上拉加载更多
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The page is incremented before the request; the response callback rolls it back if
			// the page is empty.
			currentPage =currentPage +1;
			initdata(isonlystore, String.valueOf(currentPage));
			LogUtils.e("Page", currentPage + "");
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);

		}
	}

	// 刷新
	public class ShopBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.d("购物车广播", "收到购物车更新通知>>");
			if (intent.getAction().equals("ShoppingCart")) {
				// Recomputes the red dot so it follows cart changes made elsewhere.
				TitleChange();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Resets paging before either filter reloads from page 0 into a cleared list.
		currentPage = 0;
		switch (id) {
		case R.id.GoodsALL:
			//全部商品
			isonlystore = "";
			arrayList.clear();
			adapter.notifyDataSetChanged();
			initdata(isonlystore, "0");
			break;
		case R.id.GoodsInStore:
			//有货
			isonlystore = "1";
			arrayList.clear();
			adapter.notifyDataSetChanged();
			initdata(isonlystore, "0");
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.WavePopShopCart_Layout://购物车
			startActivity(new Intent(WaresActivity.this,ShoppingCartMainActivity.class));
			window.dismiss();
			break;
		case R.id.WavePopIndent_Layout://订货
			// Seller type "1" opens IndentMain; every other type opens StockViewMainActivity.
			startActivity(new Intent(WaresActivity.this,sellerType.equals("1") ? IndentMain.class : StockViewMainActivity.class));
			window.dismiss();
			break;
		case R.id.wares_left_back:
			finish();
			break;
		case R.id.GoodsQrcodeLayout:
			// Shows the popup under the title trigger, shifted 20 px right. The counts are
			// recomputed each time it opens.
			window.showAsDropDown(v, 20, 0);
			ShopTitleNum.setText(""+ShopSize());
			if(IndentTitle.getText().equals("备货单")){
				IndentTitleNum.setText(""+Stock());
			}else{
				IndentTitleNum.setText(""+Indent());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadCast);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the share library's single-sign-on handler for this request
		// code, if one is registered, so its login flow can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

}
