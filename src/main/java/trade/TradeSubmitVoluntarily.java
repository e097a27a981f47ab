/*
 * Shows the order-confirmation screen for a self-purchase. The cart groups from the launching
 * intent are repriced with member promotion prices from the server, totalled with freight, and
 * shown in an expandable list whose footer holds buyer, address, promotion and remark rows.
 * Submitting posts the order, stores the created trades and take code, locks the footer and sets
 * exitFlag; after that, the confirm button opens a payment popup instead. Payment screens report
 * back through onActivityResult by result code, which then reveals the stock-pickup controls for
 * items whose receive method is "1". Both popups dim the window and share onDismiss to restore it.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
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
 * 订单提交 (自购)
 */

public class TradeSubmitVoluntarily extends Activity implements OnDismissListener {

	private ArrayList<mDataBase> array;

	private TextView totalprice, name, address, freight, cityname, countyname, provincename;

	private TextView truePrice;// 实付款

	private TextView phone, aMout;

	private ImageButton levelBtn;

	private ImageButton aMendBtn;

	private Button submit;

	/**
	 * Promotion prices from the server, one entry per returned goods id, searched by findPrice.
	 */
	private ArrayList<mGoodLeveL> gl;

	private RelativeLayout layoutMember;

	private RelativeLayout layoutLevle;

	private RelativeLayout layoutAmend;

	private Context context;

	private PopupWindow window;

	/**
	 * Becomes true only after submit creates the order. It then makes confirm open the payment
	 * popup, and makes back or close return to TabActivity.
	 */
	private boolean exitFlag;

	private ExpandableListView listView;

	/**
	 * Take code of the first created trade, set in submit's response and shown by the take-code
	 * dialog.
	 */
	private String TakeCode;

	private MiddleDialog mDialog;

	private Button stockButton;

	private LinearLayout stockLayout;

	private View foot;

	private Intent intents;

	/**
	 * Cart groups from the "Child" extra, each holding product rows. replace rebuilds them with
	 * promotion prices, and every later total, goods list and stock list walks them.
	 */
	ArrayList<mSubmit> bases;

	/**
	 * Group headers from the "Group" extra, handed unchanged to the adapter.
	 */
	ArrayList<String> tag;

	private TradeSubmitAdapter adapter;

	private TextView levelText;

	/**
	 * Amount taken off by the chosen promotion; 0 until a promotion result arrives.
	 */
	private Float levelPrice;

	private TextView memberCrad;

	private String PromoId;// 优惠活动id

	private Button submit_newlahm;

	private TitleView mTitleView;

	/**
	 * Rounded to two decimals in init and used as the base for all promotion arithmetic.
	 */
	private Float totalp;// 合计总价

	/**
	 * Largest freight among the shown items, not a sum; set to 0 when a promotion clears freight.
	 */
	private Float freights;// 运费

	private BigDecimal bLevel;

	private String newName, newPhone;// 地址变更

	private boolean flag_stock = false;

	private boolean flag_store = false;

	/**
	 * Member chosen in the member screen; "0" means none and is sent as is in submit.
	 */
	private String memberid;

	private String ReceiveMethod;

	/**
	 * Trades returned by order creation. Only the first is read, so payment and stock actions need
	 * submit to have succeeded.
	 */
	private ArrayList<mCreateTrade> createTrades;

	private PopupWindow stockWindow;

	/**
	 * Loaded from shared preferences in onCreate; "1" lets judgeStock show the take-code button.
	 */
	private String IsManager = "null";

	private ImageButton memberBtn;

	/**
	 * Items with receive method "1", built by judgeStock and listed in the stock popup.
	 */
	private ArrayList<mPopStockData> popList;

	private LinearLayout confirmLayout;

	private ArrayList<String> goodLeveL;

	/**
	 * Unrounded freight and total from init, kept so promotion results can be recomputed from the
	 * original sums.
	 */
	private float oFreightsFee;

	private float oTotalpPay;

	private ImageButton submit_level_beizhu;

	/**
	 * Buyer remark from the remark screen; null until set, then sent with the order.
	 */
	private String remarkbuyer;

	private RelativeLayout submit_LayoutLevel_beizhu;

	private TextView tv_tvf_remark;

	/**
	 * Formatted appointment time from the address screen, sent as appointmenttime; null if never
	 * chosen.
	 */
	private String appointmenttime;

	private TextView name_Tag;

	/**
	 * Calls initGoods first, which already starts the promotion request and the loading screen.
	 * The footer views are built later in replace, so nothing here may touch them. The payment
	 * popup is built once here and reused after each dismissal.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tradesubmit_voluntarily);
		context = getApplicationContext();
		exitFlag = false;
		initGoods();
		levelPrice = 0f;
		PromoId = "0";

		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_ing_car_commit);
		mTitleView.setLeftToBack(this);
		IsManager = SharedPrefsUtil.getValue(this, KeyCode.IsManager, "null");
		stockLayout = (LinearLayout) this.findViewById(R.id.submit_layout2);
		stockButton = (Button) this.findViewById(R.id.submit_stock);
		submit_newlahm = (Button) this.findViewById(R.id.submit_newlahm);
		stockButton.setOnClickListener(clickListener);
		submit_newlahm.setOnClickListener(clickListener);
		submit = (Button) this.findViewById(R.id.submit_confirm);

		confirmLayout = (LinearLayout) this.findViewById(R.id.submit_ConfirmLayout);

		submit.setOnClickListener(clickListener);
		initPopWindow();
	}

	/**
	 * Sends every product's id and quantity to the promotion endpoint and opens LoadingActivity,
	 * which replace closes. Each returned GoodsId/PriceFinal pair is stored in gl. Whether parsing
	 * inside the callback succeeds or throws, message 0 is posted so replace builds the screen;
	 * items without a match keep their cart price.
	 */
	private void initLevel() {
		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();

			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();

				goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
				goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
				goodsList.add(goodsObj);
			}
		}

		// gl is reset before the request, so findPrice only sees prices from this response.
		goodLeveL = new ArrayList<String>();
		gl = new ArrayList<mGoodLeveL>();

		mMutableDictionary params = new mMutableDictionary();

		params.SetValues("goodslist", goodsList);

		Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS;
		this.startActivity(new Intent(this, LoadingActivity.class));
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("商品级所有信息", resData.getData().toString());

				JSONArray array = (JSONArray) resData.getData();
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject oJ = (JSONObject) array.get(i);

						mGoodLeveL g = new mGoodLeveL();
						g.setPid(oJ.getString("GoodsId"));
						g.setPrice(oJ.getString("PriceFinal"));
						gl.add(g);
						ReceiveMethod = "1";
					}
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
				}

			}

		});

	}

	/**
	 * Message 0 queues the rebuild on the main thread, since replace creates the adapter and
	 * touches views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				replace();
			}
		}
	};

	/**
	 * Copies each product row into a fresh mDataBase whose price is the promotion price when
	 * findPrice finds one, else the cart price. A new mSubmit holding that list is swapped into
	 * bases. Only then does init compute totals from the new prices; the footer it inflates must
	 * exist before addFooterView, which runs before setAdapter. All groups are expanded and the
	 * loading screen opened in initLevel is finished.
	 */
	private void replace() {

		for (int i = 0; i < bases.size(); i++) {
			mSubmit newSubmit = new mSubmit();
			ArrayList<mDataBase> list = new ArrayList<mDataBase>();
			list.addAll(bases.get(i).getArrayList());
			for (int j = 0; j < list.size(); j++) {
				mDataBase dataBase = new mDataBase();

				dataBase.setPID(list.get(j).getPID());
				dataBase.setProImage(list.get(j).getProImage());
				// Example: if gl holds PID "A" at "8.50", a row for "A" priced "10.00" becomes
				// "8.50", while a row for "B" keeps its own price.
				String promoPrice = findPrice(list.get(j).getPID());
				dataBase.setPrice(promoPrice != null ? promoPrice : list.get(j).getPrice());
				dataBase.setProName(list.get(j).getProName());
				dataBase.setReceiveMethod(list.get(j).getReceiveMethod());
				dataBase.setTotal(list.get(j).getTotal());
				dataBase.setFreight(list.get(j).getFreight());
				list.set(j, dataBase);

			}
			newSubmit.setArrayList(list);
			bases.set(i, newSubmit);

		}
		init();
		adapter = new TradeSubmitAdapter(this, bases, tag);
		listView = (ExpandableListView) this.findViewById(R.id.submit_listview);
		foot.setPadding(0, 0, 0, 5);
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		LoadingActivity.finshActivity.finish();

	}

	/**
	 * Linear scan returning the first matching promotion price for id, or null when gl has none.
	 * id must not be null because equals is called on it.
	 */
	public String findPrice(String id) {

		for (int i = 0; i < gl.size(); i++) {
			if (id.equals(gl.get(i).getPid()))
				return gl.get(i).getPrice();
		}
		return null;
	}

	/**
	 * Routes clicks from the main buttons, the footer rows and the stock popup buttons by view id;
	 * a fresh intent is built per click.
	 */
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intentSkip = new Intent();
			switch (v.getId()) {
			case R.id.submit_confirm:
				// Once the order exists, confirm means collecting payment: the window is dimmed to
				// 0.4 and onDismiss restores it.
				if (exitFlag) {
					WindowManager.LayoutParams lp = TradeSubmitVoluntarily.this.getWindow().getAttributes();
					lp.alpha = 0.4f;
					TradeSubmitVoluntarily.this.getWindow().setAttributes(lp);
					window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
				} else {
					submit(v);
				}
				break;
			case R.id.submit_newlahm:
				initMyDialog();
				break;
			case R.id.submit_stock:
				initStockWindow();
				stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.submit_LayoutMember:
				intentSkip.setClass(context, MemberActivity.class);
				startActivityForResult(intentSkip, KeyCode.rMember);
				break;
			case R.id.submit_LayoutLevel:
				// The rounded total travels as the intent action, as a string such as "24.0"; the
				// reply is handled under result code 2.
				intentSkip.setAction(totalp + "");
				intentSkip.setClass(context, TradeLevelActivity.class);
				startActivityForResult(intentSkip, KeyCode.rlevel);
				break;
			case R.id.submit_LayoutLevel_beizhu:
				// Request code 1105 is matched together with RESULT_OK in onActivityResult to read
				// the remark.
				startActivityForResult(new Intent(context, TradeSvfRemarkActivity.class), 1105);
				break;
			case R.id.submit_LayoutAmend:
				Intent intents = new Intent();
				intents.setClass(getApplicationContext(), TradeVoluntarilyAddressActivity.class);
				// The current name and phone go along; the reply is read under request code 1112
				// with RESULT_OK.
				intents.putExtra("newPhone", newPhone);
				intents.putExtra("newName", newName);
				startActivityForResult(intents, 1112);
				break;
			case R.id.PopStock_close:
				stockWindow.dismiss();
				break;
			case R.id.PopStock_sunmit:
				initStock();
				break;
			}
		}
	};

	/**
	 * Builds the payment popup once. Each method's radio button is visible only when its
	 * shared-preference flag is "1", checked via hidden. Cash needs its own flag plus either the
	 * cash-limit flag or manager status, and cash on delivery is fixed to hidden. A background
	 * drawable is set along with outside touch and focus, so a tap outside dismisses the popup,
	 * which calls onDismiss.
	 */
	private void initPopWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(this);

		RadioGroup group = (RadioGroup) popView.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView.findViewById(R.id.SubmitPopWeichat);
		RadioButton Cancel = (RadioButton) popView.findViewById(R.id.SubmitPopCancel);

		String str_AliPay = SharedPrefsUtil.getValue(context, KeyCode.IsEnableAliPay, "-1");
		hidden(str_AliPay, AliPay);

		String str_Cash = SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1");
		if (str_Cash.equals("1")) {
			String str_CashLimit = SharedPrefsUtil.getValue(context, KeyCode.IsEnableCashLimit, "-1");
			// Example: IsEnableCash "1", IsEnableCashLimit "0" and IsManager "1" show cash; with
			// IsManager "-1" it stays hidden.
			if (str_CashLimit.equals("1") || SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1").equals("1")) {
				Cash.setVisibility(View.VISIBLE);
			} else {
				Cash.setVisibility(View.GONE);
			}
		} else {
			Cash.setVisibility(View.GONE);
		}
		String str_Cod = "0";
		hidden(str_Cod, Cod);

		String str_SinaWeibo = SharedPrefsUtil.getValue(context, KeyCode.IsEnableSinaWeibo, "-1");
		hidden(str_SinaWeibo, SinaWeibo);
		String str_PosCard = SharedPrefsUtil.getValue(context, KeyCode.IsEnableStorePos, "-1");
		hidden(str_PosCard, PosCard);
		String str_UnionPay = SharedPrefsUtil.getValue(context, KeyCode.IsEnableUnionPay, "-1");
		hidden(str_UnionPay, UnionPay);
		String str_weChat = SharedPrefsUtil.getValue(context, KeyCode.IsEnableWeChat, "-1");
		hidden(str_weChat, weChat);

		Cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();

			}
		});
		group.setOnCheckedChangeListener(new onCheckPayListen());

	}

	/**
	 * Handles a payment choice. Cash and POS open their screens with the displayed payable amount
	 * plus the first trade's id and parent id. WeChat passes the first trade's pay URL as the
	 * action, plus its QR code. Request codes 5, 6 and 4 are used, though onActivityResult
	 * branches on the result code. Every path reads createTrades, so it needs a successful submit.
	 */
	class onCheckPayListen implements OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent intent = new Intent();
			switch (checkedId) {
			case R.id.SubmitPopCash:
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitVoluntarily.this, CalculatorActivity.class);
				startActivityForResult(intent, 5);
				window.dismiss();
				break;
			case R.id.SubmitPopCancel:
				window.dismiss();
				break;
			case R.id.SubmitPopCod:
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "货到付款", false);
				window.dismiss();
				break;
			case R.id.SubmitPopPosCard:
				intent.putExtra("Price", truePrice.getText().toString());
				intent.putExtra("TradeId", createTrades.get(0).getTradeId());
				intent.putExtra("isparent", createTrades.get(0).getParentId());
				intent.setClass(TradeSubmitVoluntarily.this, POSMachineActivity.class);
				startActivityForResult(intent, 6);
				window.dismiss();
				break;
			case R.id.SubmitPopWeichat:
				intent.setAction(createTrades.get(0).getWeixinPayUrl());
				intent.putExtra("WeixinPayQrCode", createTrades.get(0).getWeixinPayQrCode());
				intent.putExtra("tradeNum", createTrades.get(0).getTradeId());
				intent.setClass(TradeSubmitVoluntarily.this, WeChatActivity.class);
				startActivityForResult(intent, 4);
				window.dismiss();
				break;
			default:
				break;

			}
			// clearCheck fires this listener again with -1, which falls to default; the guard
			// stops that second call from clearing again. Unchecking lets the same method be
			// chosen a second time.
			if (checkedId != -1) {
				group.clearCheck();
			}

		}

	}

	/**
	 * Shows the button only for the value "1"; any other value, including the "-1" default, hides
	 * it. index must not be null, as equals is called on it after the reference check.
	 */
	private void hidden(String index, RadioButton radioButton) {
		if (index == "1" || index.equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates the footer and binds its views, then totals the rows. The item count sums
	 * quantities, totalp sums quantity times price, and freights takes the largest freight among
	 * rows not using receive method "1" (those count as 0). Quantities and prices must parse as
	 * Integer and Float, or this throws.
	 */
	private void init() {

		foot = LayoutInflater.from(context).inflate(R.layout.activity_tradesubmit_voluntarily_foot, null);

		totalprice = (TextView) foot.findViewById(R.id.submit_totalprice);
		name = (TextView) foot.findViewById(R.id.submit_name);
		name_Tag = (TextView) foot.findViewById(R.id.submit_name_tag);
		name_Tag.setText("预约信息");
		address = (TextView) foot.findViewById(R.id.submit_address);
		freight = (TextView) foot.findViewById(R.id.submit_face);
		truePrice = (TextView) this.foot.findViewById(R.id.submit_truePrice);

		phone = (TextView) foot.findViewById(R.id.submit_phone);
		aMout = (TextView) foot.findViewById(R.id.submit_amout);
		memberCrad = (TextView) foot.findViewById(R.id.submit_memberCard);
		this.submit_LayoutLevel_beizhu = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel_beizhu);
		this.submit_LayoutLevel_beizhu.setOnClickListener(this.clickListener);
		this.tv_tvf_remark = (TextView) foot.findViewById(R.id.tv_tvf_remark);

		levelText = (TextView) foot.findViewById(R.id.submit_level2);
		countyname = (TextView) foot.findViewById(R.id.submit_countyname);
		cityname = (TextView) foot.findViewById(R.id.submit_cityname);
		provincename = (TextView) foot.findViewById(R.id.submit_province);

		levelBtn = (ImageButton) foot.findViewById(R.id.submit_level);
		memberBtn = (ImageButton) foot.findViewById(R.id.submit_member);
		aMendBtn = (ImageButton) foot.findViewById(R.id.submit_amend);

		this.submit_level_beizhu = (ImageButton) foot.findViewById(R.id.submit_level_beizhu);

		layoutMember = (RelativeLayout) foot.findViewById(R.id.submit_LayoutMember);
		layoutLevle = (RelativeLayout) foot.findViewById(R.id.submit_LayoutLevel);
		layoutAmend = (RelativeLayout) foot.findViewById(R.id.submit_LayoutAmend);

		// Example: rows 2 × "10.50" with freight "5" and 1 × "3.00" with freight "8" give 3 items,
		// totalp 24.0, freights 8.0 and a payable of 32.0.
		int total = 0;
		freights = 0.0000f;
		totalp = 0.0000f;
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				Float price;
				Float f;
				total += Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal()).intValue();
				price = Float.valueOf(bases.get(i).getArrayList().get(j).getPrice());
				totalp += Integer.valueOf(bases.get(i).getArrayList().get(j).getTotal()).intValue() * price;
				LogUtils.d("totalp", totalp + "");
				if (array.get(j).getReceiveMethod().equals("1")) {
					f = 0f;
				} else {
					f = Float.valueOf(bases.get(i).getArrayList().get(j).getFreight());
				}
				if (f > freights) {
					freights = f;
				}
			}
		}
		// Kept before rounding, so promotion results in onActivityResult start from the raw sums.
		oFreightsFee = freights;
		oTotalpPay = totalp;

		// new BigDecimal(float) carries the float's exact binary value, so HALF_UP rounding
		// applies to that stored value rather than its printed form.
		BigDecimal bigTotal = new BigDecimal(totalp);
		totalp = bigTotal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		aMout.setText("共 " + total + " 件商品");
		totalprice.setText("合计: ￥" + totalp);
		freight.setText("￥" + totalp + " + " + "￥" + freights + "运费");

		// The payable sum is rounded again because adding two floats can bring back extra digits.
		BigDecimal bigReal = new BigDecimal(totalp + freights);
		float realPrice = bigReal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		truePrice.setText(realPrice + "");

		levelBtn.setOnClickListener(clickListener);
		memberBtn.setOnClickListener(clickListener);
		aMendBtn.setOnClickListener(clickListener);
		layoutMember.setOnClickListener(clickListener);
		layoutLevle.setOnClickListener(clickListener);
		layoutAmend.setOnClickListener(clickListener);

	}

	/**
	 * Called once the order is created. It hides the edit arrows and makes the member, promotion,
	 * address and remark rows unclickable, so values already sent with the order can no longer
	 * change on screen.
	 */
	private void lockClick() {
		levelBtn.setVisibility(View.INVISIBLE);
		memberBtn.setVisibility(View.INVISIBLE);
		aMendBtn.setVisibility(View.INVISIBLE);
		this.submit_level_beizhu.setVisibility(View.INVISIBLE);
		layoutMember.setClickable(false);
		layoutLevle.setClickable(false);
		layoutAmend.setClickable(false);
		submit_LayoutLevel_beizhu.setClickable(false);
	}

	/**
	 * Reads the cart from the launching intent; the extras must carry serialized "Child" and
	 * "Group" lists. It ends by starting the promotion request.
	 */
	private void initGoods() {
		bases = new ArrayList<mSubmit>();
		// memberid starts as "0", meaning no member chosen, until result code 1 sets it.
		memberid = "0";
		intents = getIntent();

		Bundle bundle = intents.getExtras();
		bases = (ArrayList<mSubmit>) bundle.getSerializable("Child");
		tag = (ArrayList<String>) bundle.getSerializable("Group");

		initLevel();

	}

	/**
	 * Runs after a payment result. It hides the confirm area and collects every row with receive
	 * method "1" into popList. If any exist, the stock layout is shown, and the take-code button
	 * appears only for managers. With no such rows, popList stays empty and the stock layout is
	 * left as it was.
	 */
	private void judgeStock() {

		confirmLayout.setVisibility(View.GONE);
		popList = new ArrayList<mPopStockData>();

		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> mBases = bases.get(i).getArrayList();// 二维数据

			for (int j = 0; j < mBases.size(); j++) {

				if (mBases.get(j).getReceiveMethod().equals("1")) {// 发货方式为1(备货)

					if (IsManager.equals("1")) {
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
	 * Rebuilt on each stock click so its list reflects the current popList. The window is dimmed
	 * here, before showing, and onDismiss restores it.
	 */
	private void initStockWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_trade_stocksubmit, null);
		stockWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		stockWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		stockWindow.setOutsideTouchable(true);
		stockWindow.setFocusable(true);
		stockWindow.setAnimationStyle(R.style.PopupAnimation);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.4f;
		this.getWindow().setAttributes(lp);
		stockWindow.setOnDismissListener(this);

		ListView stockView = (ListView) popView.findViewById(R.id.PopStock_listview);

		Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
		Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);

		cancel.setOnClickListener(clickListener);
		submitStock.setOnClickListener(clickListener);

		stockView.setAdapter(new PopStockListAdapter(context, popList));
	}

	/**
	 * Marks the first trade as picked up by posting the send-check request with receive method
	 * "1", take-code checking "0" and empty courier and express fields. When the response arrives,
	 * the popup closes, the stock layout hides and a toast confirms.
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
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				stockWindow.dismiss();
				stockLayout.setVisibility(View.GONE);
				ShowUtil.toast(context, "提货操作完成", 1000);
			}
		});

	}

	/**
	 * Deletes each ordered product from the local cart table, matching the logged-in user's store
	 * id and tenant id and the product's PID. After each delete it broadcasts "ShoppingCart" and
	 * then "MessageCart" from one reused intent, so listeners receive both broadcasts per product.
	 */
	private void cleanShoppingCar() {

		DBhelper dbHelper = new DBhelper(context);
		// The three placeholders are bound in order to store id, tenant id and PID from
		// selectionArgs.
		String selection = " StoreId  = " + " ?" + " and TenantId = ?" + " and PID = ?";
		Intent shoppingIntent = new Intent();
		shoppingIntent.setAction("ShoppingCart");

		for (int i = 0; i < bases.size(); i++) {
			System.out.println(bases.get(0).getArrayList().get(0).getPID() + "*");

			ArrayList<mDataBase> arrayList = bases.get(i).getArrayList();

			for (int j = 0; j < arrayList.size(); j++) {
				String[] selectionArgs = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
						arrayList.get(j).getPID() };
				dbHelper.deleteDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);

				LogUtils.d("PID", arrayList.get(j).getPID());
				shoppingIntent.setAction("ShoppingCart");
				sendBroadcast(shoppingIntent);
				shoppingIntent.setAction("MessageCart");
				sendBroadcast(shoppingIntent);

			}
		}
	}

	/**
	 * Dispatches on resultCode, not requestCode: 1 is a member, 2 a promotion, 3 an address, and
	 * 4, 5 and 6 are completed payments. Remark and appointment replies arrive as RESULT_OK (-1),
	 * which no switch case uses, and are told apart by request codes 1105 and 1112 below. Cases 1
	 * to 6 read data without a null check, so those screens must return an intent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			// The member's name and phone fill the consignee fields and are kept for the
			// appointment screen.
			newName = data.getStringExtra(KeyCode.MemberName);
			newPhone = data.getStringExtra(KeyCode.AdressPhone);
			memberCrad.setText(data.getStringExtra(KeyCode.MemberPhone));
			memberid = data.getStringExtra(KeyCode.MemberID);
			name_Tag.setText("收货人: ");
			name.setText(newName);
			phone.setText(newPhone);
			provincename.setText("如有需要,可填写预约时间");
			break;
		case 2:
			// The promotion value arrives in the action: an amount for PromoWay "1", or a discount
			// in tenths for "0". An empty or "null" action leaves the totals unchanged.
			if (data.getAction().equals("") || data.getAction().equals("null")) {

			} else {
				if (data.getStringExtra("PromoWay").equals("1")) {// 减价
					// Example: totalp 24.0, action "30" and freight 8 give 24 - 30 < 0, so the
					// goods part is clamped to 0 and bLevel is 8.
					levelPrice = Float.valueOf(data.getAction());
					if (totalp - levelPrice >= 0) {
						bLevel = new BigDecimal(totalp - levelPrice + oFreightsFee);
					} else {
						bLevel = new BigDecimal(0 + oFreightsFee);
					}

				} else if (data.getStringExtra("PromoWay").equals("0")) {// 打折
					// Example: action "8" gives s = 1 - 0.8 = 0.2, so levelPrice is 4.8 off a
					// totalp of 24.0, and bLevel is 19.2 plus freight.
					Float s = 1 - Float.valueOf(data.getAction()) / 10;
					levelPrice = totalp * s;
					bLevel = new BigDecimal(totalp - levelPrice + oFreightsFee);

				} else if (data.getStringExtra("PromoWay").equals("9")) {// 没有优惠
					// No promotion: levelPrice resets and the original unrounded sums are used.
					levelPrice = 0f;
					bLevel = new BigDecimal(oTotalpPay + oFreightsFee);
					bLevel.setScale(2, BigDecimal.ROUND_UP);
				} else {
					bLevel = new BigDecimal(totalp + oFreightsFee);
				}
				// Freight clearing overrides the amount computed above, recomputing from totalp -
				// levelPrice with freight 0 and clamping at 0. Otherwise freights returns to the
				// original value, undoing an earlier clearing.
				if (data.getStringExtra("IsClearFreight").equals("1")) {
					freights = 0f;
					bLevel = new BigDecimal(totalp - levelPrice + freights);
					if (totalp - levelPrice >= 0) {
						bLevel = new BigDecimal(totalp - levelPrice + freights);
					} else {
						bLevel = new BigDecimal(0 + freights);
					}
				} else {
					freights = oFreightsFee;
				}

				// levelPrice is shown with at most two fraction digits in the default locale's
				// format. The payable is rounded HALF_UP to two places and becomes what submit
				// sends as totalprice.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				String d = levelPrice.toString();

				String fb = nf.format(Double.valueOf(d));
				float p = bLevel.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				freight.setText("￥ " + totalp + " + ￥ " + freights + "运费" + " -  " + fb + " " + "优惠");
				truePrice.setText(p + "");
				levelText.setText("选择优惠: " + data.getStringExtra("PromoName"));
				// PromoId is sent as promoid in submit; it stays "0" until a promotion is chosen.
				PromoId = data.getStringExtra("PromoId");
			}
			break;
		case 3:

			// Address codes are stored as view tags; submit reads them back, using "" for any
			// missing tag.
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
			// Each payment result shows the stock controls and closes the payment popup. The
			// toasts after WeChat and POS payments are delayed by 1500 and 1000 ms.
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
		}

		if ((resultCode == RESULT_OK) && (requestCode == 1105)) {
			this.remarkbuyer = data.getStringExtra("remarkbuyer");
			this.tv_tvf_remark.setText(this.remarkbuyer);
		}

		// appointmenttime keeps the formatted value for the server, while the screen shows
		// showTime; an empty showTime leaves the previous text in place.
		if ((resultCode == RESULT_OK) && (requestCode == 1112)) {
			name.setText(data.getStringExtra("name"));
			phone.setText(data.getStringExtra("phone"));
			String time = data.getStringExtra("showTime");
			if (!TextUtils.isEmpty(time)) {
				provincename.setText("预约时间:" + time);
			}
			appointmenttime = data.getStringExtra("formatTime");
		}
	}

	private void initDialog() {
		View view = View.inflate(this, R.layout.mydialog_takecode, null);
		mDialog = new MiddleDialog(this, view);
		LogUtils.d("提货码", TakeCode);
		((TextView) view.findViewById(R.id.takecode_string))
				.setText(getResources().getString(R.string.takecode_miaosu1) + TakeCode + getResources().getString(R.string.takecode_miaosu2));

		view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/**
	 * Shows the created order's take code in a centred dialog. TakeCode is null before submit
	 * succeeds; the button that opens this dialog is shown by judgeStock for managers.
	 */
	private void initMyDialog() {
		View view = View.inflate(this, R.layout.mydialog_select_takecode, null);
		mDialog = new MiddleDialog(this, view);

		((TextView) view.findViewById(R.id.takecode_string)).setText("提货码:" + TakeCode);

		view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/**
	 * Builds the order from what the footer shows: consignee, phone and address text, region codes
	 * from view tags, each product's id and quantity, the chosen promotion, member, remark and
	 * appointment, and the displayed payable as totalprice; receive method is fixed to "1". On a
	 * response it opens the payment popup, keeps the created trades and the first trade's take
	 * code, relabels and recolours the button, locks the footer and sets exitFlag.
	 */
	private void submit(final View v) {

		mMutableDictionary params = new mMutableDictionary();

		String provincecode = "";
		String countycode = "";
		String citycode = "";

		if (provincename.getTag() != null) {
			provincecode = provincename.getTag().toString();
		}

		if (countyname.getTag() != null) {
			countycode = countyname.getTag().toString();
		}
		if (cityname.getTag() != null) {
			citycode = cityname.getTag().toString();
		}

		mMutableDictionary addressParams = new mMutableDictionary();

		addressParams.SetValues("phone", phone.getText().toString());
		addressParams.SetValues("consignee", name.getText().toString());
		addressParams.SetValues("provincecode", provincecode);
		addressParams.SetValues("address", address.getText().toString());
		addressParams.SetValues("cityname", cityname.getText().toString());
		addressParams.SetValues("citycode", citycode);
		addressParams.SetValues("countycode", countycode);
		addressParams.SetValues("countyname", countyname.getText().toString());
		addressParams.SetValues("provincename", provincename.getText().toString());
		addressParams.SetValues("addressid", "0");
		params.SetValues("address", addressParams);

		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		for (int i = 0; i < bases.size(); i++) {
			ArrayList<mDataBase> array = bases.get(i).getArrayList();
			for (int j = 0; j < array.size(); j++) {
				mMutableDictionary goodsObj = new mMutableDictionary();
				goodsObj.SetValues("goodsid", bases.get(i).getArrayList().get(j).getPID());
				goodsObj.SetValues("amount", bases.get(i).getArrayList().get(j).getTotal());
				goodsList.add(goodsObj);

			}
		}
		params.SetValues("goodslist", goodsList);
		params.SetValues("promoid", PromoId);
		params.SetValues("totalprice", truePrice.getText().toString());
		params.SetValues("memberid", memberid);
		params.SetValues("receivemethod", "1");
		params.SetValues("remarkbuyer", remarkbuyer);
		params.SetValues("appointmenttime", appointmenttime);
		LogUtils.d("实际支付", truePrice.getText().toString() + "-" + PromoId);

		Server_API api = Server_API.OMS_API_TRADE_POST_NEW;

		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {

				WindowManager.LayoutParams lp = TradeSubmitVoluntarily.this.getWindow().getAttributes();
				lp.alpha = 0.4f;
				TradeSubmitVoluntarily.this.getWindow().setAttributes(lp);
				// The popup is anchored to the clicked view, which the callback can capture
				// because v is final.
				window.showAtLocation(v, Gravity.BOTTOM, 0, 5);

				createTrades = TradeDetailAnalyzing.mCreateTrades((JSONArray) resData.getData());
				TakeCode = createTrades.get(0).getTakeCode();

				submit.setText("订单收款");

				submit.setBackgroundResource(R.drawable.buttongreen);
				lockClick();
				exitFlag = true;
				// The cart is cleared only when the screen was launched with action "guangbo";
				// getAction must not return null here.
				Intent t = getIntent();
				if (t.getAction().equals("guangbo")) {
					cleanShoppingCar();
				}
			}

		});

	}

	/**
	 * Public with a single View parameter, the signature an XML onClick attribute uses. Once the
	 * order exists, it returns to TabActivity with FLAG_ACTIVITY_CLEAR_TOP, removing activities
	 * above it; before that, it just closes this screen.
	 */
	public void SubmitCick(View v) {
		if (exitFlag) {
			Intent intent = new Intent();
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, TabActivity.class);

			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Back without repeat follows the same rule as SubmitCick. The method returns true for every
	 * key, so key-down events stop here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (exitFlag) {
				Intent intent = new Intent();
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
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
	 * Shared by both popups: restores full window opacity after the 0.4 dimming applied when
	 * either one opens.
	 */
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 1.0f;
		this.getWindow().setAttributes(lp);

	}
}
