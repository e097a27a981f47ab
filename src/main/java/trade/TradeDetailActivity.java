/*
 * Shows the detail of one trade and drives the store-side actions on it: closing, choosing a
 * payment method, cash on delivery, store pickup and posting a credit trade. The trade id arrives
 * as the launching Intent's action, and initdata sends it through Util.HttpSend; its callback
 * fills the list header and footer, groups the goods for TradeDetailAdapter, and sets which action
 * bar is visible from the trade state, receive method, payment method and the manager flag.
 * Buttons route through onClick to popups and dialogs, and those send further requests or start
 * payment activities. The payment activities report back through onActivityResult result codes
 * 4–6, and address edits come back as codes 1 and 3. Element 0 of arrayList is the trade that
 * every handler reads, and the static flag_tk picks which pickup flow the stock button opens.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import areaPicker.CityPicker.OnSelectingListener;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeDetailAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mGoodList;
import com.syteza.lahm.Retail.store.model.mLogistics;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPopStockData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mTradeDetail_;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.GoodsSubListEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

import payment.CalculatorActivity;
import payment.POSMachineActivity;
import payment.WeChatActivity;

import ui.widget.ArrayWheelAdapter;
import ui.widget.OnWheelScrollListener;
import ui.widget.WheelView;

/**
 * 交易详情获取
 */
public class TradeDetailActivity extends Activity implements OnClickListener,OnDismissListener{
	private TitleView mTitleView;//标题
	private Button submit;//提交
	private Button close;//关闭
	private TradeDetailAdapter adapter;	
	private LinearLayout layouts;//关闭和提交按钮
	private LinearLayout stockLayout;// 提货按钮
	private Button stocks;//提货
	private Button select;//查看提货码
	private View head;// 借口适配器头部
	private View foot;// 接口适配器尾部
	private TextView trade_detail_nameText;// 客户类型
	private TextView TradeState;// 交易状态
	private TextView FeeTotal;// 费用合计
	private TextView FeeFreight;// 运费
	private TextView ConsigneeName;// 收货人名字
	private TextView address;// 收货地址
	private TextView ConsigneePhone;// 电话
	private RelativeLayout logistticLayout;// 物流
	private TextView LogisticsState;// 物流状态
	private TextView LogisticsTime;// 物流时间
	private RelativeLayout headLayout;// 头部布局
	private RelativeLayout personLayout;// 收获人对象
	private TextView _FeeTotal;// 合计
	private TextView _TradeNum;// 交易单号
	private TextView _PayNum;// 支付流水号
	private TextView _MakeTime;// 创建时间
	private TextView _remark;// 留言
	private TextView _Amout;// 件数
	private TextView _Face;// 线下合计
	private TextView _TruePrice;// 实际金额
	private ExpandableListView listView;// 组适配器
	/**
	 * Parsed trade entries, cleared and refilled on each initdata response; almost every reader
	 * uses only element 0, so handlers that touch it assume a response has already arrived.
	 */
	private ArrayList<mTradeDetail_> arrayList;
	/**
	 * Logistics records of element 0, refilled on each response; only the last one reaches the
	 * header.
	 */
	private ArrayList<mLogistics> logistics;
	/**
	 * Rows for the pickup-confirm list, rebuilt by initStockWindow from the goods of every entry
	 * in arrayList.
	 */
	private ArrayList<mPopStockData> popList;
	/**
	 * The launching Intent; its action string is the trade id sent as "tradeid" in the detail,
	 * close, pickup and address requests.
	 */
	private Intent intent;
	/**
	 * Trade state string from the server, set only in initdata's callback; setView and the
	 * personLayout, logistics and close branches of onClick parse it with Integer.valueOf, so it
	 * must be numeric and loaded first.
	 */
	private String state;
	/**
	 * Receive method of element 0: "1" switches the header to appointment fields and enables the
	 * pickup flow, "2" shows the delivery time, and only "0" allows editing the consignee.
	 */
	private String recrive;
	private String type;
	/**
	 * Window attributes captured once in onCreate and reused by the city picker to dim and restore
	 * the screen; dark() and onDismiss fetch fresh attributes instead.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Shared by initDialog and initMyDialog; each call replaces it with a new dialog, so dismiss
	 * acts on the latest one.
	 */
	private MiddleDialog mDialog;
	private TextView startTime;
	/**
	 * One receive-method value per trade entry, handed to TradeDetailAdapter together with the
	 * goods groups.
	 */
	private ArrayList<String> tags;//标签
	private String tradeNum;
	/**
	 * Read from SharedPrefsUtil in onCreate with the string "null" as default; only the value "1"
	 * counts as manager, which reveals the take-code button and the posting bar.
	 */
	private String IsManager = "null";
	/**
	 * Pickup code of element 0, shown by both take-code dialogs.
	 */
	private String TakeCode;//提货码
	/**
	 * Group of all non-combo goods, built fresh on each response.
	 */
	private ArrayList<GoodsSubListEntity> dataChild;
	/**
	 * Static, so it is shared by every instance and reset to true in onCreate. True makes the
	 * stock button open the six-digit code entry and send the typed code; dealClose sets it false
	 * so the button opens stockWindow and sends checktakecode "0".
	 */
	static boolean flag_tk = true;//判断提货方式
	private Button tradeDetail_stock_ismanager;//到账入账
	/**
	 * Confirm dialog for posting a credit trade; built in init and rebuilt on demand if null.
	 */
	private MiddleDialog gatheringDialog;
	private TextView tv_gathering_money;
	/* 选择关闭订单 */
	private PopupWindow closeWindow;
	/**
	 * Close-reason wheel; its current index plus one is sent as closereason.
	 */
	private WheelView wv_close;
	
	private Context context;
	/**
	 * Payment-method chooser, rebuilt by initPopWindow on every submit click and dismissed by
	 * dealClose and the radio listener.
	 */
	private PopupWindow window;
	/**
	 * City picker popup, created only by initpopState when cash on delivery is chosen.
	 */
	private PopupWindow popWindow;
	/**
	 * Pickup-code popup, rebuilt on each pickup click while flag_tk is true.
	 */
	private PopupWindow Pop_pickUp;
	/**
	 * Pickup-confirm popup, created only by initStockWindow from dealClose.
	 */
	private PopupWindow stockWindow;
	/** 提货码弹窗取消或确认 */
	private Button pick_Cancle;
	private Button pick_Certain;
	/** 键盘事件 */
	private LinearLayout pick_Layout;
	/**
	 * Six dots that mirror how many digits of the pickup code have been typed; the watcher toggles
	 * them.
	 */
	private ImageView yuan;
	private ImageView yuan2;
	private ImageView yuan3;
	private ImageView yuan4;
	private ImageView yuan5;
	private ImageView yuan6;
	/** 提货码输入框 */
	private EditText pick_edit;
	/** 挂账入账布局 */
	private LinearLayout tradeDetail_layout3;
	/** 货到付款使用的Dialog */
	private MiddleDialog mPpSubmitDialog;
	/** 货到付款信息变量 */
	private String consigneename;
	private String consigneeaddress;
	private String consigneephone;
	/**
	 * Cash-on-delivery form fields, filled from the trade when that option is picked and read by
	 * MyOnclick on confirm.
	 */
	private EditText address_detail;
	private EditText address_name;
	private EditText address_phone;
	/**
	 * Each region view holds the region name as text and its code as tag; commitCashOnArrival
	 * sends the tags.
	 */
	private TextView address_provincename;
	private TextView address_cityname;
	private TextView address_country;
	
	private LinearLayout addressLayout;// 地址选择
	/** 城市布局文件 */
	private CityPicker cityPicker;

	/**
	 * Binds the title bar, action buttons and list, inflates the header and footer, then loads the
	 * trade and prepares the close popup and the cash-on-delivery dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tradedetail_main);
		context = this;
		intent = getIntent();
		/* 设置标题栏 */
		mTitleView = (TitleView) findViewById(R.id.tiv_xiangxi);
		mTitleView.setLeftToBack(this);
		// Resets the static pickup flag, since a value left false by an earlier instance would
		// otherwise carry over.
		flag_tk = true;
		lp = getWindow().getAttributes();
		listView = (ExpandableListView) findViewById(R.id.tradeDetail_listview);
		close = (Button) findViewById(R.id.tradeDetail_close);
		submit = (Button) findViewById(R.id.tradeDetail_sunmit);
		close.setOnClickListener(this);
		submit.setOnClickListener(this);
		layouts = (LinearLayout) findViewById(R.id.tradeDetail_layout);
		stockLayout = (LinearLayout) findViewById(R.id.tradeDetail_layout2);
		tradeDetail_layout3 = (LinearLayout) findViewById(R.id.tradeDetail_layout3);
		stocks = (Button) findViewById(R.id.tradeDetail_stock);
		tradeDetail_stock_ismanager = (Button) findViewById(R.id.tradeDetail_stock_ismanager);
		select = (Button) findViewById(R.id.tradeDetail_takecode);
		stocks.setOnClickListener(this);
		select.setOnClickListener(this);
		tradeDetail_stock_ismanager.setOnClickListener(this);
		// Read before any response arrives, because setView and the response callback both test
		// it.
		IsManager = SharedPrefsUtil.getValue(this, KeyCode.IsManager, "null");
		LayoutInflater inflater = LayoutInflater.from(context);
		// Header and footer must exist before init, which looks up the detail views inside them.
		foot = inflater.inflate(R.layout.tradedetail_foot, null);
		head = inflater.inflate(R.layout.head_tradedetail, null);
		// Must run before initdata, since the response callback writes into the views bound here.
		init();// 初始化控件
		head.setPadding(0, 0, 0, 5);
		foot.setPadding(0, 0, 0, 10);
		// Asynchronous; the header, footer and list are filled only in the response callback.
		initdata();// 网络数据请求
		// Built now because the close button shows this popup directly without rebuilding it.
		initCloseWindow2();// 初始化关闭订单弹窗
		initPpSubmitDialog();// 初始化货到付款弹窗
	}

	/* 提货界面--提货码匹配!! */
	private void pickUp() {
		// Builds a new pickup-code popup on each call; the confirm button stays governed by the
		// watcher, which enables it only at exactly six characters.
		View pickView = getLayoutInflater().inflate(R.layout.pop_pickup, null);
		Pop_pickUp = new PopupWindow(pickView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		initpop(Pop_pickUp);
		// Resizes the popup when the soft keyboard opens so the code field and buttons remain
		// reachable.
		Pop_pickUp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Pop_pickUp.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		pick_Layout = (LinearLayout) pickView.findViewById(R.id.pickup_layout);// 拨打键盘区域
		pick_Cancle = (Button) pickView.findViewById(R.id.pickup_Cancel);
		pick_Certain = (Button) pickView.findViewById(R.id.pickup_Certain);
		yuan = (ImageView) pickView.findViewById(R.id.pickup__yuan);
		yuan2 = (ImageView) pickView.findViewById(R.id.pickup__yuan2);
		yuan3 = (ImageView) pickView.findViewById(R.id.pickup__yuan3);
		yuan4 = (ImageView) pickView.findViewById(R.id.pickup__yuan4);
		yuan5 = (ImageView) pickView.findViewById(R.id.pickup__yuan5);
		yuan6 = (ImageView) pickView.findViewById(R.id.pickup__yuan6);
		pick_edit = (EditText) pickView.findViewById(R.id.pickup_EditText);
		// The watcher drives the dots and the confirm button state as digits are typed.
		pick_edit.addTextChangedListener(watcher);
		pick_Layout.setOnClickListener(this);
		pick_Cancle.setOnClickListener(this);
		pick_Certain.setOnClickListener(this);
	}

	/**
	 * 设置视图
	 */
	private void setView() {
		// Receive method "1" hides freight and logistics and relabels the name row for an
		// appointment.
		if (recrive.equals("1")) {
			FeeFreight.setVisibility(View.INVISIBLE);
			trade_detail_nameText.setText("预约人: ");
			logistticLayout.setVisibility(View.GONE);// 设置物流是否显示
		}
		// 显示送货时间
		if (recrive.equals("2")) {
			startTime.setVisibility(View.VISIBLE);
		}
		// Only states 0 and 1 change visibility here; any other number leaves the layouts as they
		// are, and a non-numeric state throws NumberFormatException.
		switch (Integer.valueOf(state)) {
		case 0:// 未支付，可关闭和提交
			layouts.setVisibility(View.VISIBLE);
			close.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);
			stockLayout.setVisibility(View.GONE);
			break;
		case 1:// 已支付，判断是否是门店提货
			// For a paid trade, receive methods 0 and 2 hide the pickup bar; every other value
			// shows it, with the take-code button only for a manager.
			switch (Integer.valueOf(recrive)) {
			case 0:
				stockLayout.setVisibility(View.GONE);
				break;
			case 2:
				stockLayout.setVisibility(View.GONE);
				break;
			default:// 其余视为门店提货;
				stockLayout.setVisibility(View.VISIBLE);
				if (IsManager.equals("1")) {
					select.setVisibility(View.VISIBLE);
				} else {
					select.setVisibility(View.GONE);
				}
				break;
			}
			break;
		}
	}

	/**
	 * Looks up the header and footer views and creates the lists; head and foot must already be
	 * inflated.
	 */
	private void init() {
		/*头部信息*/
		TradeState = (TextView) head.findViewById(R.id.trade_detail_state);
		FeeTotal = (TextView) head.findViewById(R.id.trade_detail_money);
		FeeFreight = (TextView) head.findViewById(R.id.trade_detail_fright);
		trade_detail_nameText = (TextView) head.findViewById(R.id.trade_detail_nameText);
		ConsigneeName = (TextView) head.findViewById(R.id.trade_detail_name);
		address = (TextView) head.findViewById(R.id.trade_detail_address);
		LogisticsState = (TextView) head.findViewById(R.id.trade_LogisticsState);
		LogisticsTime = (TextView) head.findViewById(R.id.trade_time);
		headLayout = (RelativeLayout) head.findViewById(R.id.trade_detail_headlayout);
		ConsigneePhone = (TextView) head.findViewById(R.id.trade_detail_phone);// 手机号
		logistticLayout = (RelativeLayout) head.findViewById(R.id.trade_logisticLayout);
		personLayout = (RelativeLayout) head.findViewById(R.id.trade_detail_personLayout);
		// Both rows handle their taps in onClick, which gates them again by state and receive
		// method.
		logistticLayout.setOnClickListener(this);// 设置物流点击事件
		personLayout.setOnClickListener(this);// 设置收货人信息点击事件
		/*底部数据*/
		_FeeTotal = (TextView) foot.findViewById(R.id.tradeDetail_Sum);
		_PayNum = (TextView) foot.findViewById(R.id.tradeDetail_PayNum);
		startTime = (TextView) foot.findViewById(R.id.tradeDetail_Pay_time);
		_MakeTime = (TextView) foot.findViewById(R.id.tradeDetail_makeTime);
		_remark = (TextView) foot.findViewById(R.id.tradeDetail_remark);
		_TradeNum = (TextView) foot.findViewById(R.id.tradeDetail_TradeNum);
		_Amout = (TextView) foot.findViewById(R.id.tradeDetail_aMout);// 件数
		_Face = (TextView) foot.findViewById(R.id.Trade_Detail_face);
		_TruePrice = (TextView) foot.findViewById(R.id.Trade_Detail_truePrice);
		/* 数据初始化 */
		arrayList = new ArrayList<mTradeDetail_>();
		tags = new ArrayList<String>();// 用于存储标签类型
		logistics = new ArrayList<mLogistics>();
		// Footer and header are attached here, before the response callback calls setAdapter.
		listView.addFooterView(foot);
		listView.addHeaderView(head);
		// Creates the posting dialog up front so its amount text view exists when the posting
		// button is tapped.
		initGatheringDialog();
	}

	/**
	 * Requests the trade by the id in the Intent's action and rebuilds the whole screen in the
	 * callback; it is called again after a close by reason and after an address update, so every
	 * list is cleared before refilling.
	 */
	private void initdata() {
		LogUtils.e("Intent---订单id", intent.getAction());
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		Server_API api = Server_API.OMS_API_TRADE_BYTRADEID;
		new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("订单详情", resData.getData().toString());
				/* 将交易详情的JSON串转换成ArrayList存储起来 */
				arrayList.clear();
				// The parser's result must hold at least one entry, since the lines below all read
				// index 0.
				arrayList.addAll(TradeDetailAnalyzing.mTradeDetail_((JSONObject) resData.getData()));
				logistics.clear();
				// Logistics may be null in the parsed entry, in which case the list stays empty.
				if (arrayList.get(0).getLogistics() != null) {
					logistics.addAll(arrayList.get(0).getLogistics());
				}
				state = arrayList.get(0).getTradeState();// 交易状态
				recrive = arrayList.get(0).getReceiveMethod();// 取货方式
				type = arrayList.get(0).getSellerType();
				TakeCode = arrayList.get(0).getTakeCode();
				setView();// 设置相应布局文件的可见性
				// State "3" with payment method "6", and state "1" with receive method "1", each
				// pass a fixed code to formatTradeState instead of the raw state; any other trade
				// shows the translated server state.
				if (state.equals("3") && arrayList.get(0).getPaymentMethod().equals("6")) {// 货到付款
					TradeState.setText(Translation.formatTradeState("10086"));
				} else if (state.equals("1")&& arrayList.get(0).getReceiveMethod().equals("1")) {// 门店提货
					TradeState.setText(Translation.formatTradeState("10087"));
				} else {
					TradeState.setText(Translation.formatTradeState(arrayList.get(0).getTradeState()));
				}
				FeeTotal.setText("订单金额(含运费): ￥" + arrayList.get(0).getFeeFinal());
				FeeFreight.setText("运费: ￥" + arrayList.get(0).getFeeFreight());
				/* 设置收货地址及联系人信息 */
				if(recrive.equals("1")){
					address.setText("预约时间: "+arrayList.get(0).getAppInfo().getAppointmentTime());
					ConsigneeName.setText(arrayList.get(0).getAppInfo().getCustomerName());
					ConsigneePhone.setText(arrayList.get(0).getAppInfo().getCustomerPhone());
				}else{
					address.setText("收货地址: " + arrayList.get(0).getDetailAddress());
					ConsigneeName.setText(arrayList.get(0).getConsigneeName());
					ConsigneePhone.setText(arrayList.get(0).getConsigneePhone());
					startTime.setText("送货时间: "+ arrayList.get(0).getAppInfo().getAppointmentTime());
				}
				_FeeTotal.setText("合计: ￥" + arrayList.get(0).getFeeTotal());
				// Both a null and an empty pay number show the "无" text.
				if (arrayList.get(0).getTradePayNo() == null || arrayList.get(0).getTradePayNo().equals("")) {
					_PayNum.setText("支付流水号: 无");
				} else {
					_PayNum.setText("支付流水号: " + arrayList.get(0).getTradePayNo());
				}
				_MakeTime.setText("创建时间:" + arrayList.get(0).getCreateTime());
				_remark.setText("备注 : " + arrayList.get(0).getRemarkBuyer());

				tradeNum = arrayList.get(0).getTradeId();// 交易号
				_TradeNum.setText("订单号码: " + tradeNum);
				_Amout.setText("共 " + arrayList.get(0).getGoodsAmount()+ " 件商品");
				// Builds the breakdown text from the raw strings without arithmetic; with total
				// 100, freight 10 and reduction 5 it reads "￥100 + ￥10 - ￥5", while the line below
				// shows the server's final fee.
				_Face
						.setText("￥" + arrayList.get(0).getFeeTotal() + " + ￥"
								+ arrayList.get(0).getFeeFreight() + " - ￥"
								+ arrayList.get(0).getFeeReduce());
				_TruePrice.setText("￥" + arrayList.get(0).getFeeFinal());// 最后付款

				/* 展示物流信息 */
				if (logistics.size() > 0) {
					// Each pass overwrites the same two views, so only the last logistics record
					// stays visible.
					for (int i = 0; i < logistics.size(); i++) {
						LogisticsState.setText(logistics.get(i).getContent());
						LogisticsTime.setText(logistics.get(i).getTime());
					}
				}
				/* 初始化组列表家具标签信息 */
				tags.clear();
				// One tag per trade entry, in list order.
				for (int i = 0; i < arrayList.size(); i++) {
					tags.add(arrayList.get(i).getReceiveMethod());
				}

				ArrayList<ArrayList<GoodsSubListEntity>> dataGroup = new ArrayList<ArrayList<GoodsSubListEntity>>();
				// 分离单品
				boolean flag = false;
				dataChild = new ArrayList<GoodsSubListEntity>();
				for (int i = 0; i < arrayList.get(0).getGoodsLists().size(); i++) {
					if (arrayList.get(0).getGoodsLists().get(i).getIsCombo().equals("0")){
						flag = true;
						GoodsSubListEntity entity = new GoodsSubListEntity();
						entity.setAmount(arrayList.get(0).getGoodsLists().get(i).getAmount());
						entity.setGoodsId(arrayList.get(0).getGoodsLists().get(i).getGoodsId());
						entity.setSubGoodsId(arrayList.get(0).getGoodsLists().get(i).getTradeId());
						entity.setPriceFinal(arrayList.get(0).getGoodsLists().get(i).getFeeUnit());
						entity.setGoodsPicture(arrayList.get(0).getGoodsLists().get(i).getGoodsPicture());
						entity.setGoodsName(arrayList.get(0).getGoodsLists().get(i).getGoodsName());
						entity.setIsCombo("0");
						dataChild.add(entity);
					}
				}
				if (flag) {
					dataGroup.add(dataChild);
				}
				// Each combo becomes its own group whose children are its sub-goods, each carrying
				// the combo's name, unit fee and amount; e.g. two singles plus one three-part
				// combo give groups [2 singles] and [3 parts], so groupCount is 2.
				for (int k = 0; k < arrayList.get(0).getGoodsLists().size(); k++) {
					if (arrayList.get(0).getGoodsLists().get(k).getIsCombo().equals("1")){
						ArrayList<GoodsSubListEntity> comboChild = new ArrayList<GoodsSubListEntity>();
						for (int j = 0; j < arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().size(); j++) {
							GoodsSubListEntity entity = new GoodsSubListEntity();
							entity.setAmount(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getAmount());
							entity.setGoodsId(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getGoodsId());
							entity.setSubGoodsId(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getSubGoodsId());
							entity.setPriceFinal(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getPriceFinal());
							entity.setGoodsPicture(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getGoodsPicture());
							entity.setGoodsName(arrayList.get(0).getGoodsLists().get(k).getMyGoodsSubListEntity().get(j).getGoodsName());
							entity.setTotalPriceFinal(arrayList.get(0).getGoodsLists().get(k).getFeeUnit());
							entity.setTotalGoodsName(arrayList.get(0).getGoodsLists().get(k).getGoodsName());
							entity.setTotalAmount(arrayList.get(0).getGoodsLists().get(k).getAmount());
							entity.setIsCombo("1");
							comboChild.add(entity);
						}
						dataGroup.add(comboChild);
					}
				}
				adapter = new TradeDetailAdapter(context, dataGroup, tags);
				listView.setAdapter(adapter);
				int groupCount = adapter.getGroupCount();
				// Expands every group so all goods show without tapping.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
				
				/* 如果是门店负责人--则显示挂账的入账方式*/
				if(IsManager.equals("1")){
					/* 交易为门店提交的挂账 */
					if(arrayList.get(0).getPaymentMethod().equals("6")){
						// For a manager, a trade with payment method "6", state "3" and a receive
						// method other than "0" shows only the posting bar; this runs after
						// setView, so it overrides the visibility chosen there.
						if(arrayList.get(0).getTradeState().equals("3")){
							if(!(arrayList.get(0).getReceiveMethod().equals("0"))){
								/*挂账流程*/
								tradeDetail_layout3.setVisibility(View.VISIBLE);
								layouts.setVisibility(View.GONE);
								stockLayout.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		});
	}

	/**返回键清除页面,同时返回上一个界面*/
	public void TradeDetailclick(View v) {
		finish();
	}

	/** 设置阴影 */
	private void dark() {
		// Dims the screen to 0.4 alpha; popups configured by initpop restore full alpha through
		// onDismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Handles taps for the activity buttons, the header rows and the popup and dialog views that
	 * register this activity as listener, keyed by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 挂账入账 */
		case R.id.tv_call_cancle:// 取消
			// Cancel in the posting dialog only hides it; nothing is sent.
			gatheringDialog.dismiss();
			break;
		case R.id.tv_call_confire:// 确认入账
			// Sends the posting request; the dialog is dismissed only when the response arrives.
			commitStoreCodeClearing();//提交网络请求
			break;
		
		case R.id.tradeDetail_close:// 关闭
			// Dims before showing, so the close popup's dismiss listener can restore the screen.
			dark();
			closeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_sunmit:// 提交
			// Rebuilt on every click so each payment option's visibility reflects the current
			// preference values.
			initPopWindow();
			dark();
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tradeDetail_takecode:// 查看提货码
			initMyDialog();
			break;
		case R.id.tradeDetail_stock:// 提货
			// True opens the code entry popup; false uses stockWindow, which exists only after
			// dealClose has built it.
			if(flag_tk){
				pickUp();
				dark();
				Pop_pickUp.showAtLocation(v, Gravity.CENTER, 0, 0);
			} else {
				/*显示PopStock弹窗*/
				dark();
				stockWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tradeDetail_stock_ismanager://挂账入账
			// The amount text is set before showing; if the dialog is missing it is rebuilt, which
			// also rebinds tv_gathering_money.
			tv_gathering_money.setText("确认将"+arrayList.get(0).getFeeFinal()+"元入账?");
			if(gatheringDialog!=null){
				gatheringDialog.show();
			}else{
				initGatheringDialog();
				gatheringDialog.show();
			}
			break;
		case R.id.trade_detail_personLayout:// 编辑收货人信息
			// Consignee editing is allowed only for receive method "0" and a state below 2.
			int s = Integer.valueOf(state);
			if (recrive.equals("0") && s < 2) {// 取货方式为0才能编辑收货人,且支付类状态小于2
				Intent intents = new Intent();
				intents.setClass(TradeDetailActivity.this,SelectAdress.class);
				intents.setAction(arrayList.get(0).getMemberId());// 传入会员ID
				// The picked address comes back through onActivityResult, which switches on the
				// result code rather than on this request code.
				startActivityForResult(intents, KeyCode.rAddress);
			}
			break;
		case R.id.PopStock_sunmit:
			// Submits the pickup from the confirm popup with the current flag_tk value.
			initStock(flag_tk);
		case R.id.trade_logisticLayout:// 点击查看物流信息
			// Logistics open only for states above 1; the Intent's action passes the trade id on.
			int i = Integer.valueOf(state);
			if (i > 1) {
				Intent intents = new Intent();
				intents.setClass(TradeDetailActivity.this,TradeLogisticsActivity.class);
				intents.setAction(intent.getAction());
				startActivity(intents);
			}
			break;
		case R.id.wv_close:// 关闭
			closeWindow.dismiss();
			// The reason sent is the wheel index plus one, e.g. the third item "卖家缺货" at index 2
			// is sent as 3; on success the trade is reloaded.
			mMutableDictionary paramss = new mMutableDictionary();
			paramss.SetValues("tradeid", intent.getAction());
			paramss.SetValues("closereason", wv_close.getCurrentItem() + 1);
			Server_API apis = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(paramss, apis,new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "交易已关闭", 2000);
					layouts.setVisibility(View.GONE);
					initdata();
				}
			});
			break;
		
		case R.id.pickup_layout://键盘管理
			// Makes the code field focusable and toggles the soft keyboard for the keypad area.
			pick_edit.setFocusable(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.pickup_Cancel:// 取消
			Pop_pickUp.dismiss();
			break;
		case R.id.pickup_Certain:// 确认
			// Sends the typed code; the watcher keeps this button disabled until six characters
			// are entered.
			initStock(flag_tk);
			break;
		case R.id.PopSetExit:// 确认关闭交易
			closeWindow.dismiss();
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("tradeid", intent.getAction());
			Server_API api = Server_API.OMS_API_TRADE_CLOSE;
			new Util(context).HttpSend(params, api,new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "交易已关闭", 2000);
					layouts.setVisibility(View.GONE);
				}
			});
			break;
		case R.id.PopSetCancel:// 取消关闭交易
			closeWindow.dismiss();
			break;
		case R.id.PopStock_close:
			// Closes the pickup-confirm popup without sending anything.
			stockWindow.dismiss();
			break;
		}
	}

	/* 网络请求提货数据 */
	private void initStock(final boolean flag) {
		// Sends the pickup completion for the trade: with flag true the typed code is sent as
		// takecode, otherwise checktakecode "0" is sent in its place; receive method is fixed to
		// "1" and courier and express fields go empty.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getAction());
		if (flag) {
			params.SetValues("takecode", pick_edit.getText().toString());
		} else {
			params.SetValues("checktakecode", "0");
		}
		params.SetValues("receivemethod", "1");//收货方式
		params.SetValues("courierid", "");//配送人员信息
		params.SetValues("expressid", "");//快递公司
		params.SetValues("expressnumber", "");//物流跟踪号
		
		Server_API api = Server_API.OMS_API_TRADE_SENDCHECK_SUCCESS;
		new Util(context).HttpSend(params, api,new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("TradeDetail", "提货成功");
				if (flag) {
					// Dismisses whichever popup started the request, matching the flag it was
					// called with.
					Pop_pickUp.dismiss();
					
				} else {
					stockWindow.dismiss();
				}
				stockLayout.setVisibility(View.GONE);
				ShowUtil.toast(context, "提货操作完成", 1000);
			}
		});
	}
	
	/**
	 * Handles results from the address picker and the payment activities, switching on the result
	 * code only.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both address cases post to the same update endpoint.
		Server_API api = Server_API.OMS_API_TRADE_ADDRESS_UPDATE;
		switch (resultCode) {
		case 1:
			// Result 1 carries member-address extras; they are nested under "address" beside the
			// trade id, and the trade is reloaded on success.
			mMutableDictionary _params = new mMutableDictionary();
			mMutableDictionary _addres = new mMutableDictionary();
			_addres.SetValues("phone", data.getStringExtra(KeyCode.MemberPhone));
			_addres.SetValues("consignee",data.getStringExtra(KeyCode.MemberName));
			_addres.SetValues("provincecode", data.getStringExtra(KeyCode.MemberProvinceCode));
			_addres.SetValues("cityname", data.getStringExtra(KeyCode.MemberCityName));
			_addres.SetValues("citycode", data.getStringExtra(KeyCode.MemberCityCode));
			_addres.SetValues("countycode", data.getStringExtra(KeyCode.MemberCountyCode));
			_addres.SetValues("zipcode", data.getStringExtra(KeyCode.MemberZip));
			_addres.SetValues("countyname", data.getStringExtra(KeyCode.MemberCountyName));
			_addres.SetValues("provincename",data.getStringExtra(KeyCode.MemberProvinceName));
			_addres.SetValues("address", data.getStringExtra(KeyCode.MemberAddress));
			_params.SetValues("tradeid", intent.getAction());
			_params.SetValues("address", _addres);
			LogUtils.d("--------->", data.getStringExtra(KeyCode.AdressDetail));
			LogUtils
					.d("---Province---->", data
							.getStringExtra(KeyCode.AdressProvince));
			new Util(context).HttpSend(_params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							ShowUtil.toast(context, "修改配送地址成功", 2000);
							initdata();
						}
					});
			break;
		case 3:
			// Result 3 carries the same address fields under different extra keys; it builds the
			// same request shape and reloads on success.
			mMutableDictionary params = new mMutableDictionary();
			mMutableDictionary _address = new mMutableDictionary();
			_address.SetValues("phone", data.getStringExtra(KeyCode.AdressPhone));
			_address.SetValues("consignee", data.getStringExtra(KeyCode.AdressName));
			_address.SetValues("provincecode", data.getStringExtra(KeyCode.AdressProvinceCode));
			_address.SetValues("cityname", data.getStringExtra(KeyCode.AdressCity));
			_address.SetValues("citycode", data.getStringExtra(KeyCode.AdressCityCode));
			_address.SetValues("countycode", data.getStringExtra(KeyCode.AdressCounyCode));
			_address.SetValues("zipcode", data.getStringExtra(KeyCode.AdressCode));
			_address.SetValues("countyname", data.getStringExtra(KeyCode.AdressCouny));
			_address.SetValues("provincename", data.getStringExtra(KeyCode.AdressProvince));
			_address.SetValues("address", data.getStringExtra(KeyCode.AdressDetail));
			params.SetValues("tradeid", intent.getAction());
			params.SetValues("address", _address);
			LogUtils.d("--------->", data.getStringExtra(KeyCode.AdressDetail));
			LogUtils
					.d("---Province---->", data
							.getStringExtra(KeyCode.AdressProvince));
			new Util(context).HttpSend(params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag,
								mServerRequest resData) {
							initdata();
							ShowUtil.toast(context, "修改配送地址成功", 2000);
						}
					});
			break;
		case 4:
			// 微信支付收款
			dealClose("微信支付收款完成");
			break;
		case 5:
			// 预存款支付
			dealClose("预存款支付完成");
			break;
		case 6:
			// POS支付收款
			dealClose("POS支付收款完成");
			break;
		}
	}

	/**
	 * Runs after a payment: hides the close and submit bar and the chooser, shows a toast, and for
	 * receive method "1" shows the pickup code, reveals the pickup bar, and switches flag_tk to
	 * false with stockWindow built so the next pickup tap opens the confirm list.
	 */
	private void dealClose(String string) {
		layouts.setVisibility(View.GONE);
		window.dismiss();
		ShowUtil.toast(context, string, 1000);
		if (recrive.equals("1")) {
			initDialog();
			stockLayout.setVisibility(View.VISIBLE);
			if (IsManager.equals("1")) {
				select.setVisibility(View.VISIBLE);
			} else {
				select.setVisibility(View.GONE);
			}
			flag_tk = false;
			initStockWindow();
		}
	}
	
	/**
	 * 初始化提货码弹窗
	 */
	private void initDialog() {
		// Shows the pickup code between two string resources and replaces mDialog with the new
		// dialog.
		View view = View.inflate(this, R.layout.mydialog_takecode, null);
		mDialog = new MiddleDialog(this, view);
		LogUtils.d("提货码", TakeCode);
		((TextView) view.findViewById(R.id.takecode_string)).setText(getResources()
				.getString(R.string.takecode_miaosu1)
				+ TakeCode
				+ getResources().getString(R.string.takecode_miaosu2));
		view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
						mDialog.dismiss();
					}
		});
		mDialog.show();
	}

	private void initMyDialog() {
		// Shows the pickup code alone, for a manager checking it, also replacing mDialog.
		View view = View.inflate(this, R.layout.mydialog_select_takecode, null);
		mDialog = new MiddleDialog(this, view);
		((TextView) view.findViewById(R.id.takecode_string)).setText("提货码:"
				+ TakeCode);
		// 初始化确定按钮
		view.findViewById(R.id.takecode_sumbit).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/** 提交按钮弹窗 */
	@SuppressLint("InflateParams")
	private void initPopWindow() {
		// Builds the chooser and shows each method only when its preference is "1"; the "-1"
		// defaults hide any method whose preference is missing.
		View popView = LayoutInflater.from(context).inflate(R.layout.submit_popwindow, null);
		window = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		initpop(window);
		RadioGroup group = (RadioGroup) popView.findViewById(R.id.SubmitPopRadiogroup);
		RadioButton AliPay = (RadioButton) popView.findViewById(R.id.SubmitPopAliPay);
		RadioButton Cash = (RadioButton) popView.findViewById(R.id.SubmitPopCash);
		RadioButton Cod = (RadioButton) popView.findViewById(R.id.SubmitPopCod);
		RadioButton PosCard = (RadioButton) popView.findViewById(R.id.SubmitPopPosCard);
		RadioButton SinaWeibo = (RadioButton) popView.findViewById(R.id.SubmitPopSinaWeibo);
		RadioButton UnionPay = (RadioButton) popView.findViewById(R.id.SubmitPopUnionPay);
		RadioButton weChat = (RadioButton) popView.findViewById(R.id.SubmitPopWeichat);
		String IsEnableAliPay = SharedPrefsUtil.getValue(context,KeyCode.IsEnableAliPay, "-1");
		hidden(IsEnableAliPay, AliPay);// 支付宝
		String IsEnableCash = SharedPrefsUtil.getValue(context, KeyCode.IsEnableCash, "-1");
		// The option needs the cash preference and either the cash-limit preference or manager
		// status, read here with a "-1" default into a local that shadows the field.
		if (IsEnableCash.equals("1")) {// 现金
			String IsEnableCashLimit = SharedPrefsUtil.getValue(context,KeyCode.IsEnableCashLimit, "-1");
			String IsManager = SharedPrefsUtil.getValue(context, KeyCode.IsManager, "-1");
			if (IsEnableCashLimit.equals("1") || IsManager.equals("1")) {
				Cash.setVisibility(View.VISIBLE);
			} else {
				Cash.setVisibility(View.GONE);
			}
		} else {
			Cash.setVisibility(View.GONE);
		}
		String IsEnableCod = SharedPrefsUtil.getValue(context, KeyCode.IsEnableCod, "-1");// 货到付款
		// Cash on delivery is offered only when enabled and the receive method is not "1".
		if (IsEnableCod.equals("1")
				&& !arrayList.get(0).getReceiveMethod().equals("1")) {
			Cod.setVisibility(View.VISIBLE);
		} else {
			Cod.setVisibility(View.GONE);
		}
		String IsEnableSinaWeibo = SharedPrefsUtil.getValue(context,KeyCode.IsEnableSinaWeibo, "-1");// 新浪微博
		hidden(IsEnableSinaWeibo, SinaWeibo);
		String IsEnableStorePos = SharedPrefsUtil.getValue(context,KeyCode.IsEnableStorePos, "-1");// POS机
		hidden(IsEnableStorePos, PosCard);
		String IsEnableUnionPay = SharedPrefsUtil.getValue(context,KeyCode.IsEnableUnionPay, "-1");// 银联支付
		hidden(IsEnableUnionPay, UnionPay);
		String IsEnableWeChat = SharedPrefsUtil.getValue(context,KeyCode.IsEnableWeChat, "-1");// 微信支付
		hidden(IsEnableWeChat, weChat);
		// The listener reacts to the first pick and then clears the selection.
		group.setOnCheckedChangeListener(new onCheckPayListen());

	}

	/** 初始化提货确认弹窗 */
	private void initStockWindow() {
		// Lists every goods line of every trade entry, not only element 0, with picture, name and
		// amount; its two buttons report to onClick.
		View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_trade_stocksubmit, null);
		stockWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		initpop(stockWindow);
		ListView stockView = (ListView) popView.findViewById(R.id.PopStock_listview);
		Button cancel = (Button) popView.findViewById(R.id.PopStock_close);
		Button submitStock = (Button) popView.findViewById(R.id.PopStock_sunmit);
		cancel.setOnClickListener(this);
		submitStock.setOnClickListener(this);
		popList = new ArrayList<mPopStockData>();
		for (int i = 0; i < arrayList.size(); i++) {
			ArrayList<mGoodList> goodLists = arrayList.get(i).getGoodsLists();
			for (int j = 0; j < goodLists.size(); j++) {
				mPopStockData data = new mPopStockData();
				data.setIcon(goodLists.get(j).getGoodsPicture());
				data.setName(goodLists.get(j).getGoodsName());
				data.setNum(goodLists.get(j).getAmount());
				popList.add(data);
			}
		}
		stockView.setAdapter(new PopStockListAdapter(context, popList));
	}

	/** 初始化关闭弹窗2 */
	private void initCloseWindow2() {
		// Builds the close popup once; its button reports to onClick, which sends the wheel's
		// current index plus one as the reason.
		View popView = LayoutInflater.from(context).inflate(
				R.layout.pop_closetrade, null);
		closeWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		initpop(closeWindow);
		Button btn_close = (Button) popView.findViewById(R.id.wv_close);
		wv_close = (WheelView) popView.findViewById(R.id.wv_view);
		btn_close.setOnClickListener(this);
		String[] items = { "我不想买了", "信息填写错误,重新拍", "卖家缺货", "同城见面交易", "其他原因" };
		wv_close.setAdapter(new ArrayWheelAdapter<String>(items));
		wv_close.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
			}
		});
	}

	/** 初始化弹窗实体 */
	private void initpop(PopupWindow popupWindow) {
		// A transparent background with outside touch and focus lets a tap outside dismiss the
		// popup, and registering this activity as dismiss listener restores the alpha lowered by
		// dark().
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * 隐藏支付方式
	 * @param index
	 * @param radioButton
	 */
	private void hidden(String index, RadioButton radioButton) {
		// Only the value "1" shows the option; any other value hides it.
		if (index == "1" || index.equals("1")) {
			radioButton.setVisibility(View.VISIBLE);
		} else {
			radioButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 消失全屏视觉效果内部实现方法
	 */
	@Override
	public void onDismiss() {
		// Restores full alpha after any popup set up by initpop is dismissed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/** 货到付款弹窗创建 */
	private void initPpSubmitDialog() {
		// Bottom-anchored form for cash on delivery; its fields are prefilled by the payment
		// chooser and read on confirm.
		View view = View.inflate(this, R.layout.dialog_popcod, null);
		mPpSubmitDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		address_detail = (EditText) view.findViewById(R.id.address_detail);
		address_name = (EditText) view.findViewById(R.id.address_name);
		address_phone = (EditText) view.findViewById(R.id.address_phone);
		address_provincename = (TextView) view.findViewById(R.id.address_provincename);
		address_cityname = (TextView) view.findViewById(R.id.address_cityname);
		address_country = (TextView) view.findViewById(R.id.address_country);
		addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(new MyOnclick());
		view.findViewById(R.id.tv_data_home_select).setOnClickListener(new MyOnclick());
		
	}
	
	/** 挂账弹窗初始化 */
	private void initGatheringDialog(){
		// The cancel and confirm ids are handled in onClick; the amount text view is kept so the
		// posting button can set it.
		View view = View.inflate(this, R.layout.dialog_gathering, null);
		gatheringDialog = new MiddleDialog(this, view);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
		tv_gathering_money = (TextView) view.findViewById(R.id.tv_gathering_money);
	}

	/**
	 * Handles the cash-on-delivery confirm, the city picker's confirm and the region row; the
	 * instances hold no state.
	 */
	private class MyOnclick implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_data_home_select:// 点击确定按钮
				// Inputs are trimmed, so whitespace alone counts as empty.
				consigneename = address_name.getText().toString().trim();
				consigneeaddress = address_detail.getText().toString().trim();
				consigneephone = address_phone.getText().toString().trim();
				// Name, phone, detail address and province name must all be non-empty; otherwise a
				// toast is shown and the form stays open.
				if (TextUtils.isEmpty(consigneename)
						|| TextUtils.isEmpty(consigneephone)
						|| TextUtils.isEmpty(consigneeaddress)
						|| TextUtils.isEmpty(address_provincename.getText()
								.toString().trim())) {
					ToastUtils.showDefaultCenterMsg(TradeDetailActivity.this,
							"请填写正确的信息!", false);
				} else {
					// The request is sent before the dialog closes, and the field values were
					// captured just above.
					commitCashOnArrival();//提交网络请求
					mPpSubmitDialog.dismiss();
				}
				break;
			case R.id.citypicker_Button:// 确认选择城市并隐藏popWindow弹窗
				popWindow.dismiss();
				break;
			case R.id.addressLayout:// 使选择城市按钮区域可见
				// Hides the keyboard, dims through the shared lp and opens the picker created by
				// initpopState; each selection writes names as text and codes as tags, which the
				// commit request sends.
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏键盘;
				im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				cityPicker.setOnSelectingListener(new OnSelectingListener() {
					public void selected(boolean selected) {
						ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
						ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
						ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
						address_provincename.setText(province.getSelectedText());
						address_provincename.setTag(province.getSelectedCode());
						address_cityname.setText(city.getSelectedText());
						address_cityname.setTag(city.getSelectedCode());
						address_country.setText(couny.getSelectedText());
						address_country.setTag(couny.getSelectedCode());
					}
				});
				break;
			}
		}
	}

	/** 支付方式选择监听 */
	class onCheckPayListen implements OnCheckedChangeListener {
		/**
		 * Each payment option starts its activity with a request code, and dealClose runs on
		 * result codes 4–6; cash on delivery opens the form instead.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Intent nIntent = new Intent();
			switch (checkedId) {
			case R.id.SubmitPopWeichat://微信支付
				nIntent.setAction(arrayList.get(0).getWeixinPayUrl());
				nIntent.putExtra("WeixinPayQrCode",arrayList.get(0).getWeixinPayQrCode());
				nIntent.putExtra("tradeNum", tradeNum);
				nIntent.setClass(TradeDetailActivity.this, WeChatActivity.class);
				startActivityForResult(nIntent, 4);
				window.dismiss();
				break;
			case R.id.SubmitPopCash://预存款
				// The fee passes through Float.valueOf before concatenation, so "12" is sent as
				// "12.0" and a non-numeric fee throws NumberFormatException.
				nIntent.putExtra("Price", "" + Float.valueOf(arrayList.get(0).getFeeFinal()));
				nIntent.putExtra("TradeId", intent.getAction());
				nIntent.putExtra("isparent", arrayList.get(0).getParentId());
				LogUtils.d("订单详情-父订单", arrayList.get(0).getParentId());
				nIntent.setClass(TradeDetailActivity.this,CalculatorActivity.class);
				startActivityForResult(nIntent, 5);
				window.dismiss();
				break;
			case R.id.SubmitPopPosCard:// POS机支付--刷卡
				nIntent.putExtra("Price", ""+ Float.valueOf(arrayList.get(0).getFeeFinal()));
				nIntent.putExtra("TradeId", intent.getAction());
				nIntent.putExtra("isparent", arrayList.get(0).getParentId());
				nIntent.setClass(TradeDetailActivity.this,POSMachineActivity.class);
				startActivityForResult(nIntent, 6);
				window.dismiss();
				break;
			case R.id.SubmitPopCod://显示货到付款界面
				// Prefills the form from the trade, putting region codes in tags so an unchanged
				// form still sends valid codes.
				address_name.setText(arrayList.get(0).getConsigneeName());// 获取姓名
				address_phone.setText(arrayList.get(0).getConsigneePhone());// 获取手机号
				address_detail.setText(arrayList.get(0).getConsigneeAddress());// 获取具体地址
				address_provincename.setText(arrayList.get(0).getProvinceName());
				address_provincename.setTag(arrayList.get(0).getProvinceCode());
				address_cityname.setText(arrayList.get(0).getCityName());
				address_cityname.setTag(arrayList.get(0).getCityCode());
				address_country.setText(arrayList.get(0).getCountyName());
				address_country.setTag(arrayList.get(0).getCountyCode());
				if (mPpSubmitDialog != null) {
					mPpSubmitDialog.show();
				} else {
					initPpSubmitDialog();
					mPpSubmitDialog.show();
				}
				window.dismiss();
				// Creates the city picker popup after the form opens; the region row needs it to
				// exist.
				initpopState();// 初始化选择城市的PopWindow并隐藏
				break;
			case R.id.SubmitPopCancel://取消按钮
				window.dismiss();
				break;
			}
			// Clearing fires this listener again with -1, which matches no case, and the guard
			// stops any further clearing; the cleared group lets the same option be picked again.
			if (checkedId != -1) {
				group.clearCheck();
			}
		}
	}
	
	/**
	 * 初始化选择城市的PopWindow弹窗
	 */
	@SuppressLint("InflateParams")
	private void initpopState() {
		// Builds the city picker popup with its own dismiss listener that restores the alpha
		// lowered through lp.
		View v = LayoutInflater.from(TradeDetailActivity.this).inflate(R.layout.city, null, false);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(new MyOnclick());
		popWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * 监听键盘数字是否为六位数
	 */
	TextWatcher watcher = new TextWatcher() {
		// Mirrors the pickup code length into the six dots and enables confirm only at six
		// characters.
		private CharSequence temp;

		// At length k the k-th dot is shown and the higher ones hidden; for lengths 2 to 5 the
		// lower dots keep the visibility set by earlier changes.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
			switch (s.length()) {
			case 0:
				yuan.setVisibility(View.INVISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 1:
				yuan.setVisibility(View.VISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 2:
				yuan2.setVisibility(View.VISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 3:
				yuan3.setVisibility(View.VISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 4:
				yuan4.setVisibility(View.VISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 5:
				yuan5.setVisibility(View.VISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 6:
				yuan6.setVisibility(View.VISIBLE);
				break;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			// Exactly six characters enable confirm with the active background; any other length
			// disables it with the dark one.
			if (s.length() == 6) {
				pick_Certain.setBackgroundResource(R.drawable.confir_selector);
				pick_Certain.setClickable(true);
				pick_Certain.setEnabled(true);
			} else {
				pick_Certain.setBackgroundResource(R.drawable.trade_button_dark);
				pick_Certain.setEnabled(false);
				pick_Certain.setClickable(true);
			}
		}
	};
	
	/**
	 * 货到付款-提交网络请求
	 */
	public void commitCashOnArrival() {// 货到付款
		// Confirms cash on delivery with payment method "6" and the current user as service
		// seller; the region codes come from the tags set by the prefill or the city picker.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", arrayList.get(0).getTradeId());
		params.SetValues("paymentmethod", "6");
		params.SetValues("servicesellerid", Base.LocalUser.getUId());
		params.SetValues("consigneename", consigneename);
		params.SetValues("consigneeaddress", consigneeaddress);
		params.SetValues("consigneephone", consigneephone);
		params.SetValues("provincecode", address_provincename.getTag().toString());
		params.SetValues("citycode", address_cityname.getTag().toString());
		params.SetValues("countycode", address_country.getTag().toString());
		LogUtils.d("货到付款provincecode",address_provincename.getTag().toString());
		LogUtils.d("货付citycode", address_cityname.getTag().toString());
		LogUtils.d("货付countycode", address_country.getTag().toString());
		LogUtils.d("货付name", consigneename);
		LogUtils.d("货付phone", consigneephone);
		LogUtils.d("货付address", consigneeaddress);
		Server_API api = Server_API.OMS_API_TRADE_CASHPAY_POPCOD_SUCCESS;
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(context, "货到付款订单确认完成!", false);
				// On success only the close and submit bar is hidden; the trade is not reloaded.
				layouts.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * 挂账入账网络请求
	 */
	public void commitStoreCodeClearing(){
		// Posts the credit trade for element 0's id; on success it closes the dialog and hides the
		// posting bar without reloading.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", arrayList.get(0).getTradeId());
		Server_API api = Server_API.OMS_API_TRADE_STORECODE_CLEARING;
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(context, "入账完成!", false);
				gatheringDialog.dismiss();
				tradeDetail_layout3.setVisibility(View.GONE);
			}
		});
	}

}
