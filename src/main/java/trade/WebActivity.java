/*
 * Shows a product's web page in a WebView and lets the user either buy it at once or add it to the
 * local shopping cart. The product arrives as a serialized mGoodsData extra and the URL as the
 * intent's action; both are read in init, which onCreate must call before using the product. The
 * buy and cart buttons each rebuild a bottom popup through initpop, which shows stock, picks a
 * receive way and a quantity, and decides through WINDOW_SHOW_FLAG whether the popup appears. The
 * popup's confirm button then either opens an order screen or writes the cart table and broadcasts
 * the change.
 */
package trade;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mGoodsData;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mShare;
import com.syteza.lahm.Retail.store.model.mSubmit;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.ToastUtils;

import customView.WebJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** *  @Description  网页详细activity */
public class WebActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	private Intent actionIntent;

	private LayoutInflater inflater;

	private mGoodsData mGoodsData;

	/**
	 * Chosen quantity; it starts at 1, is kept between popups, and the plus and minus buttons keep
	 * it between 1 and the stock for the current receive way.
	 */
	private int selectNum = 1;

	private PopupWindow window,bottomWindow;

	private Button stockBook,shopCart,certain;

	private TextView num,price,freight,storeStock,goodsStock,name,waies;
	
	/**
	 * ReceiveWay holds "0", "1" or "2" for the first, second and third radio button; gStock and
	 * sStock are goods and store stock as strings, parsed with Integer.valueOf where limits are
	 * checked, so a non-numeric value throws there.
	 */
	private String ReceiveWay,gStock,sStock;
	
	private RadioGroup group;
	
	private RadioButton button1,button2,button3;

	private Context context;

	private String StoreId, TenantId;

	private LinearLayout layoutRefresh,layoutShare;
	
	private TextView textName,PriceAssist_TextView;
	
	private WebShareDialog webShareDialog;
	
	private RelativeLayout storeLayout,priceAssist_Layout;

	private ImageView shareMenu;

	private mShare mShareData;

	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Which receive-way radios stay available after controlRadio; setDefaultState checks the first
	 * one that is true.
	 */
	private boolean fistFlag = true;
	private boolean twoFlag = true;
	private boolean threeFlag = true;
	
	/**
	 * True when controlRadio or setDefaultState found nothing to choose; the buy and cart handlers
	 * then skip showing the popup.
	 */
	private boolean WINDOW_SHOW_FLAG = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weblayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.tiite_web);
		context = this;
		init();
		// Resets to the first receive way before any popup is built.
		ReceiveWay = "0";
		StoreId = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1");
		TenantId = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1");
		textName = (TextView) findViewById(R.id.title_WebTextview);
		// mGoodsData is only set inside init, so this line must stay after the init call.
		textName.setText(mGoodsData.getGoodsName());
	}

	private void init() {
		actionIntent = this.getIntent();
		webView = (WebView) findViewById(R.id.WebGoods);
		// Blanks the view before the product URL, taken from the intent's action string, is
		// loaded.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString("%@ ZuiPosClient ");
		webView.loadUrl(actionIntent.getAction());
		mShareData = new mShare();

		LinearLayout layoutRefresh = (LinearLayout) findViewById(R.id.WebLayoutRefresh); //刷新
		LinearLayout layoutShare = (LinearLayout) findViewById(R.id.WebLayoutShare); //分享

		layoutRefresh.setOnClickListener(this);
		layoutShare.setOnClickListener(this);
		// Loading every link in this same WebView and returning true keeps navigation inside this
		// screen.
		webView.setWebViewClient(new WebViewClient() { //重写方法点击不跳转，直接显示
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true; }});

		Bundle bundle = actionIntent.getExtras();
		// The launching intent must carry extras with the product under KeyCode.WebGoods; with no
		// extras getExtras returns null and this line throws.
		mGoodsData = (mGoodsData) bundle.getSerializable(KeyCode.WebGoods);
		
		stockBook = (Button) findViewById(R.id.WebGoodsStock); //直接买
		shopCart = (Button) findViewById(R.id.WebShoppingCar); // 添加购物车
		inflater = LayoutInflater.from(getApplicationContext());
		shopCart.setOnClickListener(this);
		stockBook.setOnClickListener(this);
		
		// When the caller asks for sharing, the share flow starts right away.
		if (actionIntent.getBooleanExtra(KeyCode.WebShare, false)) { //分享
			getProduct();
		}
	}
	
	/**
	 * Asks the server for the product by its goods id; the response is parsed into share data and
	 * a share dialog is shown, so the dialog appears only once the request answers.
	 */
	private void getProduct() {
		Server_API Api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary mMutableDictionary = new mMutableDictionary();
		mMutableDictionary.SetValues("goodsid", mGoodsData.getGoodsId());
		Util.SendLoading(WebActivity.this, mMutableDictionary, Api,new HttpConnectionCallBack() {
			@Override
			public void onResponse(String TradgeID, mServerRequest resData) {
				mShareData = WebJson.mShareList((JSONObject) resData.getData()); // 分享的数据
				//弹出分享
				webShareDialog = new WebShareDialog(WebActivity.this,mShareData,mController);
				webShareDialog.show();
				WebActivity.this.overridePendingTransition(R.anim.umeng_socialize_fade_in,R.anim.umeng_socialize_fade_out);
			}
		});
	}

	/** *  @Description   add_pop弹出的menu视图初始化   */
	private void initpop() {
		// A stored store id of "0" hides the available-stock row further down.
		String agency = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1");

		// 加载 wares_pop 布局
		View v = inflater.inflate(R.layout.wares_pop, null);

		// A new popup and fresh view lookups are made on every call, so num, certain and the
		// radios always point at the latest popup.
		window = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 实例化PopupWindow

		// A background drawable is set so that touches outside the focusable popup dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());//消隐

		window.setOutsideTouchable(true); //外部可点击

		window.setFocusable(true);

		window.setAnimationStyle(R.style.AnimBottom);

		 // Undoes the 0.4 alpha dimming applied when the popup is shown.
		 window.setOnDismissListener(new PopupWindow.OnDismissListener() {//取消半透明
		@Override
		public void onDismiss() {
		 WindowManager.LayoutParams lp = getWindow().getAttributes();
		 lp.alpha = 1f;
		 getWindow().setAttributes(lp); } });

		Button add = (Button) v.findViewById(R.id.sWarePopBtnA);
		Button del = (Button) v.findViewById(R.id.sWarePopBtnB);
		num = (TextView) v.findViewById(R.id.sWarePopNum_);
		certain = (Button) v.findViewById(R.id.sWarePopCertain); //确认
		Button button = (Button) v.findViewById(R.id.sWarePopCertain2);
		button.setVisibility(View.GONE);
		del.setOnClickListener(this);
		add.setOnClickListener(this);
		certain.setOnClickListener(this);

		price = (TextView) v.findViewById(R.id.sWarePopPrice); //价格
		freight = (TextView) v.findViewById(R.id.sWarePopfriegt); //运费
		
		storeStock = (TextView) v.findViewById(R.id.sWarePopStore_); //可用库存
		goodsStock = (TextView) v.findViewById(R.id.sWarePopHouse_);// 总仓库存
		name = (TextView) v.findViewById(R.id.sWarePopName); //名字
		
		storeLayout = (RelativeLayout) v.findViewById(R.id.sWarePopStore_layout);//可用库存布局
		View storeView = (View) v.findViewById(R.id.sWarePopStore_view);//可用库存分割线
		waies = (TextView) v.findViewById(R.id.sWarePopWaies);//收货方式
		if (agency.equals("0")) {
			storeLayout.setVisibility(View.GONE);//隐藏
			storeView.setVisibility(View.GONE);//隐藏
		}
		
		PriceAssist_TextView = (TextView) v.findViewById(R.id.sWarePopPriceAssist);
		priceAssist_Layout = (RelativeLayout)v.findViewById(R.id.sWarePopPriceAssist_layout);
		// Only agency sellers see the assist price, fetched asynchronously and filled in when the
		// answer arrives; a response without PriceAssist just logs the JSON error.
		if (Base.LocalUser.getType() !=Seller_Type.SELLER_TYPE_AGENCY) {
			priceAssist_Layout.setVisibility(View.GONE);
		}else {
			Server_API Api = Server_API.OMS_API_PRODUCT_BYPID;
			mMutableDictionary mMutableDictionary = new mMutableDictionary();
			mMutableDictionary.SetValues("goodsid", mGoodsData.getGoodsId());
			Util.SendLoading(context, mMutableDictionary, Api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String TradgeID, mServerRequest resData) {
					JSONObject object = (JSONObject) resData.getData(); //成功后返回Object
					try {
						PriceAssist_TextView.setText("￥"+object.getString("PriceAssist"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		price.setText("售价:￥ " + mGoodsData.getGoodsPrice());
		freight.setText("运费:￥ "+mGoodsData.getFreight());
		storeStock.setText(mGoodsData.getStoreStock());
		goodsStock.setText(mGoodsData.getGoodsStock());
		name.setText(mGoodsData.getGoodsName());

		button1 = (RadioButton) v.findViewById(R.id.sWarePopRadio1);
		button2 = (RadioButton) v.findViewById(R.id.sWarePopRadio2);
		button3 = (RadioButton) v.findViewById(R.id.sWarePopRadio3);
		
		// Kept so the radio listener and controlRadio can compare against these stock values
		// later.
		gStock = mGoodsData.getGoodsStock();
		sStock = mGoodsData.getStoreStock();
		
		group = (RadioGroup) v.findViewById(R.id.sWarePopGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sWarePopRadio1:
					ReceiveWay = "0";
					break;
				case R.id.sWarePopRadio2:
					ReceiveWay = "1";
					// Switching to store pickup clamps the quantity to store stock, e.g. a
					// quantity of 5 with sStock "3" becomes 3.
					if (selectNum > Integer.valueOf(sStock)) {
						selectNum = Integer.valueOf(sStock);
						num.setText(String.valueOf(selectNum));
					}
					break;
				case R.id.sWarePopRadio3:
					ReceiveWay = "2";
					break;
				default:
					break;
				}
			}
		});
		
		// Must run after the radios and the confirm button are bound above.
		controlRadio(); //处理没有库存的状态

	}
	/**
	 * Decides which receive ways can be offered from the two stock values and two stored switches.
	 * If both stocks are "0" the confirm button is disabled and the flag blocks the popup.
	 * Otherwise the first radio is hidden when goods stock is "0", the second when store stock is
	 * "0" or take-booking is not "1", and the third when store stock is "0" or home delivery is
	 * not "1".
	 */
	private void controlRadio(){
		if (gStock.equals("0") && sStock.equals("0")) {
				// 都不存在
				button1.setEnabled(false);
				button2.setEnabled(false);
				certain.setEnabled(false);
				certain.setClickable(false);
				ShowUtil.toast(context, "该商品已经缺少库存", 2000);
				WINDOW_SHOW_FLAG = true;
			}else {
				WINDOW_SHOW_FLAG = false;
				//不全为零
				fistFlag = true;
				twoFlag = true;
				threeFlag = true;
				//总仓库存
				if (gStock.equals("0")) {
					//不显示可用库存
					button1.setEnabled(false);
					button1.setVisibility(View.GONE);
					button1.setTextColor(context.getResources().getColor(R.color.grey));
					fistFlag = false;
				}
				//判断是否开启门店取货
				if (sStock.equals("0") || !SharedPrefsUtil.getValue(context, KeyCode.IsOpenTakeBooking, "0").equals("1")) {
					button2.setEnabled(false);
					button2.setVisibility(View.GONE);
					button2.setTextColor(context.getResources().getColor(R.color.grey));
					twoFlag = false;
				}
				//判断是否开启了送货上门
				if (!SharedPrefsUtil.getValue(context, KeyCode.IsOpenShsm, "0").equals("1") || sStock.equals("0")) {
					//取消送货上门
					button3.setVisibility(View.GONE);
					button3.setEnabled(false);
					threeFlag = false;
				}
				// E.g. gStock "0", sStock "3" and take-booking "1" leave only the second radio,
				// which gets checked.
				setDefaultState(fistFlag,twoFlag,threeFlag);
			}
	}
	
	
	/**
	 * Checks the first still-available radio; checking a radio fires the group listener, which
	 * sets ReceiveWay, and the first case also sets it here. With none left the popup is dismissed
	 * before it was shown and the flag keeps it from appearing.
	 */
	private void setDefaultState(boolean fist, boolean two, boolean three) {
		if(fist){
			button1.setChecked(fist);
			ReceiveWay = "0";
		}else if (two) {
			button2.setChecked(two);
		}else if (three) {
			button3.setChecked(three);
		}else{
			ToastUtils.showDefaultCenterMsg(context, "总仓库存不足", false);
			WINDOW_SHOW_FLAG = true;
			window.dismiss();
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sWarePopBtnB:
			// The quantity never drops below 1.
			if (selectNum <= 1) {
				selectNum = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}else {
				selectNum -= 1;
			}
			num.setText(String.valueOf(selectNum));
			break;
		case R.id.sWarePopBtnA:
			// The upper limit depends on the receive way: goods stock for "0", store stock for
			// "1", none for "2". E.g. way "0", stock "3" and quantity 3 stays at 3 with a toast.
			if (ReceiveWay.equals("0") && selectNum >= Integer.valueOf(mGoodsData.getGoodsStock())) {
				selectNum = Integer.valueOf(mGoodsData.getGoodsStock());
				ShowUtil.toast(context, "高于最大选择值", 1000);
			}else if (ReceiveWay.equals("1") && selectNum >= Integer.valueOf(mGoodsData.getStoreStock())) {
				selectNum = Integer.valueOf(mGoodsData.getStoreStock());
				ShowUtil.toast(context, "高于最大选择值", 1000);
			}else {
				selectNum += 1;
			}
			num.setText(String.valueOf(selectNum));
			break;
			//确认，分别进行购物车，and 生成订单
		case R.id.sWarePopCertain:
			Intent intent = new Intent();
			ContentValues values = new ContentValues();
			// Matches a cart row for this store, tenant, product and seller; only the cart branch
			// uses it.
			String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and SellerId  =  ? ";
			String[] selectionArgs = {StoreId,TenantId,mGoodsData.getGoodsId(),Base.LocalUser.getUId()};
			// The tag is set to 1 or 2 by the button that opened the popup, so it tells buy-now
			// from add-to-cart.
			switch (Integer.valueOf(certain.getTag().toString())) {
			case 1://生成订单
				Bundle bundle = new Bundle();
				ArrayList<String> value = new ArrayList<String>();
				value.add(ReceiveWay);
				// The order screen gets the receive way as its single group and one mSubmit
				// holding one item as the child, with the quantity read from the popup's text.
				ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>(); //子
				mDataBase base = new mDataBase();
				base.setFreight(mGoodsData.getFreight());
				base.setPrice(mGoodsData.getGoodsPrice());
				base.setProImage(mGoodsData.getGoodsPicture());
				base.setProName(mGoodsData.getGoodsName());
				base.setReceiveMethod(ReceiveWay);
				base.setStoreId(SharedPrefsUtil.getValue(this, KeyCode.StoreId, "-1"));
				base.setTenantId(SharedPrefsUtil.getValue(this, KeyCode.TenantId, "-1"));
				base.setTotal(num.getText().toString());
				base.setPID(mGoodsData.getGoodsId());
				dataBases.add(base);
				ArrayList<mSubmit> array = new ArrayList<mSubmit>(); //父
				mSubmit submit = new mSubmit();
				submit.setArrayList(dataBases);
				submit.setTag(ReceiveWay);
				array.add(submit);
				bundle.putSerializable("Group", value);
				bundle.putSerializable("Child", array);
				intent.putExtras(bundle);
				intent.setAction("2");
				// The target screen follows the receive way, and the action string "2" travels
				// with the intent.
				if (ReceiveWay.equals("0")) {intent.setClass(this, TradeSubmitActivity.class);
				}else if (ReceiveWay.equals("1")) {intent.setClass(this, TradeSubmitVoluntarily.class);
				}else if (ReceiveWay.equals("2")) {intent.setClass(this, TradeSubmitDeliveryActivity.class);}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				window.dismiss();
				break;
			case 2://购物车
				DBhelper sh = new DBhelper(this);
				// An existing row for the same product gets its way, quantity, price, store and
				// tenant replaced; otherwise a full row is inserted. The quantity is set, not
				// added, so adding again overwrites the earlier amount.
				if (sh.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs).size()!=0) {
					//更新
					values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
					values.put(DBhelper.KEY_Total, num.getText().toString());
					values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
					values.put(DBhelper.KEY_StoreId,StoreId);
					values.put(DBhelper.KEY_TenantId,TenantId);
					sh.updateDB(DBhelper.KEY_TABNAME2, values,selection, selectionArgs);
					
				}else {
					values.put(DBhelper.KEY_Freight,mGoodsData.getFreight());
					values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
					values.put(DBhelper.KEY_ProImage, mGoodsData.getGoodsPicture());
					values.put(DBhelper.KEY_ProName, mGoodsData.getGoodsName());
					values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
					values.put(DBhelper.KEY_StoreId,SharedPrefsUtil.getValue(this, KeyCode.StoreId, "-1"));
					values.put(DBhelper.KEY_TenantId,SharedPrefsUtil.getValue(this, KeyCode.TenantId, "-1"));
					values.put(DBhelper.KEY_Total, num.getText().toString());
					values.put(DBhelper.KEY_PID, mGoodsData.getGoodsId());
					values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
					sh.insertDB(DBhelper.KEY_TABNAME2, values);
				}
				// The same intent is sent twice, once per action, to tell both receivers the cart
				// changed.
				intent.setAction("ShoppingCart");
				sendBroadcast(intent);
				intent.setAction("MessageCart");
				sendBroadcast(intent);
				window.dismiss();
				ShowUtil.toast(context, "更新购物车完成", 2000);
				break;
			default:
				break;
			}
			break;
		case R.id.WebLayoutRefresh://刷新
			// Reloads the original product URL after blanking the view.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.loadUrl(actionIntent.getAction());
			break;
		case R.id.WebLayoutShare://分享
			getProduct();
			break;
		case R.id.WebShoppingCar: {// 购物车
			// The popup is rebuilt on every tap and shown only if the stock checks left something
			// to choose, with the window dimmed to 0.4 alpha.
			initpop();
			if (!WINDOW_SHOW_FLAG) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.4f;//背景s
				getWindow().setAttributes(lp);
				window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				certain.setText("加购物车");
				// Tag 2 routes the confirm button to the cart branch.
				certain.setTag(2);
				certain.setBackgroundResource(R.drawable.shoppingcart);
			}
			break;
		}
		case R.id.WebGoodsStock: {// 提货
			initpop();
			if (!WINDOW_SHOW_FLAG) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.4f;//背景s
				getWindow().setAttributes(lp);
				window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				certain.setText("直接购买");
				// Tag 1 routes the confirm button to the order branch.
				certain.setTag(1);
				certain.setBackgroundResource(R.drawable.shape_store_btnred);
			}
			break;
		}
		default:
			break;
		}
	}
	
	
	// 重写方法,实现OAuth
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Hands login results from the share flow to the matching Umeng single sign-on handler,
		 // if one is registered for this request code.
		 UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		    if(ssoHandler != null){
		       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		    }
		

	}
}
