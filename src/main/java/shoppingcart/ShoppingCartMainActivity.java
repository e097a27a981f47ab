/*
 * Shows the current store, tenant and seller's cart rows from a local SQLite table, with an item
 * count and price total, and lets the user edit, delete or check out those rows. Tapping a row
 * fetches product details from the server and then opens a bottom popup for changing quantity and
 * receive method, or deleting the row. The server callback fills the popup fields (goods id,
 * stocks, quantity, receive method) before initpop builds the popup, and onClick later reads those
 * same fields. Checkout regroups rows by receive method and starts one of three submit screens. A
 * "ShoppingCart" broadcast reloads the list through initdata.
 */
package shoppingcart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.syteza.lahm.Retail.store.adapter.ShoppingCartAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mSubmit;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import trade.TradeSubmitActivity;
import trade.TradeSubmitDeliveryActivity;
import trade.TradeSubmitVoluntarily;

/**
 * 购物车
 */
public class ShoppingCartMainActivity extends Activity implements OnClickListener, OnDismissListener {
	/**
	 * Holds the application context, which is used for toasts, layout inflation and the adapter.
	 */
	private Context context;
	// TitleView
	private TitleView tiv_shopping;
	private TextView total, sum;
//	data
	private ShoppingCartAdapter adapter;
	/**
	 * The adapter holds this exact list, so initdata refills it in place (clear then addAll)
	 * rather than replacing it.
	 */
	private ArrayList<mDataBase> bases;
	/**
	 * One receive-method value per non-empty group, rebuilt by initdata2; its size decides whether
	 * checkout may proceed.
	 */
	private ArrayList<String> tag;
	/**
	 * Holds one entry per non-empty receive-method group after initdata2 runs; initdata instead
	 * appends one entry per cart row.
	 */
	private ArrayList<mSubmit> mSubmits;
	// DB
	private DBhelper dbHelper;
	/**
	 * Shared by initdata and initdata2; onClick uses its own local selection instead.
	 */
	private String selection;
	private String[] selectionArgs;
	// BroadCast
	private ShopBroadCast broadCast;
	//Button
	private Button submit;

	private LinearLayout shopLayout;
	private ListView listView;
	private PopupWindow window;
	// 选择的商品ID
	private String selectGoodsId, goodsName, goodsStock,storeStock, curNumber;
	/**
	 * Working quantity that the popup's +/- buttons change; it starts from the row's Total.
	 */
	private int tempNumber;
	private String goodsPrice,receiveWay,ShopPopfriegt;
	
	/**
	 * A single holder whose fields are reassigned by every initpop call, so they always point at
	 * the latest popup's views.
	 */
	private holdView holder;
	
	private class holdView {
		Button add,del,certain;
		TextView num,name,price,freight,waies,goodsStock,PriceAssist,storeStock,_PriceAssist;
		RadioButton button1,button2;
		RadioGroup group;
		RelativeLayout storeLayout,PriceAssist_layout;
		View storeView;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_main);
		context = getApplicationContext();
//		注册广播
		broadCast = new ShopBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ShoppingCart");
		registerReceiver(broadCast, filter);
//		DB
		dbHelper = new DBhelper(context);
		if(dbHelper == null){
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			dbHelper.onCreate(database);
		}
		holder = new holdView();
		// Placeholder popup; initpop replaces it with the real one on each row tap.
		window = new PopupWindow();
		tiv_shopping = (TitleView) findViewById(R.id.tiv_shopping);
		tiv_shopping.setLeftToBack(this);
		shopLayout =(LinearLayout) findViewById(R.id.shopLayout);
		listView = (ListView) findViewById(R.id.ShopListview);
		bases = new ArrayList<mDataBase>();
		tag = new ArrayList<String>();
		adapter = new ShoppingCartAdapter(context, bases);
		listView.setAdapter(adapter);
		mSubmits = new ArrayList<mSubmit>();

		total = (TextView) findViewById(R.id.Shop_Num);
		sum = (TextView) findViewById(R.id.Shop_Sum);
		submit = (Button) findViewById(R.id.Shop_Submit);
		// Loads the rows and totals before any click can happen.
		initdata();
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds tag and mSubmits from the database before they are put into the bundle,
				// so the extras carry the current groups.
				initdata2();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				LogUtils.d("Tag",tag.size()+"");
				bundle.putSerializable("Group", tag);
				bundle.putSerializable("Child", mSubmits);
				intent.putExtra("shopping", "shopping");
				intent.setAction("guangbo");
				intent.putExtras(bundle);
				// Zero groups means an empty cart. Two or more groups means mixed receive methods;
				// for example, rows with methods "0" and "2" give tag ["0","2"] and only show the
				// toast.
				if(tag.size() == 0){//购物车为空不能结算
					ShowUtil.toast(context, "购物车是空的，不能结算！", 1000);
				}else if(tag.size() >= 2){//同一张订单不允许使用两种收货方式
					ShowUtil.toast(context, "同一张订单不允许使用两种收货方式", 1000);
				}else {
					// The single group's method picks the screen: "0" pickup, "1" active delivery,
					// "2" logistics delivery, matching the queries in initdata2.
					if(tag.get(0).equals("0")){
						intent.setClass(context, TradeSubmitActivity.class);
					}else if(tag.get(0).equals("1")){
						intent.setClass(context, TradeSubmitVoluntarily.class);
					}else if(tag.get(0).equals("2")){
						intent.setClass(context, TradeSubmitDeliveryActivity.class);
					}
					startActivity(intent);
				}
				
			}
		});
//		点击弹出详情修改的框
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {				
				Server_API api_server=Server_API.OMS_API_PRODUCT_BYPID;
				mMutableDictionary dic = new mMutableDictionary();
				// The row's PID is sent as goodsid to the product-by-id API, and the popup is
				// built only inside the callback.
				dic.SetValues("goodsid",bases.get(position).getPID());
				new Util(getApplicationContext()).HttpSend(dic,api_server, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// Only status code 0 opens the popup; any other code does nothing.
						if (resData.getStatus().getCode() == 0) {
							JSONObject object = (JSONObject) resData.getData();
							try {
								goodsName = object.getString("GoodsName");
								goodsPrice = object.getString("GoodsPrice");
								goodsStock = object.getString("GoodsStock");
								storeStock = object.getString("StoreStock");
								selectGoodsId = object.getString("GoodsId");
								// Quantity, receive method and freight come from the local cart
								// row, while name, price and stocks come from the server response.
								curNumber = bases.get(position).getTotal();
								tempNumber = Integer.valueOf(curNumber);
								receiveWay = bases.get(position).getReceiveMethod();
								ShopPopfriegt = bases.get(position).getFreight();
//								初始化修改的详情框
								initpop();
								holder.PriceAssist.setText("￥"+ object.getString("PriceAssist"));
								// Preselects the radio for methods "0" and "1"; any other value
								// leaves both radios unchecked.
								if(receiveWay.equals("0")){
									holder.button1.setChecked(true);
								}else if(receiveWay.equals("1")){
									holder.button2.setChecked(true);
								}
								// Dims the activity to 40% opacity while the popup is shown;
								// onDismiss restores it to 1.
								WindowManager.LayoutParams lp = getWindow().getAttributes();
								lp.alpha = 0.4f;
								getWindow().setAttributes(lp);
								window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});	
				
			}
		});
	}
	
	/**
	 * 初始化修改的框
	 */
	private void initpop(){
//		这个即包含自定义布局
		View v = LayoutInflater.from(context).inflate(R.layout.shopcart_popwindow, null);
		// A new window is built on every tap. Being focusable and outside-touchable lets a tap
		// outside close it, which triggers onDismiss.
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Sets a transparent background (colour 0) so the custom layout shows through.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setOnDismissListener(this);
		//修改
		holder.add = (Button) v.findViewById(R.id.ShopPopBtnA);
		holder.del = (Button) v.findViewById(R.id.ShopPopBtnB);
		holder.num = (TextView) v.findViewById(R.id.ShopPopNum_);
		holder.num.setText(curNumber);
		// Seller type from preferences, defaulting to "-1"; only "0" keeps the store-stock row
		// visible below.
		String type = SharedPrefsUtil.getValue(context,KeyCode.SellerType, "-1");
//		进价
		holder.PriceAssist = (TextView) v.findViewById(R.id.ShopPopPriceAssist);
		holder.PriceAssist_layout = (RelativeLayout) v.findViewById(R.id.ShopPopPriceAssist_Layout);
		holder._PriceAssist=	(TextView) v.findViewById(R.id.ShopPopPriceAssist_);

		// The purchase-price row is shown only for agency sellers.
		if(Base.LocalUser.getType() !=  Seller_Type.SELLER_TYPE_AGENCY){
			holder.PriceAssist_layout.setVisibility(View.GONE);
		}
        Button changeBt = (Button) v.findViewById(R.id.stock_change_bt);
        Button cancelBt = (Button) v.findViewById(R.id.stock_cancel_bt);
		TextView friegtText = (TextView)v.findViewById(R.id.ShopPopfriegt);
		friegtText.setText("运费：￥"+ShopPopfriegt);

		
		RelativeLayout ShopPopLayout = (RelativeLayout) v.findViewById(R.id.ShopPopLayout);
		ShopPopLayout.setOnClickListener(this);
//		商品
		holder.price = (TextView) v.findViewById(R.id.ShopPopPrice);
		holder.price.setText("售价：￥"+goodsPrice);
		holder.storeStock = (TextView) v.findViewById(R.id.ShopPopStore_);
		holder.storeStock.setText(storeStock);
		holder.goodsStock = (TextView) v.findViewById(R.id.ShopPopHouse_);
		holder.goodsStock.setText(goodsStock);
//		名称
		holder.name = (TextView) v.findViewById(R.id.ShopPopName);
		holder.name.setText(goodsName);
//		单选
		holder.button1 = (RadioButton) v.findViewById(R.id.ShopPopRadio1);
		holder.button2 = (RadioButton) v.findViewById(R.id.ShopPopRadio2);
		holder.group = (RadioGroup) v.findViewById(R.id.ShopPopGroup);

		holder.storeLayout = (RelativeLayout) v.findViewById(R.id.WarePopStore_layout);
		holder.storeView = v.findViewById(R.id.WarePopStore_view);
		// Because of the else-if, when both stocks are "0" only button1 is disabled.
		if(goodsStock.equals("0")){
			holder.button1.setEnabled(false);
			holder.button1.setTextColor(context.getResources().getColor(R.color.grey));
		}else if(storeStock.equals("0")){
			holder.button2.setEnabled(false);
			holder.button2.setTextColor(getResources().getColor(R.color.grey));
		}
		if(!type.equals("0")){
			holder.storeLayout.setVisibility(View.GONE);
			holder.storeView.setVisibility(View.GONE);
		}
		// Keeps receiveWay in step with the radio choice; this value is used for the quantity caps
		// and saved by the change button.
		holder.group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.ShopPopRadio1:
					receiveWay = "0";
					break;
				case R.id.ShopPopRadio2:
					receiveWay = "1";
					break;
				default:
					break;
				}
			}
		});
		// All four buttons route to this activity's onClick.
		holder.add.setOnClickListener(this);
		holder.del.setOnClickListener(this);
		changeBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	// 显示之前保存再购物车中的数据
	private void initdata() {
		// Limits cart rows to the logged-in user's store, tenant and seller id.
		selection = " StoreId  =  ? and TenantId = ? and SellerId  =  ? ";
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid() ,Base.LocalUser.getUId()};
		ArrayList<mDataBase> dataBases = dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
		bases.clear();
		bases.addAll(dataBases);
		adapter.notifyDataSetChanged();
		View emptyView = findViewById(R.id.Shop_emptyView);
		listView.setEmptyView(emptyView);
		// Hides the bottom bar with the totals and submit button when the cart is empty.
		if(bases.size() <= 0){
			shopLayout.setVisibility(View.GONE);
		}else{
			shopLayout.setVisibility(View.VISIBLE);
		}
		// Sums the Total of each row into num and each row's Price times its Total into price.
		float price = 0;
		int num =0;
		// Wraps each row in its own mSubmit, holding a one-item copy list tagged with that row's
		// receive method.
		for (int i = 0; i < bases.size(); i++) {
			mSubmit mSubmit = new mSubmit();
			ArrayList<mDataBase> bas = new ArrayList<mDataBase>();
			mSubmit.setTag(bases.get(i).getReceiveMethod());
			mDataBase dataBase = new mDataBase();
			dataBase.setPID(bases.get(i).getPID());
			dataBase.setPrice(bases.get(i).getPrice());
			dataBase.setProImage(bases.get(i).getProImage());
			dataBase.setProName(bases.get(i).getProName());
			dataBase.setReceiveMethod(bases.get(i).getReceiveMethod());
			dataBase.setTotal(bases.get(i).getTotal());
			bas.add(dataBase);
			mSubmit.setArrayList(bas);
			// A Total or Price that is not a numeric string throws NumberFormatException here.
			num += Integer.valueOf(bases.get(i).getTotal());
			// For example, a row with price "2.5" × 3 plus a row with price "1.2" × 2 gives num 5
			// and price 9.9.
			price += Float.valueOf(bases.get(i).getPrice()) * Integer.valueOf(bases.get(i).getTotal());
			mSubmits.add(mSubmit);
		}
		LogUtils.d("SIZE", mSubmits.size()+"");
		// The float is rounded half-up to 2 decimals (for example 7.456 becomes 7.46) and then
		// turned back into a float, so the display can show "9.9" rather than "9.90".
		BigDecimal bigDecimal = new BigDecimal(price);
		price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		total.setText("共" + num + "件, ");
		sum.setText("合计" + price + "元");
	}
	
	
	// 点击结算的时候做分组，便于传多个list到结算界面
	private void initdata2() {
		//提货
		selection = " StoreId  =  ? and TenantId = ? and ReceiveMethod = ?  and SellerId  =  ? ";
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), "0",Base.LocalUser.getUId() };
		ArrayList<mDataBase> dataBases_0 = new ArrayList<mDataBase>();
		dataBases_0.clear();
		dataBases_0.addAll(dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs));
		//主动配送
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), "1" ,Base.LocalUser.getUId()};
		ArrayList<mDataBase> dataBases_1 = new ArrayList<mDataBase>();
		dataBases_1.clear();
		dataBases_1.addAll(dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs));
        //物流配送
		selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), "2" ,Base.LocalUser.getUId()};
		ArrayList<mDataBase> dataBases_2 = new ArrayList<mDataBase>();
		dataBases_2.clear();
		dataBases_2.addAll(dbHelper.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs));
		// Both lists are cleared first so they hold only the groups found now. Groups are added in
		// order 0, 1, 2, and each tag is read from the first row of its group.
		mSubmits.clear();
		tag.clear();
		
		if(dataBases_0.size() != 0){
			mSubmit mSubmit = new mSubmit();
			mSubmit.setArrayList(dataBases_0);
			mSubmits.add(mSubmit);
			tag.add(dataBases_0.get(0).getReceiveMethod());
		}
		if(dataBases_1.size() !=0 ){
			mSubmit mSubmit = new mSubmit();
			mSubmit.setArrayList(dataBases_1);
			mSubmits.add(mSubmit);
			tag.add(dataBases_1.get(0).getReceiveMethod());
		}
		if(dataBases_2.size() !=0){
			mSubmit mSubmit = new mSubmit();
			mSubmit.setArrayList(dataBases_2);
			mSubmits.add(mSubmit);
			tag.add(dataBases_2.get(0).getReceiveMethod());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(broadCast);
	}

	public class ShopBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.d("购物车广播","收到购物车更新通知");
			// Reloads rows and totals whenever the cart-update action arrives.
			if (intent.getAction().equals("ShoppingCart")) {
				View emptyView = findViewById(R.id.Shop_emptyView);
				listView.setEmptyView(emptyView);
				initdata();
			}
		}
	}
	
	// 按钮操作
	@Override
	public void onClick(View v) {
		String selection;
		switch (v.getId()) {
		// Tapping the popup's background area closes it.
		case R.id.ShopPopLayout:
			window.dismiss();
			break;
		case R.id.ShopPopBtnB:
			// The quantity never drops below 1; for example, pressing minus at 1 gives 0, which is
			// clamped back to 1 with a toast.
			tempNumber--;
			if (tempNumber < 1) {
				tempNumber = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}
			holder.num.setText(String.valueOf(tempNumber));
			break;
		case R.id.ShopPopBtnA:
			// The cap depends on the receive method: "0" is capped by goodsStock and "1" by
			// storeStock, while other methods have no cap. For example, with stock 5, pressing
			// plus at 5 gives 6, which is clamped to 5.
			tempNumber++;
			if (receiveWay.equals("0") &&tempNumber > Integer.valueOf(goodsStock)) {
				tempNumber = Integer.valueOf(goodsStock);
				ShowUtil.toast(context, "高于最大选择值", 1000);
			}else if (receiveWay.equals("1") &&Integer.valueOf(tempNumber) > Integer.valueOf(storeStock)) {
				tempNumber = Integer.valueOf(storeStock);
				ShowUtil.toast(context, "高于最大选择值", 1000);
			}
			holder.num.setText(tempNumber+"");
			break;
		case R.id.stock_cancel_bt:
			// Deletes every row with this PID for the user. The broadcast also reaches this
			// activity's own receiver, which calls initdata again in addition to the direct call
			// below.
			selection = " StoreId  =  ? and TenantId = ? and PID = ?  and SellerId  =  ? ";
			String[] selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), selectGoodsId  ,Base.LocalUser.getUId()};
			dbHelper.deleteDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
			Intent intent = new Intent();
			intent.setAction("ShoppingCart");
			sendBroadcast(intent);
			window.dismiss();
			initdata();
			break;
		case R.id.stock_change_bt:
			ContentValues values = new ContentValues();
			// Saves the shown quantity text, which every +/- press keeps equal to tempNumber.
			values.put("Total", holder.num.getText().toString());
			values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
			selection = " StoreId  =  ? and TenantId = ? and PID = ?  and SellerId  =  ? ";
			// Assigns the local selectionArgs declared in the cancel case, since all switch cases
			// share one scope; the field is left unchanged.
			selectionArgs = new String[] { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), selectGoodsId ,Base.LocalUser.getUId()};
			dbHelper.updateDB(DBhelper.KEY_TABNAME2, values, selection, selectionArgs);
			window.dismiss();
			initdata();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// Undoes the 0.4 dimming applied when the popup was shown.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
	
}
