/*
 * Lists trades page by page from the server and lets the user filter them by state. InitData
 * requests one page of 10 and appends the parsed trades to mTrades, which backs the list adapter.
 * onCreate, pull-down refresh and the filter's choose button start from page 0, while pull-up asks
 * for currentPage + 1. The state picked in the bottom popup stays in states and goes into every
 * later request, refreshes included. Tapping a row opens TradeDetailActivity with the trade id as
 * the Intent action.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.CustomProgressDialog;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTrade;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class TradeViewMainActivity extends Activity implements View.OnClickListener {
	
	private TitleView mTitleView;
	private Context context;
	private PopupWindow window;
	private RadioButton rBtn,rBtn2,rBtn3,rBtn4,rBtn5,rBtn6;
	private TextView titleText;
	/**
	 * Sent as receivemethod on every request; only init assigns it, with an empty string.
	 */
	private String receiveWay;
	/**
	 * State filter written by the popup radio buttons; it is an empty string until one of them
	 * changes it.
	 */
	private String states;
	/**
	 * Index of the last page requested; pull-up raises it and an empty reply lowers it back.
	 */
	private int currentPage;
	private ArrayList<mTrade> mTrades;
	private TradeAdapter adapter;
	private ListView listView;
	private PullToRefreshListView mlistView;
	private CustomProgressDialog p;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intent_main);
		init();
		// Runs after init because the response callback appends to mTrades and notifies adapter,
		// both created there.
		InitData("","0","");
		initPopWindow();
		View emptyView = findViewById( R.id.Trade_emptyView );
	    // The empty view shows whenever mTrades is empty, which includes the moment between
	    // clearing and the next reply.
	    listView.setEmptyView( emptyView );
	    SharedPrefsUtil.getValue(this, KeyCode.SellerType,
				"");
	    
		
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				// The adapter's getItem gives the tapped mTrade; its id is passed to the detail
				// screen as the Intent action.
				intent.setAction(((mTrade)parent.getAdapter().getItem(position)).getTradeId());
				intent.setClass(TradeViewMainActivity.this,
						TradeDetailActivity.class);
				startActivity	(intent);
				
				
				
			}
		});
	}
	
	/**
	 * Builds the list request with the state and receivemethod filters, 10 per page and order
	 * "new". Area managers and tenants send "0" for seller type and store id; other users send
	 * their type's ordinal and their store id.
	 */
	private void InitData(String state,String page,String receivemethod){
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("state",state);
		params.SetValues("count","10");
		params.SetValues("pageindex",page);
		params.SetValues("receivemethod",receivemethod);
		params.SetValues("order","new");	
		if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER ||
				Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
			params.SetValues("findsellerid","0");
			params.SetValues("findsellertype","0");
			params.SetValues("findstoreid","0");
			}else{
			params.SetValues("findsellerid","0");
			params.SetValues("findsellertype",""+Base.LocalUser.getType().ordinal());
			params.SetValues("findstoreid",Base.LocalUser.getStoreId());
		}
		Server_API api = Server_API.OMS_API_TRADE_LIST;

		//加载订单数据
		Util.SendLoading(context, params, api,new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Trade", resData.getData().toString());
				ArrayList<mTrade> lista = new JsonAnalyzing()
						.mTradeAnaly((JSONArray) resData.getData());
				// An empty page undoes the increment from GetPullData: at page 2 a pull-up asks
				// for 3, gets nothing, and currentPage returns to 2, so the next pull-up asks for
				// 3 again. An empty reply at page 0 leaves it at -1, so the next pull-up asks for
				// 0.
				if(lista.size()==0){
					currentPage--;
				}
				// Pages are appended, so every caller that wants a fresh list clears mTrades
				// first.
				mTrades.addAll(lista);
				//刷新
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private void init() {
		context = this;
		receiveWay = "";
		states = "";
		currentPage = 0;
		mTitleView = (TitleView) findViewById(R.id.tiv_indent);
		mTitleView.setLeftToBack(this);
		mlistView = (PullToRefreshListView) findViewById(R.id.indent_ListView);
		listView = mlistView.getRefreshableView();
		// Mode BOTH allows pulling from the top and from the bottom; the refresh listener tells
		// them apart by which loading view is showing.
		mlistView.setMode  (PullToRefreshBase.Mode.BOTH );
		
		titleText = (TextView)findViewById(R.id.mTrade_titleText);
		//设置数据源
		mTrades = new ArrayList<mTrade>();
		adapter = new TradeAdapter(this,mTrades);
		listView.setAdapter(adapter);
		// Set a listener to be invoked when the list should be refreshed.
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (mlistView.isHeaderShown()) {
							new GetDataTask().execute();
						} else if (mlistView.isFooterShown()) {
							new GetPullData().execute();
						}
					}
				});

	}

	public void tradeclick(View v){
		switch (v.getId()) {
		case R.id.title_trade_serach:
			// Opening the filter dims the activity window to 0.4 alpha; the popup's dismiss
			// listener sets it back to 1 however the popup closes.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.title_tradeBack:
			finish();        
		default:
			break;
		}
	}
	
	private void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_trade, null);
		window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set along with outside-touchable and focusable, so a tap
		// outside the popup can close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		RadioGroup group = (RadioGroup) popView
				.findViewById(R.id.popTradeRadioGroup);
		Button clocse = (Button) popView
				.findViewById(R.id.popTradeBtnClose);
		Button chose = (Button) popView
				.findViewById(R.id.popTradeBtnChose);
		rBtn = (RadioButton) popView.findViewById(R.id.popTradeBtn);
		rBtn2 = (RadioButton) popView.findViewById(R.id.popTradeBtn2);
		rBtn3 = (RadioButton) popView.findViewById(R.id.popTradeBtn3);
		rBtn4 = (RadioButton) popView.findViewById(R.id.popTradeBtn4);
		rBtn5 = (RadioButton) popView.findViewById(R.id.popTradeBtn5);
		rBtn6 = (RadioButton) popView.findViewById(R.id.popTradeBtn6);
		chose.setOnClickListener(this);
		clocse.setOnClickListener(this);
		
		// Checking a button only records the state in states, and nothing reloads until choose is
		// pressed. Closing with the close button still leaves the new value in states, where the
		// next refresh picks it up.
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.popTradeBtn:
					states = "";
					rBtn.setChecked(true);
					break;
				case R.id.popTradeBtn2:
					states = "0";
					rBtn2.setChecked(true);
					break;
				case R.id.popTradeBtn3:
					states = "1";
					rBtn3.setChecked(true);
					break;
				case R.id.popTradeBtn4:
					states = "2";
					rBtn4.setChecked(true);
					break;
				case R.id.popTradeBtn5:
					states = "5";
					rBtn5.setChecked(true);
					break;
				case R.id.popTradeBtn6:
					states = "4";
					rBtn6.setChecked(true);
					break;
				default:
					break;
				}

			}
		};
		group.setOnCheckedChangeListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popTradeBtnClose:
			window.dismiss();
			break;

		case R.id.popTradeBtnChose:
			//清空数据
			mTrades.clear();
			adapter.notifyDataSetChanged();
			// Applying a filter clears the list, resets currentPage and asks for page 0.
			currentPage = 0;
			InitData(states,"0",receiveWay);
			window.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * The background work does nothing; the task only defers the reload to the UI thread after the
	 * pull gesture. Pull-down refresh keeps the state filter and the receive method.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			//数据置空
			mTrades.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			InitData(states,"0",receiveWay);
			// onRefreshComplete runs right after InitData sends the request, not from its response
			// callback.
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Pull-up moves to the next page and appends its trades without clearing the list.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			currentPage++;
			InitData(states,String.valueOf(currentPage),receiveWay);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
}
