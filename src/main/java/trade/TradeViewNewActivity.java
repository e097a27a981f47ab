/*
 * Shows a paged list of trades fetched from the server, filtered by an order-state tab, a payment
 * filter, a delivery filter and a search key. A tab tap, a pull gesture, the search icon, the
 * filter dialog's confirm button, a broadcast or a return to the screen each end in InitData.
 * InitData sends the current filters and either replaces or appends to mTrades, which the list
 * adapter reads directly. The filter dialog first records its choices in oneIndex and twoIndex.
 * Confirm turns them into the static PAYMODE, REATS and COURIER flags, which then decide which tab
 * set initNavigation builds and how onItemClick maps a tab position to a state code.
 */
package trade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.DisAdapter;
import com.syteza.lahm.Retail.store.adapter.TradeAdapter;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.EditTextUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Its onItemClick serves only the tab grid, while list rows go to MyItenClick. Its onClick serves
 * the search icon, the title's right button and every button in the filter dialog.
 */
public class TradeViewNewActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView mlistView;
	private TradeAdapter adapter;
	/**
	 * Shared with TradeAdapter and changed in place, so notifyDataSetChanged shows each change.
	 * Full reloads clear it, page loads append to it, and row clicks index into it.
	 */
	private ArrayList<mTrade> mTrades;
	private ListView listView;
	private View emptyView;
	private TitleView mTitleView;
	private RefreshReceiver myBroad;
	private String findkey;
	private EditText et_search;
	private ImageView iv_search;
	private ImageView iv_search_del;
	private GridView dishtype;
	private ArrayList<String> welist; // 分类名
	private DisAdapter disadapter; // 导航分类适配器
	/**
	 * Screen width in pixels; each tab is a quarter of it, and tab scrolling uses the same unit.
	 */
	private int width;
	/**
	 * Sent as the "state" request value, where "" means every state. Static, so it outlives this
	 * instance; initView resets it.
	 */
	public static String selectFlag = ""; // 状态标示
	/**
	 * PAYMODE, COURIER and REATS pick the tab set and the position-to-state mapping; only the
	 * dialog's confirm branch sets them to true.
	 */
	public static boolean PAYMODE = false; // 付款方式
	public static boolean COURIER = false; // 是否门店自提
	public static boolean REATS = false;

	/**
	 * Any code may set this; onResume reloads page 0 once and clears it.
	 */
	public static boolean REFRESH_FLAG = false;

	/**
	 * Zero-based page index sent as "pageindex"; pull-up raises it and an empty response lowers
	 * it.
	 */
	private int currentPage;// 分页显示
	private HorizontalScrollView scrollView;

	private MiddleDialog mDialog;

	private TextView tv_id_boss;
	private TextView tv_id_payment_all, tv_id_payment_delivery,tv_id_payment_other;
	private TextView tv_id_carriage_all, tv_id_carriage_express, tv_id_carriage_will_call, tv_id_carriage_visit;
	private TextView tv_indent_dialog_diss; // 隐藏dialog
	private TextView tv_indent_dialog_confirm; // 确定dialog
	private LinearLayout lin_indent_pay_mode;
	private LinearLayout lin_indent_delivery_mode;

	/* 配送方式 */
	private String receiveWay = "";
	/* 是否外送上门 */
	private boolean SIGN = false;
	/* 付款方式 */
	private String paymentmethod = "";
	/* 第一个 */
	private int oneIndex;
	/* 第二个 */
	private int twoIndex;

	/**
	 * initView must run first: it finds dishtype and scrollView, which initNavigation uses, and it
	 * resets the static flags, so the first tab set is always the default seven-tab one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_view_new);
		initView();
		initNavigation(PAYMODE);
		initDialog();
		emptyView = findViewById(R.id.Trade_emptyViews);
		// Rows use their own listener, because the activity's onItemClick already handles the tab
		// grid.
		listView.setOnItemClickListener(new MyItenClick());
		// The first load asks for page 0 and replaces the list.
		InitData(selectFlag, "0", true);
	}

	/**
	 * Each column gets a quarter of the screen and the grid gets tabs × quarter, so more than four
	 * tabs overflow and the HorizontalScrollView scrolls. Example: width 1080 and 7 tabs give 270
	 * px columns in a 1890 px grid.
	 */
	private void initDistance() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		dishtype.setColumnWidth(width / 4);
		dishtype.setStretchMode(GridView.NO_STRETCH);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(welist.size() * width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		dishtype.setLayoutParams(params);
		dishtype.setGravity(Gravity.CENTER);// 居中
		dishtype.setNumColumns(welist.size()); // 每个分类一列
		dishtype.setOnItemClickListener(this);
		// A rebuilt tab set always starts on its first tab, scrolled to the left edge.
		disadapter.setSelection(0);
		disadapter.notifyDataSetChanged();
		// Posting delays the scroll until the view has laid out the new grid width.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});

	}

	/**
	 * Label order must match the position mapping in onItemClick. PAYMODE gives 6 tabs, COURIER 5,
	 * REATS 6 and the default 7. COURIER is tested before REATS here and in onItemClick, so when
	 * both are set the two methods still agree.
	 */
	private void initNavigation(boolean flag) {
		welist = new ArrayList<String>();
		if (!flag) {
			welist.add("全部");
			welist.add("待付款");
			if (COURIER) {
				welist.add("待提货");
				welist.add("已提货");
			} else if (REATS) {
				welist.add("待发货");
				welist.add("已发货");
				welist.add("已签收");
			} else {
				welist.add("待发货");
				welist.add("已发货");
				welist.add("已签收");
				welist.add("已入账");
			}
			welist.add("已关闭");
		} else {
			welist.add("全部");
			welist.add("待发货");
			welist.add("已发货");
			welist.add("待入账");
			welist.add("已入账");
			welist.add("已关闭");
		}

		// Each rebuild makes a new adapter over the new list; initDistance then sizes the grid to
		// the new count.
		disadapter = new DisAdapter(this, welist);
		dishtype.setAdapter(disadapter);
		initDistance();
	}

	/**
	 * Reloads page 0 with the current filters whenever the activity comes back from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		InitData(selectFlag, "0", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (REFRESH_FLAG) {
			InitData(selectFlag, "0", true);
			REFRESH_FLAG = false;
		}
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonIV.setOnClickListener(this);
		mTitleView.setTitle("全部订单");
		// 导航头部分类
		scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
		dishtype = (GridView) findViewById(R.id.dishtype);
		currentPage = 0;

		mlistView = (PullToRefreshListView) findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// BOTH enables pull-down (header) for refresh and pull-up (footer) for the next page; the
		// listener tells them apart by which end is shown.
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		mTrades = new ArrayList<mTrade>();
		adapter = new TradeAdapter(TradeViewNewActivity.this, mTrades);
		listView.setAdapter(adapter);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新
				if (mlistView.isHeaderShown()) {
					// 刷新
					new GetDataTask().execute();
				} else if (mlistView.isFooterShown()) {
					// 加载更多（分页）
					new GetPullData().execute();
				}
			}
		});

		// 更新
		myBroad = new RefreshReceiver();
		// Registered here and unregistered in onDestroy, so it is active for the whole life of the
		// activity.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("zui.delete.trade");
		registerReceiver(myBroad, intentfilter);
		// 搜索
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);

		iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
		// The text listener reloads when the box is emptied, including through the delete icon.
		EditTextUtils.bindCleaner(et_search, iv_search_del, new MyEditTextChangedListener());

		// These fields keep values across instances or need a known start. Resetting them makes
		// the first tab set, the dialog state and the first request all start from "no filter".
		selectFlag = "";
		receiveWay = "";
		SIGN = false;
		PAYMODE = false;
		oneIndex = 0;
		twoIndex = 0;
		COURIER = false;
		REATS = false;
	}

	/**
	 * Maps the tapped position to a server state code, depending on the tab set. Default set:
	 * position 3 gives "2" (position − 1), 5 gives "6" and 6 gives "4". PAYMODE: position 4 gives
	 * "6". COURIER: position 3 gives "3". Position 0 always gives "".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		disadapter.setSelection(position);
		if (position == 0) {
			selectFlag = "";
		} else if (PAYMODE) {
			switch (position) {
			case 1:
				selectFlag = "1";// 待发货
				break;
			case 2:
				selectFlag = "2";// 已发货
				break;
			case 3:
				selectFlag = "3";// 待入账
				break;
			case 4:
				selectFlag = "6";// 已入账
				break;
			case 5:
				selectFlag = "4";// 已关闭
				break;
			}
		} else if (COURIER) {
			switch (position) {
			case 1:
				selectFlag = "0";// 待付款
				break;
			case 2:
				selectFlag = "1";// 待提货
				break;
			case 3:
				selectFlag = "3";// 已提货
				break;
			case 4:
				selectFlag = "4";// 已关闭
				break;
			}
		} else if (REATS) {
			if (position == 5) {
				selectFlag = "4";
			} else {
				selectFlag = String.valueOf(position - 1);
			}
		} else {
			if (position == 5) {
				selectFlag = "6";// 已入账
			} else if (position == 6) {
				selectFlag = "4";// 已关闭
			} else {
				selectFlag = String.valueOf(position - 1);
			}
		}

		// Clears the list and page before the request, so a new tab starts at page 0 and shows
		// nothing until the response arrives.
		mTrades.clear();
		adapter.notifyDataSetChanged();
		currentPage = 0;
		// 控制head自动滚动
		scrollView.post(new Runnable() {
			public void run() {
				// Scrolls so the tapped tab sits one tab from the left edge. Example: width 1080
				// and position 3 give x = 270 × 2 = 540.
				scrollView.scrollTo(width / 4 * (position - 1), 0);
			}
		});
		disadapter.notifyDataSetChanged();
		// 发送请求
		InitData(selectFlag, String.valueOf(currentPage), true);
	}

	/**
	 * Inflates the bottom filter sheet and sends every button to onClick. Stored settings then
	 * decide which rows show; the "-1" default means unset keys leave a row visible.
	 */
	private void initDialog() {
		View popupView = View.inflate(TradeViewNewActivity.this, R.layout.activity_indent_dialog_color, null);

		mDialog = new MiddleDialog(TradeViewNewActivity.this, popupView, true, Gravity.BOTTOM);

		lin_indent_pay_mode = (LinearLayout) popupView.findViewById(R.id.lin_indent_pay_mode);
		lin_indent_delivery_mode = (LinearLayout) popupView.findViewById(R.id.lin_indent_delivery_mode);

		tv_id_boss = (TextView) popupView.findViewById(R.id.tv_id_boss);

		tv_id_payment_all = (TextView) popupView.findViewById(R.id.tv_id_payment_all);
		tv_id_payment_delivery = (TextView) popupView.findViewById(R.id.tv_id_payment_delivery);
		tv_id_payment_other = (TextView) popupView.findViewById(R.id.tv_id_payment_other);

		tv_id_carriage_all = (TextView) popupView.findViewById(R.id.tv_id_carriage_all);
		tv_id_carriage_express = (TextView) popupView.findViewById(R.id.tv_id_carriage_express);
		tv_id_carriage_will_call = (TextView) popupView.findViewById(R.id.tv_id_carriage_will_call);
		tv_id_carriage_visit = (TextView) popupView.findViewById(R.id.tv_id_carriage_visit);

		tv_indent_dialog_diss = (TextView) popupView.findViewById(R.id.tv_indent_dialog_diss);
		tv_indent_dialog_confirm = (TextView) popupView.findViewById(R.id.tv_indent_dialog_confirm);

		tv_id_boss.setOnClickListener(this);

		tv_id_payment_all.setOnClickListener(this);
		tv_id_payment_delivery.setOnClickListener(this);
		tv_id_payment_other.setOnClickListener(this);

		tv_id_carriage_all.setOnClickListener(this);
		tv_id_carriage_express.setOnClickListener(this);
		tv_id_carriage_will_call.setOnClickListener(this);
		tv_id_carriage_visit.setOnClickListener(this);

		tv_indent_dialog_diss.setOnClickListener(this);
		tv_indent_dialog_confirm.setOnClickListener(this);

		if (SharedPrefsUtil.getValue(TradeViewNewActivity.this, KeyCode.IsEnableCod, "-1").equals("0")) {
			lin_indent_pay_mode.setVisibility(View.GONE);
		}

		initAlterDialogView(SharedPrefsUtil.getValue(TradeViewNewActivity.this, KeyCode.IsOpenTakeBooking, "-1"), SharedPrefsUtil.getValue(TradeViewNewActivity.this, KeyCode.IsOpenShsm, "-1"));
	}

	/**
	 * flag true replaces the list and false appends a page. The page size is fixed at 10, and
	 * receivemethod and paymentmethod come from the dialog's last choices.
	 */
	private void InitData(String state,String page,final boolean flag) {
		// The search box is read on every request, so a tab tap or refresh still filters by any
		// text left in it.
		findkey = et_search.getText().toString();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state", state);
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("receivemethod", receiveWay);
		params.SetValues("findkey", findkey);
		params.SetValues("paymentmethod", paymentmethod);
		Server_API api = Server_API.OMS_API_TRADE_LIST_WARES_NEWS;
		Util.SendLoading(TradeViewNewActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ArrayList<mTrade> mTradeTemp = new JsonAnalyzing().mTradeAnaly((JSONArray) resData.getData());
				// After an empty page the index steps back, so the next pull-up asks for the same
				// page again. Example: page 2 is empty, currentPage becomes 1, and the next pull
				// sends 2.
				if (mTradeTemp.size() == 0) {
					currentPage--;
				}
				if (flag) {
					mTrades.clear();
				}
				mTrades.addAll(mTradeTemp);
				// The empty view shows when the whole list, not just this page, has no items.
				judgeDataNull(mTrades.size());
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Does no background work; onPostExecute runs on the main thread and starts a full reload from
	 * page 0.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(selectFlag, "0", true);
			// Hides the pull indicator as soon as the request is sent, not when the response
			// arrives.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Same pattern as GetDataTask, but it advances the page and appends instead of replacing.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			currentPage++;
			InitData(selectFlag, String.valueOf(currentPage), false);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Treats the adapter's item id for the tapped row as an index into mTrades.
	 */
	private class MyItenClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			long itemId = ((Adapter) parent.getAdapter()).getItemId(position);
			int posInt = (int) itemId;
			// The trade id travels as the intent action, not as an extra, so TradeDetailActivity
			// has to read it from there.
			intent.setAction(mTrades.get(posInt).getTradeId());
			intent.setClass(TradeViewNewActivity.this, TradeDetailActivity.class);
			startActivity(intent);

		}
	}

	/**
	 * On the broadcast, switches the state filter to "4" and reloads page 0, replacing the list.
	 */
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("zui.delete.trade")) {
				selectFlag = "4";
				InitData(selectFlag, "0", true);
			}
		}

	}

	/**
	 * Dialog choice buttons only update the pending indexes and filter strings, then repaint the
	 * dialog. paymentmethod and receiveWay still reach any later request, while the tab set and
	 * title change only on confirm.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears both rows and both filters at once.
		case R.id.tv_id_boss:		
			oneIndex = 0;
			twoIndex = 0;
			paymentmethod = "";
			selectFlag = "";
			receiveWay = "";
			
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_all:
			oneIndex = 0;
			paymentmethod = "";
			selectFlag = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_delivery:
			oneIndex = 1;
			paymentmethod = "6";// 服务器货到付款以6为标识
			selectFlag = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_payment_other:
			oneIndex = 2;
			paymentmethod = "0";
			selectFlag = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_all:
			twoIndex = 0;
			receiveWay = "";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_visit:
			twoIndex = 3;
			receiveWay = "2";
			alterControlHead(oneIndex, twoIndex);
			break;
		// When SIGN is set this button is labelled for door delivery, so it maps to the same
		// values as the visit button.
		case R.id.tv_id_carriage_will_call:
			if (SIGN) {
				twoIndex = 3;
				receiveWay = "2";
			} else {
				twoIndex = 2;
				receiveWay = "1";
			}
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_id_carriage_express:
			twoIndex = 1;
			receiveWay = "0";
			alterControlHead(oneIndex, twoIndex);
			break;
		case R.id.tv_indent_dialog_diss:
			mDialog.dismiss();
			break;
		case R.id.tv_indent_dialog_confirm:
			// Turns the dialog indexes into the static flags. Example: oneIndex 2 and twoIndex 1
			// give PAYMODE false, REATS true and COURIER false, hence the six-tab set and the
			// express title. REATS is left as it was when oneIndex is 1, which has no effect
			// because PAYMODE is tested first everywhere.
			if (oneIndex == 1) {
				PAYMODE = true;
			} else {
				PAYMODE = false;
				if(oneIndex == 2){
					REATS =true;
				}else{
					REATS =false;
				}
			}
			if (twoIndex == 2) {
				COURIER = true;
			} else {
				COURIER = false;
			}

			// The tabs must be rebuilt before the reload so positions match the new flags.
			initNavigation(PAYMODE);

			mDialog.dismiss();

			// A delivery choice decides the title; only with no delivery filter does the payment
			// choice name it.
			if (twoIndex == 0) {
				if (oneIndex == 1) {
					mTitleView.setTitle("货到付款");
				} else if(oneIndex == 2){
					mTitleView.setTitle("其它");
				} else {
					mTitleView.setTitle("全部订单");
				}
			} else if (twoIndex == 1) {
				mTitleView.setTitle("快递配送");
			} else if (twoIndex == 2) {
				mTitleView.setTitle("门店自提");
			} else {
				mTitleView.setTitle("送货上门");
			}

			// initNavigation has already reselected the first tab, so the reload asks for all states.
			selectFlag = "";
			InitData(selectFlag, "0", true);
			break;
		case R.id.iv_search:
			// Empty text is refused here; clearing the box already reloads through
			// MyEditTextChangedListener.
			findkey = et_search.getText().toString();
			if (TextUtils.isEmpty(findkey)) {
				Toast.makeText(this, "搜索内容不能为空", 2000).show();
			} else {
				InitData(selectFlag, "0", true);
			}
			break;
		case R.id.iv_title_right_button:
			mDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Called with the total list size after each response; zero or less hides the list and shows
	 * the empty view.
	 */
	private void judgeDataNull(int i) {
		if (i <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			mlistView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			mlistView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroad);
	}

	private class MyEditTextChangedListener implements EditTextUtils.EditTextChangedListener {
		@Override
		public void afterTextChanged(Editable text) {
			// Clearing the box reloads page 0, which drops the search filter because InitData
			// reads the now-empty box.
			if (TextUtils.isEmpty(text)) {
				InitData(selectFlag, "0", true);
			}
		}
	}

	/**
	 * The delivery row is hidden if either setting is "0". Will-call is made INVISIBLE (keeping
	 * its space) when both are "0". When only take-booking is "0", will-call becomes door delivery
	 * and SIGN is set.
	 */
	private void initAlterDialogView(String open_Take_Booking, String isOpenShsm) {
		if (isOpenShsm.equals("0") || open_Take_Booking.equals("0")) {
			lin_indent_delivery_mode.setVisibility(View.GONE);
		}
		if (open_Take_Booking.equals("0") && isOpenShsm.equals("0")) {
			tv_id_carriage_will_call.setVisibility(View.INVISIBLE);
		} else if (open_Take_Booking.equals("0") && isOpenShsm.equals("1")) {
			tv_id_carriage_will_call.setText("送货上门");
			SIGN = true;
		}
	}

	/**
	 * Repaints both dialog rows from the given indexes (they shadow the fields of the same names).
	 * The selected button gets an _n drawable and white text, the others _un and black.
	 */
	private void alterControlHead(int oneIndex, int twoIndex) {
		boolean oneFlag = false;
		boolean twoFlag = false;

		// Cash on delivery and will-call exclude each other: choosing one makes the other
		// unclickable and colours its text with forbid.
		if (oneIndex == 1) {
			tv_id_carriage_will_call.setClickable(false);
			oneFlag = true;
		} else {
			tv_id_carriage_will_call.setClickable(true);
		}

		if (twoIndex == 2) {
			tv_id_payment_delivery.setClickable(false);
			twoFlag = true;
		} else {
			tv_id_payment_delivery.setClickable(true);
		}

		// The combined reset button is highlighted only when neither row has a filter.
		if (oneIndex == 0 && twoIndex == 0) {
			tv_id_boss.setTextColor(getResources().getColor(R.color.white));
			tv_id_boss.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
		} else {
			tv_id_boss.setTextColor(getResources().getColor(R.color.black));
			tv_id_boss.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
		}

		// Payment row: 0 highlights all, 1 cash on delivery, and any other value highlights other.
		if (oneIndex == 0) {
			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.white));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_delivery.setTextColor(twoFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.black));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.black));
		} else if (oneIndex == 1) {
			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_delivery.setTextColor(twoFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.white));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.black));
		} else {

			tv_id_payment_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_payment_delivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_payment_delivery.setTextColor(twoFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.black));
			tv_id_payment_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_n));
			tv_id_payment_other.setTextColor(getResources().getColor(R.color.white));	
		}

		// Delivery row: 0 all, 1 express, 2 will-call, and any other value highlights the visit
		// button.
		if (twoIndex == 0) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.white));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(oneFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else if (twoIndex == 1) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.white));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(oneFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else if (twoIndex == 2) {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_will_call.setTextColor(oneFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.white));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.black));
		} else {
			tv_id_carriage_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_all.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_express.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_express.setTextColor(getResources().getColor(R.color.black));
			tv_id_carriage_will_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_un));
			tv_id_carriage_will_call.setTextColor(oneFlag ? getResources().getColor(R.color.forbid) : getResources().getColor(R.color.black));
			tv_id_carriage_visit.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundness_indent_two_n));
			tv_id_carriage_visit.setTextColor(getResources().getColor(R.color.white));
		}

	}
}
