/*
 * Runs the checkout screen for cart lines passed in the launching intent. It first asks the server
 * for per-item promotion prices and rebuilds the list with them, then fills a footer with counts,
 * totals, freight and buyer details. Buyer, address, promotion and remark come back from child
 * screens through onActivityResult, and a promotion recomputes the payable amount shown in
 * truePrice. Submitting posts the order and stores the created trades, then sets exitFlag so the
 * confirm button opens the payment popup instead. Payment results run judgeStock, which offers
 * quick pickup for self-pickup lines; bases, totalp, freights, createTrades and exitFlag are
 * shared across these steps.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeSubmitAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mCreateTrade;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mGoodLeveL;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPopStockData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mSubmit;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.view.TitleView;

import home.TabActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

/**
 * Acts as OnDismissListener for the payment and stock popups so closing them restores window
 * opacity, and as OnClickListener for the cash-on-delivery dialog and the city picker button; the
 * footer and bottom bar buttons use clickListener instead.
 */
public class TradeSubmitActivity extends Activity implements
		OnDismissListener, OnClickListener {

	/**
	 * Window attributes captured at the end of onCreate; the address row and the city picker's
	 * dismiss listener change alpha on this same object before applying it.
	 */
	private WindowManager.LayoutParams lp;
	private Button submit;
	private TextView totalprice, name, address, phone, aMout, memberCrad,
			levelText, countyname, cityname, provincename, name_Tag, truePrice,
			tv_tvf_remark, freight;
	private ImageButton levelBtn, memberBtn, aMendBtn, submit_level_beizhu;
	private ArrayList<mCreateTrade> createTrades;
	private PopupWindow window;
	/**
	 * totalp is the goods total rounded to two places by init(); levelPrice is the discount amount
	 * of the chosen promotion; freights is the freight currently shown, which a promotion may set
	 * to zero.
	 */
	private Float totalp, levelPrice, freights;
	/**
	 * Stays false until submit() gets a response; after that the confirm button opens payment, and
	 * back or title navigation returns to TabActivity.
	 */
	private boolean exitFlag;
	private TradeSubmitAdapter adapter;
	/**
	 * bases holds the groups of cart lines, each mSubmit wrapping a list of mDataBase items; tag
	 * holds the group labels given to the adapter.
	 */
	ArrayList<com.syteza.lahm.Retail.store.model.mSubmit> bases;
	ArrayList<String> tag;
	private Context context;
	private ExpandableListView listView;
	/**
	 * memberid "0" means no member chosen and PromoId "0" means no promotion; TakeCode comes from
	 * the first created trade; IsManager "1" shows the take-code button.
	 */
	private String memberid, PromoId, TakeCode, IsManager = "null";
	private RelativeLayout layoutMember, layoutLevle, layoutAmend,
			submit_LayoutLevel_beizhu;
	private Intent intents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradesubmit_main);
		// The application context inflates the popups and starts child screens, while dialogs are
		// built with the activity itself.
		context = getApplicationContext();
		exitFlag = false;
		// Starts the promotion price request before any footer view exists; the list and footer
		// are built later in replace().
		initGoods();
		// No-promotion defaults, kept until a promotion result arrives in onActivityResult.
		levelPrice = 0f;
		PromoId = "0";
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
		mTitleView.setLeftToBack(this);
		IsManager = SharedPrefsUtil.getValue(TradeSubmitActivity.this,
				KeyCode.IsManager, "null");
		stockLayout = (LinearLayout) findViewById(R.id.submit_layout2);
		stockButton = (Button) findViewById(R.id.submit_stock);
		submit_newlahm = (Button) findViewById(R.id.submit_newlahm);
		stockButton.setOnClickListener(clickListener);
		submit_newlahm.setOnClickListener(clickListener);
		submit = (Button) findViewById(R.id.submit_confirm);
		confirmLayout = (LinearLayout) findViewById(R.id.submit_ConfirmLayout);
		submit.setOnClickListener(clickListener);
		// Both popups are built once here, so the payment options visible in them follow the
		// preference values read at this moment.
		initPopWindow();
		initPpSubmitDialog();
		// Saved for the city picker popup, which reuses this object.
		lp = getWindow().getAttributes();
	}

	/**
	 * Sends one goodsid/amount entry for every line in every group, shows LoadingActivity, and
	 * asks for promotion prices; the callback fills gl and hands control to replace() through
	 * handler, which also closes the loading screen.
	 */
	private void initLevel() {
		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();
				goodsObj.SetValues("goodsid", bases.get(i).getArrayList()
						.get(j).getPID());
				goodsObj.SetValues("amount", bases.get(i).getArrayList()
						.get(j).getTotal());
				goodsList.add(goodsObj);
			}
		}
		// gl is emptied before each request, so findPrice() only sees prices from the latest response.
		goodLeveL = new ArrayList<String>();
		// goodLeveL is reset next to gl but the price lookup uses only gl.
		gl = new ArrayList<mGoodLeveL>();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodslist", goodsList);
		Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS;
		// This loading screen is closed by replace() through LoadingActivity.finshActivity.
		startActivity(new Intent(TradeSubmitActivity.this,
				LoadingActivity.class));
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				LogUtils.d("商品级优惠", resData.getData().toString());
				// The response data is taken to be a JSON array of objects with GoodsId and
				// PriceFinal. After a parsing error replace() still runs with the prices read so far.
				JSONArray array = (JSONArray) resData.getData();
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject oJ = (JSONObject) array.get(i);
						mGoodLeveL g = new mGoodLeveL();
						g.setPid(oJ.getString("GoodsId"));
						g.setPrice(oJ.getString("PriceFinal"));
						gl.add(g);
						ReceiveMethod = "0";
					}

					// Message 0 is the only one handler acts on; it is sent on both the success
					// and the error path so the list is always built.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}

		});
	}

	private BigDecimal bLevel;
	private Button stockButton;
	private ArrayList<String> goodLeveL;
	private ArrayList<mGoodLeveL> gl;
	private LinearLayout stockLayout;
	/**
	 * Created while the activity is constructed, so its messages are handled on that thread and
	 * replace() runs there even when the HTTP callback arrives elsewhere.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				replace();
			}
		}
	};

	private View foot;

	private TitleView mTitleView;

	private Button submit_newlahm;

	private LinearLayout confirmLayout;

	private PopupWindow stockWindow;

	private ArrayList<mPopStockData> popList;

	private MiddleDialog mDialog;

	/**
	 * Rebuilds every group with new mDataBase copies, swapping in the promotion price when
	 * findPrice has one and keeping the original price otherwise, then builds the footer and list.
	 * For example, a line with PID "A", price "10" and a gl entry A → "8" becomes price "8", while
	 * a line with no entry keeps its price.
	 */
	private void replace() {

		for (int i = 0; i < bases.size(); i++) {
			com.syteza.lahm.Retail.store.model.mSubmit mSubmit = new com.syteza.lahm.Retail.store.model.mSubmit();
			ArrayList<mDataBase> list = new ArrayList<mDataBase>();
			// Works on a copy of the group's list so that set() below does not write into the list
			// held by the old mSubmit.
			list.addAll(bases.get(i).getArrayList());
			for (int j = 0; j < list.size(); j++) {
				mDataBase dataBase = new mDataBase();
				dataBase.setPID(list.get(j).getPID());
				dataBase.setProImage(list.get(j).getProImage());
				String promoPrice = findPrice(list.get(j).getPID());
				dataBase.setPrice(promoPrice != null ? promoPrice : list.get(j).getPrice());
				dataBase.setProName(list.get(j).getProName());
				dataBase.setReceiveMethod(list.get(j).getReceiveMethod());
				dataBase.setTotal(list.get(j).getTotal());
				dataBase.setFreight(list.get(j).getFreight());
				list.set(j, dataBase);
			}
			mSubmit.setArrayList(list);
			bases.set(i, mSubmit);
		}
		// init() inflates foot and computes totals from the replaced prices, so it must run before
		// foot is used below.
		init();
		adapter = new TradeSubmitAdapter(TradeSubmitActivity.this, bases, tag);
		listView = (ExpandableListView) findViewById(R.id.submit_listview);
		foot.setPadding(0, 0, 0, 5);
		// The footer is added before setAdapter, which older platform versions of ListView
		// require.
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		// Expands every group so all lines are visible at once.
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		// Ends the loading screen started in initLevel().
		LoadingActivity.finshActivity.finish();
	}

	/**
	 * 查找价格
	 * 
	 * @param id
	 * @return
	 */
	public String findPrice(String id) {
		for (int i = 0; i < gl.size(); i++) {
			if (id.equals(gl.get(i).getPid())) {
				return gl.get(i).getPrice();
			}
		}
		return null;
	}

	private LinearLayout addressLayout;
	private CityPicker cityPicker;
	private PopupWindow popWindow;
	private EditText address_detail, address_name, address_phone;
	private TextView address_provincename, address_cityname, address_country;
	private MiddleDialog mPpSubmitDialog;

	/**
	 * Builds the bottom payment popup. Each radio button is shown only when its preference equals
	 * "1"; the "-1" default hides it when unset. Cash also needs either the cash-limit flag or the
	 * manager flag set to "1". Closing the popup calls onDismiss, which restores opacity.
	 */
	private void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(this);
		RadioGroup group = (RadioGroup) popView
				.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView
				.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView
				.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView
				.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView
				.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView
				.findViewById(R.id.SubmitPopWeichat);
		RadioButton Cancel = (RadioButton) popView
				.findViewById(R.id.SubmitPopCancel);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1"),
				AliPay);
		// Cash uses its own two-level check instead of hidden(): the cash flag must be "1", and
		// then the limit flag or the manager flag must also be "1".
		if (SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1")
				.equals("1")) {
			if (SharedPrefsUtil.getValue(context, KeyCode.IsEnableCashLimit,
					"-1").equals("1")
					|| SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1")
							.equals("1")) {
				Cash.setVisibility(View.VISIBLE);
			} else {
				Cash.setVisibility(View.GONE);
			}
		} else {
			Cash.setVisibility(View.GONE);
		}
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1"),
				Cod);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo,
				"-1"), SinaWeibo);
		hidden(SharedPrefsUtil.getValue(context, KeyCode.IsEnableStorePos, "-1"),
				PosCard);
		hidden(SharedPrefsUtil
				.getValue(context, KeyCode.IsEnableUnionPay, "-1"), UnionPay);
		hidden(
				SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1"),
				weChat);
		Cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// Choosing a payment option starts the matching flow in onCheckPayListen.
		group.setOnCheckedChangeListener(new onCheckPayListen());
	}

	/**
	 * Builds the cash-on-delivery dialog, anchored to the bottom. Its address row opens the city
	 * picker and its confirm text validates and commits; both go through onClick(View) on this
	 * activity.
	 */
	private void initPpSubmitDialog() {
		View view = View.inflate(this, R.layout.dialog_popcod, null);
		mPpSubmitDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		address_detail = (EditText) view.findViewById(R.id.address_detail);
		address_name = (EditText) view.findViewById(R.id.address_name);
		address_phone = (EditText) view.findViewById(R.id.address_phone);
		address_provincename = (TextView) view
				.findViewById(R.id.address_provincename);
		address_cityname = (TextView) view.findViewById(R.id.address_cityname);
		address_country = (TextView) view.findViewById(R.id.address_country);
		addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(this);
		TextView tv_data_home_select = (TextView) view
				.findViewById(R.id.tv_data_home_select);
		tv_data_home_select.setOnClickListener(this);
	}

	/**
	 * Shows the button when index is "1" and hides it otherwise; index must not be null, since
	 * equals() is called on it.
	 */
	private void hidden(String index, RadioButton radioButton) {
		if (index == "1" || index.equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}
	}

	private void init() {
		foot = LayoutInflater.from(context).inflate(
				R.layout.activity_tradesubmit_foot, null);
		totalprice = (TextView) foot.findViewById(R.id.submit_totalprice);
		name = (TextView) foot.findViewById(R.id.submit_name);
		name_Tag = (TextView) foot.findViewById(R.id.submit_name_tag);
		address = (TextView) foot.findViewById(R.id.submit_address);
		freight = (TextView) foot.findViewById(R.id.submit_face);
		truePrice = (TextView) foot.findViewById(R.id.submit_truePrice);
		phone = (TextView) foot.findViewById(R.id.submit_phone);
		aMout = (TextView) foot.findViewById(R.id.submit_amout);
		memberCrad = (TextView) foot.findViewById(R.id.submit_memberCard);
		levelText = (TextView) foot.findViewById(R.id.submit_level2);
		countyname = (TextView) foot.findViewById(R.id.submit_countyname);
		cityname = (TextView) foot.findViewById(R.id.submit_cityname);
		provincename = (TextView) foot.findViewById(R.id.submit_province);
		levelBtn = (ImageButton) foot.findViewById(R.id.submit_level);
		memberBtn = (ImageButton) foot.findViewById(R.id.submit_member);
		aMendBtn = (ImageButton) foot.findViewById(R.id.submit_amend);
		submit_level_beizhu = (ImageButton) foot
				.findViewById(R.id.submit_level_beizhu);
		layoutMember = (RelativeLayout) foot
				.findViewById(R.id.submit_LayoutMember);
		layoutLevle = (RelativeLayout) foot
				.findViewById(R.id.submit_LayoutLevel);
		submit_LayoutLevel_beizhu = (RelativeLayout) foot
				.findViewById(R.id.submit_LayoutLevel_beizhu);
		submit_LayoutLevel_beizhu.setOnClickListener(clickListener);
		tv_tvf_remark = (TextView) foot.findViewById(R.id.tv_tvf_remark);
		layoutAmend = (RelativeLayout) foot
				.findViewById(R.id.submit_LayoutAmend);
		int total = 0;
		freights = 0f;
		totalp = 0f;
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				// Quantity and price are parsed from strings, so a non-numeric value throws
				// NumberFormatException here.
				total += Integer.valueOf(bases.get(i).getArrayList().get(j)
						.getTotal());
				float price = Float.valueOf((bases.get(i).getArrayList().get(j)
						.getPrice()));
				totalp += Integer.valueOf(bases.get(i).getArrayList().get(j)
						.getTotal())
						* price;
				LogUtils.d("totalp", "" + totalp);
				// Self-pickup lines (method "1") add no freight.
				float f = array.get(j).getReceiveMethod().equals("1") ? 0.0f
						: Float.valueOf(bases.get(i).getArrayList().get(j)
								.getFreight());
				// Freight is the maximum over lines, not the sum.
				freights = f > freights ? f : freights;
			}
		}
		// Keeps the unrounded freight and goods total; promotion results start from these so
		// repeated promotion choices do not compound.
		oFreightsFee = freights;
		oTotalpPay = totalp;
		// new BigDecimal(float) takes the float's exact binary value, then HALF_UP to two places;
		// 25.004999 becomes 25.0.
		BigDecimal b = new BigDecimal(totalp);
		totalp = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		aMout.setText("共 " + total + " 件商品");
		totalprice.setText("合计: ￥" + totalp);
		freight.setText("￥" + totalp + " + ￥" + freights + "运费");
		// Goods total plus freight, rounded to two places; this text is what submit() sends as
		// totalprice and what the payment screens receive as Price.
		BigDecimal b2 = new BigDecimal(totalp + freights);
		float realPrice = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		truePrice.setText(realPrice + "");
		levelBtn.setOnClickListener(clickListener);
		memberBtn.setOnClickListener(clickListener);
		aMendBtn.setOnClickListener(clickListener);
		layoutMember.setOnClickListener(clickListener);
		layoutLevle.setOnClickListener(clickListener);
		layoutAmend.setOnClickListener(clickListener);
	}

	/**
	 * Once an order exists, hides the edit arrows and makes the member, promotion, address and
	 * remark rows unclickable so the created order's data stays as shown.
	 */
	private void lockClick() {
		levelBtn.setVisibility(View.INVISIBLE);
		memberBtn.setVisibility(View.INVISIBLE);
		aMendBtn.setVisibility(View.INVISIBLE);
		submit_level_beizhu.setVisibility(View.INVISIBLE);
		layoutMember.setClickable(false);
		layoutLevle.setClickable(false);
		layoutAmend.setClickable(false);
		submit_LayoutLevel_beizhu.setClickable(false);

	}

	/**
	 * Reads the "Child" line groups and "Group" labels from the launching intent's extras, which
	 * must be present; then starts the promotion request.
	 */
	private void initGoods() {
		bases = new ArrayList<com.syteza.lahm.Retail.store.model.mSubmit>();
		memberid = "0";
		intents = getIntent();
		Bundle bundle = intents.getExtras();
		bases = (ArrayList<com.syteza.lahm.Retail.store.model.mSubmit>) bundle
				.getSerializable("Child");
		tag = (ArrayList<String>) bundle.getSerializable("Group");
		initLevel();
	}

	/**
	 * Hides the confirm bar and collects every self-pickup line (method "1") into popList. The
	 * quick-pickup bar is shown only when at least one such line exists, and the take-code button
	 * only for a manager. Runs after each payment result.
	 */
	private void judgeStock() {
		confirmLayout.setVisibility(View.GONE);
		popList = new ArrayList<mPopStockData>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> mBases = bases.get(i).getArrayList();
			for (int j = 0; j < mBases.size(); j++) {
				if (mBases.get(j).getReceiveMethod().equals("1")) {
					if (IsManager.equals("1")) {// 代表是司掌柜
						submit_newlahm.setVisibility(View.VISIBLE);
					} else {
						submit_newlahm.setVisibility(View.GONE);
					}
					stockLayout.setVisibility(View.VISIBLE);
					mPopStockData data = new mPopStockData();
					data.setIcon(mBases.get(j).getProImage());
					data.setName(mBases.get(j).getProName());
					data.setNum(mBases.get(j).getTotal());
					popList.add(data);
				} else {
					LogUtils.d("judgeStock", "没有备货");
				}
			}
		}
	}

	/**
	 * Builds a new stock popup on each call listing popList, and dims the window to 0.4 at once.
	 * The close and submit buttons route through clickListener, and dismissal restores opacity
	 * through onDismiss.
	 */
	private void initStockWindow() {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_trade_stocksubmit, null);
		stockWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		stockWindow.setBackgroundDrawable(new ColorDrawable(0));
		stockWindow.setOutsideTouchable(true);
		stockWindow.setFocusable(true);
		stockWindow.setAnimationStyle(R.style.PopupAnimation);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		stockWindow.setOnDismissListener(this);
		ListView stockView = (ListView) popView
				.findViewById(R.id.PopStock_listview);
		Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
		Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);
		cancel.setOnClickListener(clickListener);
		submitStock.setOnClickListener(clickListener);
		stockView.setAdapter(new PopStockListAdapter(context, popList));
	}

	/**
	 * Reports pickup as done for the first created trade. It sends method "1", checktakecode "0"
	 * and empty courier and express fields; callBack closes the popup on response.
	 */
	private void initStock() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("checktakecode", "0");
		params.SetValues("receivemethod", "1");
		params.SetValues("tradeid", createTrades.get(0).getTradeId());
		params.SetValues("courierid", "");
		params.SetValues("expressid", "");
		params.SetValues("expressnumber", "");
		Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		new Util(context).HttpSend(params, api, new callBack());
	}

	/**
	 * Shared by the payment and stock popups; resets window alpha to fully opaque.
	 */
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Starts the chosen payment flow for the first created trade, so createTrades must already be
	 * set. The popup is shown only after submit() returns or when exitFlag is true, which ensures
	 * this. Follow-up in onActivityResult branches on the result code, not on the request codes 4,
	 * 5 and 6 used here.
	 */
	class onCheckPayListen implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent intent = new Intent();
			switch (checkedId) {
			case R.id.SubmitPopWeichat:
				// The WeChat pay URL travels as the intent action, with the QR code and trade id
				// as extras.
				intent.setAction(createTrades.get(0).getWeixinPayUrl());
				intent.putExtra("WeixinPayQrCode", createTrades.get(0)
						.getWeixinPayQrCode());
				intent.putExtra("tradeNum", createTrades.get(0).getTradeId());
				
				intent.setClass(TradeSubmitActivity.this, WeChatActivity.class);
				startActivityForResult(intent, 4);
				window.dismiss();
				break;
			case R.id.SubmitPopCash:
				// Passes the displayed payable amount, so any promotion already applied is
				// included.
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitActivity.this,
						CalculatorActivity.class);
				startActivityForResult(intent, 5);
				window.dismiss();
				break;
			case R.id.SubmitPopPosCard:
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitActivity.this,
						POSMachineActivity.class);
				startActivityForResult(intent, 6);
				window.dismiss();
				break;
			case R.id.SubmitPopCod:
				// Prefills the cash-on-delivery dialog from the footer; the region codes come from
				// the fields submit() filled from the footer tags, which are "" when unset.
				address_name.setText(name.getText().toString());
				address_phone.setText(phone.getText().toString());
				address_detail.setText(address.getText().toString());
				address_provincename.setText(provincename.getText().toString());
				address_provincename.setTag(provincecode);
				address_cityname.setText(cityname.getText().toString());
				address_cityname.setTag(citycode);
				address_country.setText(countyname.getText().toString());
				address_country.setTag(countycode);
				if (mPpSubmitDialog != null) {
					mPpSubmitDialog.show();
				} else {
					initPpSubmitDialog();
					mPpSubmitDialog.show();
				}
				window.dismiss();
				break;
			case R.id.SubmitPopCancel:
				window.dismiss();
				break;
			default:
				break;
			}
			// Clears the selection so the same option can be chosen again. clearCheck() calls this
			// listener again with -1, and this check stops it from clearing a second time.
			if (checkedId != -1) {
				group.clearCheck();
			}
		}

	}

	/**
	 * Maps 0, 1 and 2 to their delivery labels; any other number gives "" and a non-numeric index
	 * throws NumberFormatException.
	 */
	public static String formatReceiveMethod(String index) {
		int i = Integer.valueOf(index);
		String string = "";
		switch (i) {
		case 0:
			string = "快递配送";
			break;
		case 1:
			string = "门店自提";
			break;
		case 2:
			string = "送货上门";
			break;
		default:
			break;
		}
		return string;
	}

	/**
	 * Handles the pickup response without inspecting resData: it closes the stock popup, hides the
	 * quick-pickup bar and shows a toast for 1000 ms.
	 */
	class callBack implements HttpConnectionCallBack {

		@Override
		public void onResponse(String tag, mServerRequest resData) {
			stockWindow.dismiss();
			stockLayout.setVisibility(View.GONE);
			ShowUtil.toast(context, "提货操作完成", 1000);
		}

	}

	/**
	 * 购物车处理(清)
	 */
	private void cleanShoppingCar() {
		// Deletes each submitted PID from the local cart table for the logged-in store and tenant.
		DBhelper sr = new DBhelper(context);
		String selection = " StoreId  =  ? and TenantId = ? and PID = ?";
		Intent shoppingIntent = new Intent();
		shoppingIntent.setAction("ShoppingCart");
		for (int i = 0; i < bases.size(); i++) {
			// Reads the first line of the first group on every pass, so that group must not be
			// empty.
			System.out.println(bases.get(0).getArrayList().get(0).getPID()
					+ "*");
			ArrayList<mDataBase> arrayList = bases.get(i).getArrayList();
			for (int j = 0; j < arrayList.size(); j++) {
				String[] selectionArgs = new String[] {
						Base.LocalUser.getStoreId(),
						Base.LocalUser.getTenantid(),
						arrayList.get(j).getPID() };
				sr.deleteDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
				LogUtils.d("PID", arrayList.get(j).getPID());
				// The first broadcast goes out as "ShoppingCart". After setAction, every later
				// broadcast, in this and later passes, goes out as "MessageCart".
				sendBroadcast(shoppingIntent);
				shoppingIntent.setAction("MessageCart");
				sendBroadcast(shoppingIntent);
			}
		}
	}

	private ArrayList<mDataBase> array;
	/**
	 * Set only by the remark screen result; sent as is, null when no remark was entered.
	 */
	private String remarkbuyer;

	private String appointmenttime;

	/**
	 * Goods total and freight from init() before rounding, used as the base for promotion
	 * arithmetic.
	 */
	private float oTotalpPay;

	private float oFreightsFee;

	/**
	 * Branches on resultCode: 1 is a chosen member, 2 a promotion, 3 an address, and 4–6 finished
	 * payments. Region codes and zip are kept as view tags so submit() can read them back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			memberCrad.setText(data.getStringExtra(KeyCode.MemberPhone));
			name_Tag.setText("收货人: ");
			name.setText(data.getStringExtra(KeyCode.MemberName));
			phone.setText(data.getStringExtra(KeyCode.AdressPhone));
			LogUtils.d("返回的phone", data.getStringExtra(KeyCode.AdressPhone));
			address.setText(data.getStringExtra(KeyCode.MemberAddress));
			countyname.setText(data.getStringExtra(KeyCode.MemberCountyName));
			cityname.setText(data.getStringExtra(KeyCode.MemberCityName));
			provincename
					.setText(data.getStringExtra(KeyCode.MemberProvinceName));
			// A member id other than "0" makes the address row open the member's saved addresses.
			memberid = data.getStringExtra(KeyCode.MemberID);
			address.setTag(data.getStringExtra(KeyCode.MemberZip));
			countyname.setTag(data.getStringExtra(KeyCode.MemberCountyCode));
			cityname.setTag(data.getStringExtra(KeyCode.MemberCityCode));
			provincename
					.setTag(data.getStringExtra(KeyCode.MemberProvinceCode));
			break;
		case 2:
			// The promotion value arrives as the intent action; an empty or "null" action leaves
			// the current amounts unchanged.
			if (!data.getAction().equals("")
					&& !data.getAction().equals("null")) {
				if (data.getStringExtra("PromoWay").equals("1")) {
					// Fixed amount off: the payable is totalp − amount + freight, and it never
					// drops below the freight. Example: totalp 25 and amount "30" give 25 − 30 <
					// 0, so the payable is the freight, 6.
					levelPrice = Float.valueOf(data.getAction());
					// 满减
					if (totalp - levelPrice >= 0) {
						bLevel = new BigDecimal(totalp - levelPrice
								+ oFreightsFee);
					} else {
						bLevel = new BigDecimal(oFreightsFee + 0.0f);
					}
				} else if (data.getStringExtra("PromoWay").equals("0")) {
					// 折扣
					Float s = 1 - (Float.valueOf(data.getAction()) / 10);
					// Discount in tenths: an action of "8.5" gives s = 1 − 0.85 = 0.15 and
					// levelPrice = 25 × 0.15 = 3.75, so the payable is 25 − 3.75 + 6 = 27.25.
					levelPrice = totalp * s;
					bLevel = new BigDecimal(totalp - levelPrice + oFreightsFee);
				} else if (data.getStringExtra("PromoWay").equals("9")) {
					// PromoWay "9" applies no discount and starts from the unrounded total plus
					// freight.
					levelPrice = 0.0f;
					bLevel = new BigDecimal(oTotalpPay + oFreightsFee);
					bLevel.setScale(2, BigDecimal.ROUND_UP);
				} else {
					bLevel = new BigDecimal(totalp + oFreightsFee);
				}
				//判断是否需要计算运费
				if(data.getStringExtra("IsClearFreight").equals("1")){
					// IsClearFreight "1" zeroes freight and recomputes the payable as totalp −
					// levelPrice, clamped at 0; any other value restores the original freight, so
					// switching to another promotion brings freight back.
					freights = 0f;
					bLevel = new BigDecimal(totalp - levelPrice + freights);
					if (totalp - levelPrice >= 0) {
						bLevel = new BigDecimal(totalp - levelPrice + freights);
					} else {
						bLevel = new BigDecimal(freights + 0.0f);
					}
				}else{
					freights = oFreightsFee;
				}
				// Formats the discount with at most two fraction digits in the device locale, e.g.
				// 3.333 shows as 3.33.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				
				String d = levelPrice.toString();
				String fb = nf.format(Double.valueOf(d));
				// The payable is rounded HALF_UP to two places and written to truePrice, which is
				// later submitted as totalprice.
				float p = bLevel.setScale(2, BigDecimal.ROUND_HALF_UP)
						.floatValue();
				freight.setText("￥ " + totalp + " + ￥ " + freights + "运费 -  "
						+ fb + " 优惠");
				truePrice.setText(p + "");
				levelText.setText("选择优惠: " + data.getStringExtra("PromoName"));
				// Stored so submit() sends the chosen promotion.
				PromoId = data.getStringExtra("PromoId");
			}
			break;
		case 3:
			// Address picked on an address screen; names are shown and codes kept as tags, as in
			// case 1.
			name_Tag.setText("收货人: ");
			name.setText(data.getStringExtra(KeyCode.AdressName));
			phone.setText(data.getStringExtra(KeyCode.AdressPhone));
			address.setText(data.getStringExtra(KeyCode.AdressDetail));
			address.setTag(data.getStringExtra(KeyCode.AdressCode));
			provincename.setText(data.getStringExtra(KeyCode.AdressProvince));
			provincename.setTag(data.getStringExtra(KeyCode.AdressProvinceCode));
			cityname.setText(data.getStringExtra(KeyCode.AdressCity));
			cityname.setTag(data.getStringExtra(KeyCode.AdressCityCode));
			countyname.setText(data.getStringExtra(KeyCode.AdressCouny));
			countyname.setTag(data.getStringExtra(KeyCode.AdressCounyCode));
			break;
		case 4:
			// A payment finished: offers quick pickup if needed, closes the payment popup, and
			// shows a toast after a 1500 ms delay.
			judgeStock();
			window.dismiss();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowUtil.toast(context, "收款完成", 2000);
				}
			}, 1500);

			break;
		case 5:
			// Same follow-up as case 4, but the toast is shown at once.
			judgeStock();
			window.dismiss();
			ShowUtil.toast(context, "预存款支付完成", 2000);

			break;
		case 6:
			judgeStock();
			window.dismiss();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ShowUtil.toast(context, "POS刷卡完成", 2000);
				}
			}, 1000);
			break;
		default:
			break;
		}
		// The remark screen returns RESULT_OK (-1) for request 1105; the text is kept for submit()
		// and shown in the footer.
		if (resultCode == -1 && requestCode == 1105) {
			// 当M为-1时，R为1105，备注
			remarkbuyer = data.getStringExtra("remarkbuyer");
			tv_tvf_remark.setText(remarkbuyer);
		}

	}

	/**
	 * Handles the bottom bar, footer rows and stock popup buttons. Before an order exists, confirm
	 * submits it; after that, confirm dims the window and reopens the payment popup.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentSkip = new Intent();
			switch (v.getId()) {
			case R.id.submit_confirm:
				if (exitFlag) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 0.4f;
					getWindow().setAttributes(lp);
					window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
				} else {
					submit(v);
				}
				break;
			case R.id.submit_newlahm:
				// 司掌柜提货码
				initMyDialog();
				break;
			case R.id.submit_stock:
				// 快速提货
				initStockWindow();
				stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.submit_LayoutMember:
				intentSkip.setClass(context, MemberActivity.class);
				startActivityForResult(intentSkip, KeyCode.rMember);
				break;
			case R.id.submit_LayoutLevel:
				// Passes the rounded goods total, without freight, to the promotion screen as the
				// intent action.
				intentSkip.setAction(totalp.toString());
				intentSkip.setClass(context, TradeLevelActivity.class);
				startActivityForResult(intentSkip, KeyCode.rlevel);
				break;
			case R.id.submit_LayoutLevel_beizhu:
				// 订单备注
				startActivityForResult(new Intent(context,
						TradeSvfRemarkActivity.class), 1105);
				break;
			case R.id.submit_LayoutAmend:
				// Without a member, opens the new-address screen prefilled from the footer, using
				// "" for unset region codes; with a member, opens that member's address list.
				if (memberid.equals("0")) {
					// 下单取地址
					provincecode = provincename.getTag() == null ? "" : provincename.getTag().toString();
					countycode = countyname.getTag() == null ? "" : countyname.getTag().toString();
					citycode = cityname.getTag() == null ? "" : cityname.getTag().toString();
					intentSkip.putExtra(KeyCode.AdressProvinceCode, provincecode);
					intentSkip.putExtra(KeyCode.AdressCityCode, citycode);
					intentSkip.putExtra(KeyCode.AdressCounyCode, countycode);
					String names = name.getText().toString();
					intentSkip.putExtra(KeyCode.AdressName, names);
					intentSkip.putExtra(KeyCode.AdressPhone, phone.getText()
							.toString());
					intentSkip.putExtra(KeyCode.AdressProvince, provincename
							.getText().toString());
					intentSkip.putExtra(KeyCode.AdressCity, cityname.getText()
							.toString());
					intentSkip.putExtra(KeyCode.AdressCouny, countyname
							.getText().toString());
					intentSkip.putExtra(KeyCode.AdressDetail, address.getText()
							.toString());
					intentSkip.putExtra(KeyCode.MemberID, memberid);
					intentSkip.setAction(KeyCode.MemberID);
					intentSkip.setClass(context, MemberNewAddress.class);
				} else {
					intentSkip.setAction(memberid);
					intentSkip.setClass(context, SelectAdress.class);
				}
				LogUtils.d("memberid", memberid);
				startActivityForResult(intentSkip, KeyCode.rAddress);
				break;
			case R.id.PopStock_close:
				stockWindow.dismiss();
				break;
			case R.id.PopStock_sunmit:
				initStock();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Region codes copied from footer tags in submit() and on the address row; they prefill the
	 * cash-on-delivery dialog tags.
	 */
	private String provincecode;
	private String citycode;
	private String countycode;

	/**
	 * After an order has been created, returns to TabActivity with FLAG_ACTIVITY_CLEAR_TOP; before
	 * that it just closes this screen.
	 */
	public void SubmitCick(View v) {
		if (exitFlag) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, TabActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}

	}

	/**
	 * Returns true for every key without calling super, so all key events stop here; only a first,
	 * non-repeated back press navigates, the same way as SubmitCick.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitFlag) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, TabActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return true;
	}

	/**
	 * 初始化自提码dialog
	 */
	private void initMyDialog() {
		{
			View view = View.inflate(this,
					R.layout.mydialog_select_takecode, null);
			mDialog = new MiddleDialog(this, view);
			((TextView) view.findViewById(R.id.takecode_string))
					.setText("提货码:" + TakeCode);
			// 完成按钮
			view.findViewById(R.id.takecode_sumbit).setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
			mDialog.show();
		}
	}

	/**
	 * Builds a take-code dialog whose text is TakeCode placed between two string resources, stored
	 * in mDialog like initMyDialog.
	 */
	private void initDialog() {
		{
			View view = View.inflate(this, R.layout.mydialog_takecode, null);
			mDialog = new MiddleDialog(this, view);
			LogUtils.d("提货码", TakeCode);
			((TextView) view.findViewById(R.id.takecode_string))
					.setText(getResources().getString(R.string.takecode_miaosu1)
							+ TakeCode
							+ getResources().getString(R.string.takecode_miaosu2));
			view.findViewById(R.id.takecode_sumbit).setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
			mDialog.show();
		}
	}

	/**
	 * Posts the order. The address is read from the footer texts, with region codes taken from
	 * view tags or "" when unset, and every line is sent as goodsid and amount. The promotion id,
	 * the displayed payable, memberid and the remark are sent too, with receivemethod fixed at
	 * "0". On response it opens payment and switches the screen into its post-order state.
	 */
	private void submit(final View v) {
		mMutableDictionary params = new mMutableDictionary();
		mMutableDictionary _address = new mMutableDictionary();
		provincecode = provincename.getTag() == null ? "" : provincename.getTag().toString();
		countycode = countyname.getTag() == null ? "" : countyname.getTag().toString();
		citycode = cityname.getTag() == null ? "" : cityname.getTag().toString();
		LogUtils.d("订单提交 countycode", countycode);
		_address.SetValues("phone", phone.getText().toString());
		_address.SetValues("consignee", name.getText().toString());
		_address.SetValues("provincecode", provincecode);
		_address.SetValues("address", address.getText().toString());
		_address.SetValues("cityname", cityname.getText().toString());
		_address.SetValues("citycode", citycode);
		_address.SetValues("countycode", countycode);
		_address.SetValues("countyname", countyname.getText().toString());
		_address.SetValues("provincename", provincename.getText().toString());
		_address.SetValues("addressid", "0");
		params.SetValues("address", _address);
		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();
				goodsObj.SetValues("goodsid", bases.get(i).getArrayList()
						.get(j).getPID());
				goodsObj.SetValues("amount", bases.get(i).getArrayList()
						.get(j).getTotal());
				goodsList.add(goodsObj);
			}
		}
		params.SetValues("goodslist", goodsList);
		params.SetValues("promoid", PromoId);
		params.SetValues("totalprice", truePrice.getText().toString());
		params.SetValues("memberid", memberid);
		params.SetValues("receivemethod", "0");
		params.SetValues("remarkbuyer", remarkbuyer);
		params.SetValues("appointmenttime", appointmenttime);
		LogUtils.d("实际支付", truePrice.getText().toString() + "-" + PromoId);
		Server_API api = Server_API.OMS_API_TRADE_POST_NEW;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				// Opens the payment popup anchored to the clicked confirm button, so payment can
				// begin as soon as the order exists.
				window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
				createTrades = TradeDetailAnalyzing
						.mCreateTrades((JSONArray) resData.getData());
				// Uses the first parsed trade, so the response must produce at least one.
				TakeCode = createTrades.get(0).getTakeCode();
				submit.setText("订单收款");
				submit.setBackgroundResource(R.drawable.buttongreen);
				// Locks editing and sets exitFlag so later confirm clicks pay instead of
				// resubmitting.
				lockClick();
				exitFlag = true;
				Intent t = getIntent();
				// The launching intent's action is compared directly, so it must be set; only
				// "guangbo" clears the local cart.
				if (t.getAction().equals("guangbo")) {
					cleanShoppingCar();
				}
				// Creates popWindow, which the cash-on-delivery dialog's address row needs; that
				// dialog is reachable only from the payment popup, so this has run by then.
				initpop();
			}
		});
	}

	/**
	 * Builds the city picker popup; its dismiss listener resets alpha on the lp saved in onCreate.
	 */
	@SuppressLint("InflateParams")
	private void initpop() {
		View v = LayoutInflater.from(this).inflate(R.layout.city, null, false);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		popWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Handles the cash-on-delivery dialog and the city picker's close button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_data_home_select:
			consigneename = address_name.getText().toString().trim();
			consigneeaddress = address_detail.getText().toString().trim();
			consigneephone = address_phone.getText().toString().trim();
			// Name, phone, address and province must be non-blank after trimming; city and county
			// are not checked.
			if (TextUtils.isEmpty(consigneename)
					|| TextUtils.isEmpty(consigneephone)
					|| TextUtils.isEmpty(consigneeaddress)
					|| TextUtils.isEmpty(address_provincename.getText()
							.toString().trim())) {
				ToastUtils.showDefaultCenterMsg(this, "请填写正确的信息!", false);
				return;
			}
			// The consignee fields set above are read by commitCashOnArrival, so they must be
			// assigned before this call.
			commitCashOnArrival();
			mPpSubmitDialog.dismiss();
			break;
		case R.id.citypicker_Button:
			popWindow.dismiss();
			break;
		// Hides the keyboard, dims the window and shows the picker. Each picker change copies the
		// selected province, city and county names and codes into the dialog's views.
		case R.id.addressLayout:
			// 选择地址
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			cityPicker
					.setOnSelectingListener(new CityPicker.OnSelectingListener() {
						@Override
						public void selected(boolean selected) {
							ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.city);

							ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.province);
							ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker
									.findViewById(R.id.couny);
							address_provincename.setText(province.getSelectedText());
							address_provincename.setTag(province.getSelectedCode());
							address_cityname.setText(city.getSelectedText());
							address_cityname.setTag(city.getSelectedCode());
							address_country.setText(couny.getSelectedText());
							address_country.setTag(couny.getSelectedCode());
						}
					});
			break;
		default:
			break;
		}
	}

	private String consigneename;

	private String consigneephone;

	private String consigneeaddress;

	private String ReceiveMethod;

	/**
	 * Sends cash on delivery for the first created trade with payment method "6", the logged-in
	 * user as service seller, and the consignee values. The region codes are read from the
	 * dialog's view tags, which must be non-null; both the prefill and the picker set them.
	 */
	public void commitCashOnArrival() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", createTrades.get(0).getTradeId());
		params.SetValues("paymentmethod", "6");
		params.SetValues("servicesellerid", Base.LocalUser.getUId());
		params.SetValues("consigneename", consigneename);
		params.SetValues("consigneeaddress", consigneeaddress);
		params.SetValues("consigneephone", consigneephone);
		params.SetValues("provincecode", address_provincename.getTag()
				.toString());
		params.SetValues("citycode", address_cityname.getTag().toString());
		params.SetValues("countycode", address_country.getTag().toString());
		LogUtils.d("货到付款provincecode", address_provincename.getTag()
				.toString());
		LogUtils.d("货付citycode", address_cityname.getTag().toString());
		LogUtils.d("货付countycode", address_country.getTag().toString());
		LogUtils.d("货付name", consigneename);
		LogUtils.d("货付phone", consigneephone);
		LogUtils.d("货付address", consigneeaddress);
		Server_API api = Server_API.OMS_API_TRADE_CASHPAY_POPCOD_SUCCESS;
		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Does not inspect resData: it shows a confirmation and hides the confirm
						// bar.
						ToastUtils.showDefaultCenterMsg(context, "货到付款订单确认完成!",
								false);
						confirmLayout.setVisibility(View.GONE);
					}
				});
	}

}
