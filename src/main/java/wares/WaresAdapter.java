/*
 * Binds a list of goods to rows that show the name, the price, the freight and the stock, with
 * buttons to buy, to stock up and to share. Buy and stock-up build a bottom popup through initpop,
 * fill it through initdata or initdata2, and leave quantity and confirm clicks to onClicks.
 * onClicks either writes a row into a local database table or starts a submit activity with a
 * one-item order. Every popup shares the fields h, window, way, selectNum, insertNumber and
 * positionN, so only the newest popup's views are live. initpop must run before either init
 * method, because those methods write into h and may dismiss window.
 */
package wares;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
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
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import customView.WebJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import trade.TradeSubmitActivity;
import trade.TradeSubmitDeliveryActivity;
import trade.TradeSubmitVoluntarily;
import trade.WebShareDialog;

public class WaresAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<mGoodsData> arrayList;
	/**
	 * Holds the views of the most recently inflated popup. initpop replaces them on every call, so
	 * any handler reads whichever popup was opened last.
	 */
	private holdView h;
	private DBhelper db;
	private ImageButton xButton;
	private MiddleDialog window;
	private UMSocialService mController;
	/**
	 * Quantity chosen in the popup. It is reset to 1 by each radio change and by both init
	 * methods, and onClicks clamps it to the stock of the chosen receive method.
	 */
	private int selectNum = 1;
	private String way = "0";// /< 默认收货方式
	int positionN = 0;
	/**
	 * The add button reads this field and skips the stock cap when it is 1.
	 */
	private int insertNumber = 0; // /< 1: 备货, 2: 购买
	/**
	 * Image URL of the opened item. The stock-up insert stores it, while the cart and buy paths
	 * read the picture from the list again.
	 */
	private String picUrl;
	private BitmapManager bitmapManager;
	private ShowUtil su;
	private String agency;
	/**
	 * Seller type as a string. The code compares it with "0" to "3" to hide rows and buttons and
	 * to choose the stock-up table.
	 */
	private String type;
	// 分享
	private WebShareDialog webShareDialog;
	/**
	 * Share payload parsed from the latest product response and handed to the share dialog.
	 */
	private mShare mShareData;

	@SuppressWarnings("deprecation")
	public WaresAdapter(Context context, ArrayList<mGoodsData> arrayList,UMSocialService mController) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.mController=mController;
		// One placeholder bitmap is decoded here and shared by every row the manager loads.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
		h = new holdView();
		su = new ShowUtil(this.context);
		// Read once per adapter, so a later change to the stored seller type has no effect until a
		// new adapter is built. "-1" is used when the key is absent.
		type = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "-1");
		
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the count follows whatever the caller's list holds
		// when the view asks.
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 弹窗
	 * 
	 * @param index
	 */
	private void initpop(int index) {
		// Records the popup mode and resets the receive method to "0", so the previous popup's
		// choice does not carry over.
		insertNumber = index;
		way = "0";
		// 加载布局弹窗
		View v = LayoutInflater.from(context).inflate(R.layout.wares_pop, null);
		// A new dialog is built on every open, anchored to the bottom of the screen.
		window = new MiddleDialog(context, v, true, Gravity.BOTTOM);
		// Decide whether the purchase price is displayed
		h.PriceAssist_layout=(RelativeLayout)v.findViewById(R.id.sWarePopPriceAssist_layout);
		h._PriceAssist=(TextView)v.findViewById(R.id.sWarePopPriceAssist_);
		h.PriceAssist=(TextView)v.findViewById(R.id.sWarePopPriceAssist);
		// The purchase price row stays only for agency users, and it is hidden for every other
		// user type.
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			h.PriceAssist_layout.setVisibility(View.GONE);
		}
		
		// Add cargo information
		h.add = (Button) v.findViewById(R.id.sWarePopBtnA);
		h.del = (Button) v.findViewById(R.id.sWarePopBtnB);
		h.num = (EditText) v.findViewById(R.id.sWarePopNum_);
		h.certain = (Button) v.findViewById(R.id.sWarePopCertain);
		h.addShopCart = (Button) v.findViewById(R.id.sWarePopCertain2);
		h.price = (TextView) v.findViewById(R.id.sWarePopPrice);
		h.freight = (TextView) v.findViewById(R.id.sWarePopfriegt);
		h.storeStock = (TextView) v.findViewById(R.id.sWarePopStore_);
		h.goodsStock = (TextView) v.findViewById(R.id.sWarePopHouse_);
		h.name = (TextView) v.findViewById(R.id.sWarePopName);
		h.waies = (TextView) v.findViewById(R.id.sWarePopWaies);
		h.store = (TextView) v.findViewById(R.id.sWarePopStore);
		// Receive method buttons
		h.button1 = (RadioButton) v.findViewById(R.id.sWarePopRadio1);
		h.button2 = (RadioButton) v.findViewById(R.id.sWarePopRadio2);
		h.button3 = (RadioButton) v.findViewById(R.id.sWarePopRadio3);
		h.group = (RadioGroup) v.findViewById(R.id.sWarePopGroup);
		
		// Each button gets its own onClicks instance. The instances hold no state, so all of them
		// act on the adapter's shared fields.
		h.add.setOnClickListener(new onClicks());
		h.del.setOnClickListener(new onClicks());
		h.certain.setOnClickListener(new onClicks());
		h.addShopCart.setOnClickListener(new onClicks());
		// Hide the store stock row unless the seller type is "0"
		h.storeLayout = (RelativeLayout) v.findViewById(R.id.sWarePopStore_layout);
		h.storeView = (View) v.findViewById(R.id.sWarePopStore_view);
		if (!type.equals("0")) {
			h.storeLayout.setVisibility(View.GONE);
			h.storeView.setVisibility(View.GONE);
		}

		// Each radio sets the receive method code used by the stock caps, by the database rows and
		// by the choice of submit activity. It also puts selectNum back to 1.
		h.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sWarePopRadio1:
					way = "0";
					selectNum = 1;
					break;
				case R.id.sWarePopRadio2:
					way = "1";
					selectNum = 1;
					break;
				case R.id.sWarePopRadio3:
					way = "2";
					selectNum = 1;
					break;
				}
			}
		});

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.fragment_selling_item, null);
		// positionN is set by the click listener, so it stays on the opened item while rows rebind;
		// the popup handlers read item data from it.

		ImageView GoodsPicture = (ImageView) view.findViewById(R.id.GoodsPicture);
		TextView GoodsName = (TextView) view.findViewById(R.id.GoodsName);
		TextView GoodsPrice = (TextView) view.findViewById(R.id.GoodsPrice);
		TextView Freight = (TextView) view.findViewById(R.id.Freight);
		TextView StoreStock = (TextView) view.findViewById(R.id.StoreStock);
		TextView GoodsStock = (TextView) view.findViewById(R.id.GoodsStock);
		TextView tv_combo_flag=(TextView) view.findViewById(R.id.tv_combo_flag);
		// The combo flag is shown only when isCombo is exactly "1". Otherwise it keeps the
		// layout's own visibility.
		if (arrayList.get(position).getIsCombo().equals("1"))
		{
			tv_combo_flag.setVisibility(View.VISIBLE);

		}

		Button GoodsBuy = (Button) view.findViewById(R.id.GoodsBuy);
		Button stockUp = (Button) view.findViewById(R.id.GoodsStockUp);
		ImageButton Share = (ImageButton) view.findViewById(R.id.GoodsShare);
		RelativeLayout hiddenLayout = (RelativeLayout) view.findViewById(R.id.StoreStock_layout);

		// Type "1" hides the store stock row and relabels stock-up as an order list. Types "2" and
		// "3" hide both the stock-up button and the store stock row, and "0" or any other value
		// keeps everything.
		if (type.equals("1")) {
			hiddenLayout.setVisibility(View.GONE);
			stockUp.setText("订货单");
		} else if (type.equals("2")) {
			stockUp.setVisibility(View.GONE);
			hiddenLayout.setVisibility(View.GONE);
		}
		else if (type.equals("3") ) {
			stockUp.setVisibility(View.GONE);
			hiddenLayout.setVisibility(View.GONE);
		}

		bitmapManager.loadBitmap(arrayList.get(position).getGoodsPicture(), GoodsPicture);

		GoodsName.setText(arrayList.get(position).getGoodsName());
		GoodsPrice.setText("售价: ￥" + arrayList.get(position).getGoodsPrice());
		Freight.setText("运费: ￥" + arrayList.get(position).getFreight());
		StoreStock.setText(arrayList.get(position).getStoreStock());
		GoodsStock.setText(arrayList.get(position).getGoodsStock());
		View.OnClickListener clickListener;
		// One listener is built per row and captures that row's position, which it copies into
		// positionN before it opens the popup.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionN = position;
				switch (v.getId()) {
				case R.id.GoodsBuy:
					// Tag 1 on the confirm button sends the confirm click down the direct purchase
					// branch. initdata runs after show and may dismiss the popup again when the
					// item has no stock.
					initpop(2);
					h.certain.setTag(1);
					window.show();
					initdata(position);
					// Buy shows the receive method choice, stock-up hides it.
					h.group.setVisibility(View.VISIBLE);
					h.waies.setVisibility(View.VISIBLE);
					break;
				case R.id.GoodsShare:
					getProduct(context, arrayList.get(position));
					break;
				case R.id.GoodsStockUp:
					// Tag 0 sends the confirm click down the stock-up branch. The receive method
					// group is hidden, so way stays at the "0" that initpop set.
					initpop(1);
					h.certain.setTag(0);
					window.show();
					initdata2(position);
					h.group.setVisibility(View.GONE);
					h.waies.setVisibility(View.GONE);
					if(type.equals("1"))
					{
						h.certain.setText("加订货单");
					}
					else
					{
						h.certain.setText("加备货单");
					}
					
					h.addShopCart.setVisibility(View.GONE);
					h.certain.setBackgroundResource(R.drawable.stock);
					break;
				default:
					break;
				}
			}
		};

		GoodsBuy.setOnClickListener(clickListener);
		Share.setOnClickListener(clickListener);
		stockUp.setOnClickListener(clickListener);
		return view;
	}

	// 获取产品信息
	private void getProduct(final Context context, mGoodsData goodsData) {
		// Fetches the product by its goods id and, inside the response callback, parses the share
		// data and opens the share dialog.
		Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", goodsData.getGoodsId());
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				mShareData = WebJson.mShareList((JSONObject) resData.getData());
				webShareDialog = new WebShareDialog(context, mShareData,mController);
				webShareDialog.show();
			}
		});
	}

	/**
	 * Fills the buy popup and decides which of the three receive methods it offers. The three
	 * flags track which radios are still allowed, and after each removal setDefaultState checks
	 * the first one left. For example, with take-booking off, the shsm option on and goods stock
	 * "5", twoFlag becomes false and setDefaultState(true, false, true) checks radio 1.
	 */
	private void initdata(final int index) {
		// 判断单独备货的选项是否显示
		boolean fistFlag = true;
		boolean twoFlag = true;
		boolean threeFlag = true;
		h.name.setText(arrayList.get(index).getGoodsName());
		h.price.setText("售价: ￥" + arrayList.get(index).getGoodsPrice());
		h.freight.setText("运费: ￥" + arrayList.get(index).getFreight());
		h.storeStock.setText(arrayList.get(index).getStoreStock());
		h.goodsStock.setText(arrayList.get(index).getGoodsStock());
		picUrl=arrayList.get(index).getGoodsPicture();
		// 此处存放的是商品id
		h.name.setTag(arrayList.get(index).getGoodsId());
		selectNum = 1;
		// Radio 2 survives only for clerk users whose store stock parses to more than 0. A store
		// stock that is not an integer makes parseInt throw NumberFormatException.
		if (!(Base.LocalUser.getType()==Seller_Type.SELLER_TYPE_CLECK && Integer.parseInt(arrayList.get(index).getStoreStock()) > 0)) {
			h.button2.setVisibility(View.GONE);
			h.button2.setEnabled(false);
			twoFlag = false;
			setDefaultState(fistFlag, twoFlag, threeFlag);
		}
		// Either check can remove radio 2. setDefaultState may then run several times, and each
		// call re-checks the first radio still allowed.
		if (!SharedPrefsUtil.getValue(context,KeyCode.IsOpenTakeBooking, "0").equals("1")) {
			h.button2.setVisibility(View.GONE);
			h.button2.setEnabled(false);
			twoFlag = false;
			setDefaultState(fistFlag, twoFlag, threeFlag);
		}
		if (!SharedPrefsUtil.getValue(context,KeyCode.IsOpenShsm, "0").equals("1")) {
			h.button3.setVisibility(View.GONE);
			h.button3.setEnabled(false);
			threeFlag = false;
			setDefaultState(fistFlag, twoFlag, threeFlag);
		}
		//Is there a power to see the purchase price
		Server_API api2 = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params2 = new mMutableDictionary();
		params2.SetValues("goodsid", arrayList.get(index).getGoodsId());
		// Fills the assist price asynchronously from the product lookup. A missing "PriceAssist"
		// key only prints the JSONException and leaves the text unchanged.
		Util.SendLoading(context, params2, api2, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
					JSONObject object=(JSONObject)resData.getData();
					try {
						h.PriceAssist.setText("￥"+object.getString("PriceAssist"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
		// 是否显示厂库
		if (arrayList.get(index).getGoodsStock().equals("0") && arrayList.get(index).getStoreStock().equals("0")) {
			h.button1.setEnabled(false);
			h.button2.setEnabled(false);
			h.certain.setEnabled(false);
			h.certain.setClickable(false);
			ShowUtil.toast(context, "该商品已经缺少库存", 2000);
			window.dismiss();
		} else if (arrayList.get(index).getGoodsStock().equals("0")) {
			h.button1.setVisibility(View.GONE);
			h.button1.setTextColor(context.getResources().getColor(R.color.grey));
			fistFlag = false;
			setDefaultState(fistFlag, twoFlag, threeFlag);
		}
		// 是否显示总仓
		else if (arrayList.get(index).getStoreStock().equals("0")) {
			h.button2.setEnabled(false);
			h.button2.setVisibility(View.GONE);
			h.button2.setTextColor(context.getResources().getColor(R.color.grey));
			h.button3.setEnabled(false);
			h.button3.setVisibility(View.GONE);
			h.button3.setTextColor(context.getResources().getColor(R.color.grey));
			twoFlag = false;
			threeFlag = false;
			setDefaultState(fistFlag, twoFlag, threeFlag);
		}

	}

	/**
	 * Checks the first allowed radio in the order 1, 2, 3. Checking a radio fires the group
	 * listener, which sets way and resets selectNum. With no radio allowed, the method shows a
	 * toast and closes the popup.
	 */
	private void setDefaultState(boolean fist, boolean two, boolean three) {
		if (fist) {
			h.button1.setChecked(fist);
		} else if (two) {
			h.button2.setChecked(two);
		} else if (three) {
			h.button3.setChecked(three);
		} else {
			ToastUtils.showDefaultCenterMsg(context, "总仓库存不足", false);
			window.dismiss();
		}
	}

	/**
	 * Fills the stock-up popup. It makes no visibility decisions and only disables radio 1 or
	 * radio 2 when the matching stock is "0". The price row is relabelled and shows "PriceStock"
	 * instead of "PriceAssist".
	 */
	private void initdata2(final int index) {
		h.name.setText(arrayList.get(index).getGoodsName());
		h.price.setText("售价: ￥" + arrayList.get(index).getGoodsPrice());
		h.freight.setText("运费: ￥" + arrayList.get(index).getFreight());
		h.storeStock.setText(arrayList.get(index).getStoreStock());
		h.goodsStock.setText(arrayList.get(index).getGoodsStock());
		picUrl=arrayList.get(index).getGoodsPicture();
		// 此处存放的是商品id
		h.name.setTag(arrayList.get(index).getGoodsId());
		selectNum = 1;
		//Is there a power to see the purchase price
		
		Server_API api2 = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params2 = new mMutableDictionary();
		params2.SetValues("goodsid", arrayList.get(index).getGoodsId());
		Util.SendLoading(context, params2, api2, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
					JSONObject object=(JSONObject)resData.getData();
					try {
						h._PriceAssist.setText("采购价");
						h.PriceAssist.setText("￥"+object.getString("PriceStock"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
		
		// 是否显示厂库
		if (arrayList.get(index).getGoodsStock().equals("0")) {
			h.button1.setEnabled(false);
			h.button1.setTextColor(context.getResources().getColor(R.color.grey));

		}
		// 是否显示总仓
		else if (arrayList.get(index).getStoreStock().equals("0")) {
			h.button2.setEnabled(false);
			h.button2.setTextColor(context.getResources().getColor(R.color.grey));
		}
	}

	/**
	 * Views of the popup currently open, refilled by initpop on each open.
	 */
	private class holdView {
		TextView name, price, freight, waies, store, _PriceAssist, PriceAssist, storeStock, goodsStock;
		EditText num;
		Button add, certain, del, addShopCart;
		RadioButton button1, button2;
		RadioButton button3;
		RadioGroup group;
		RelativeLayout storeLayout, PriceAssist_layout;
		View storeView;
	}


	/**
	 * Shared handler for the four popup buttons. Every click first checks the quantity field, so
	 * the add and minus buttons also do nothing but show a toast while the field is empty or "0".
	 */
	class onClicks implements View.OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			String StoreId = Base.LocalUser.getStoreId();
			String TenantId = Base.LocalUser.getTenantid();
			// Local rows are keyed by store, tenant, product id and seller, and the order of the
			// arguments below must match the placeholders here.
			String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and SellerId  =  ? ";
			String[] selectionArgs = { StoreId, TenantId, h.name.getTag().toString(), Base.LocalUser.getUId() };
			if (TextUtils.isEmpty(h.num.getText().toString().trim())) {
				ShowUtil.toast(context, "请输入数量", 1000);
			} else if (h.num.getText().toString().trim().equals("0")) {
				ShowUtil.toast(context, "请输入数量", 1000);
			} else {
				// A field that is not an integer makes parseInt throw. A negative entry such as
				// "-3" gets past the empty and "0" checks.
				selectNum = Integer.parseInt(h.num.getText().toString().trim());
				switch (v.getId()) {
				// Add-to-cart has no body of its own and falls through into the stock check below.
				case R.id.sWarePopCertain2: // /<添加购物车选项

				case 2:
					// 判断是否超过库存
					if (way.equals("0") && selectNum > Integer.valueOf(h.goodsStock.getText().toString())) {
						selectNum = Integer.valueOf(h.goodsStock.getText().toString());
						ShowUtil.toast(context, "高于最大选择值", 1000);
						h.num.setText(selectNum + "");
					} else if (way.equals("1") && selectNum > Integer.valueOf(h.storeStock.getText().toString())) {
						ShowUtil.toast(context, "高于最大选择值", 1000);
						selectNum = Integer.valueOf(h.storeStock.getText().toString());
						h.num.setText(selectNum + "");
					} else {
						// 添加购物车
						db = new DBhelper(context);
						Intent addShopping=new Intent();
						// An existing row for the same keys is updated with the quantity, method,
						// price, store and tenant. Otherwise a full row is inserted.
						ArrayList<mDataBase> sBase = db.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
						ContentValues value = new ContentValues();
						// 判断数据库是否有信息
						if (sBase.size() == 0) {
							value.put(DBhelper.KEY_Freight, arrayList.get(positionN).getFreight());
							value.put(DBhelper.KEY_Price, (arrayList.get(positionN).getGoodsPrice()));
							value.put(DBhelper.KEY_ProImage, arrayList.get(positionN).getGoodsPicture());
							value.put(DBhelper.KEY_ProName, h.name.getText().toString());
							value.put(DBhelper.KEY_ReceiveMethod, way);
							value.put(DBhelper.KEY_StoreId,
									SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
							value.put(DBhelper.KEY_TenantId,
									SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
							value.put(DBhelper.KEY_Total, h.num.getText().toString());
							value.put(DBhelper.KEY_PID, (h.name.getTag().toString()));
							value.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
							db.insertDB(DBhelper.KEY_TABNAME2, value);
						} else {
							value.put(DBhelper.KEY_ReceiveMethod, way);
							value.put(DBhelper.KEY_Total, h.num.getText().toString());
							value.put(DBhelper.KEY_Price, (arrayList.get(positionN).getGoodsPrice()));
							value.put(DBhelper.KEY_StoreId,
									SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
							value.put(DBhelper.KEY_TenantId,
									SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
							db.updateDB(DBhelper.KEY_TABNAME2, value, selection, selectionArgs);
						}
						// Broadcasts the "ShoppingCart" action so that receivers can reload the
						// cart.
						addShopping.setAction("ShoppingCart");
						context.sendBroadcast(addShopping);
						// 关闭弹窗
						window.dismiss();
						ShowUtil.toast(context, "更新购物车完成", 2000);
					}
					break;
				// 减少数量
				case R.id.sWarePopBtnB:
					// Decreasing stops at 1, which is the smallest quantity allowed.
					if (selectNum <= 1) {
						selectNum = 1;
						ShowUtil.toast(context, "低于最小选择值", 1000);
					} else {
						selectNum--;
					}
					h.num.setText(String.valueOf(selectNum));
					break;
				// 添加数量
				case R.id.sWarePopBtnA:
					// 判断添加还是进货
					if (insertNumber == 1) {
						selectNum++;
					} else {
						// /< 判断是否超过库存
						if (way.equals("0") && selectNum >= Integer.valueOf(h.goodsStock.getText().toString())) {
							selectNum = Integer.valueOf(h.goodsStock.getText().toString());
							ShowUtil.toast(context, "高于最大选择值", 1000);
						} else if (way.equals("1") && selectNum >= Integer.valueOf(h.storeStock.getText().toString())) {
							selectNum = Integer.valueOf(h.storeStock.getText().toString());
							ShowUtil.toast(context, "高于最大选择值", 1000);
						} else {
							selectNum++;
						}
					}
					h.num.setText(String.valueOf(selectNum));
					break;
				case R.id.sWarePopCertain:
					// /<判断是进货 还是直接购买
					Intent intent = new Intent();
					ContentValues values = new ContentValues();
					db = new DBhelper(context);
					if (db == null) {
						db.getWritableDatabase();
					}
					// The tag was set in getView: 0 means stock-up and 1 means direct purchase.
					switch (Integer.valueOf(h.certain.getTag().toString())) {
					// 进货
					case 0:
						String TabName;
						String toastText;
						// Seller type "1" writes to the order list table, and every other type
						// writes to the stock-up table. The price is stored here with a "￥ "
						// prefix, unlike the cart row.
						if(!type.equals("1"))
						{
							TabName = DBhelper.KEY_TABNAME;
							toastText="添加备货单完成";
						}
						else
						{
							TabName=DBhelper.KEY_TABNAME3;
							toastText="添加订货单完成";
						}
						LogUtils.d("sql  添加", "" + " StoreId  =  " + StoreId+ " and TenantId = "
								+ TenantId+ " and SellerId  =  " + Base.LocalUser.getUId()+"and PID ="+h.name.getTag().toString());
						
						ArrayList<mDataBase> bases = db.serachDB(TabName,
								selection,selectionArgs);
						LogUtils.d("遗留bases",bases.toString());
						// An update rewrites only the quantity, price, store and tenant, and here
						// the store and tenant come from the logged-in user rather than from the
						// stored preferences.
						if (bases.size() != 0) {
							values.put(DBhelper.KEY_Total, h.num.getText().toString());
							values.put(DBhelper.KEY_Price, "￥ "+arrayList.get(positionN).getGoodsPrice());
							values.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
							values.put(DBhelper.KEY_TenantId, Base.LocalUser.getTenantid());
							boolean flag =db.updateDB(TabName, values, selection, selectionArgs);
							LogUtils.d("添加结果",flag+"");
						} else {
							values.put(DBhelper.KEY_Freight, arrayList.get(positionN).getFreight());
							values.put(DBhelper.KEY_Price, "￥ "+arrayList.get(positionN).getGoodsPrice());
							values.put(DBhelper.KEY_ProImage, picUrl);
							values.put(DBhelper.KEY_ProName, h.name.getText().toString());
							values.put(DBhelper.KEY_ReceiveMethod, way);
							values.put(DBhelper.KEY_PID, h.name.getTag().toString());
							values.put(DBhelper.KEY_StoreId,
									SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
							values.put(DBhelper.KEY_TenantId,
									SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
							values.put(DBhelper.KEY_Total, h.num.getText().toString());
							values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
							boolean flag =db.insertDB(TabName, values);
							LogUtils.d("添加结果",flag+"");
						}
						intent.setAction("ShoppingCart");
						context.sendBroadcast(intent);
						// / <提示 用户
						ShowUtil.toast(context, toastText, 2000);
						window.dismiss();
						break;
					case 1:
						// /<判断是否超过库存
						if (way.equals("0") && selectNum > Integer.valueOf(h.goodsStock.getText().toString())) {
							selectNum = Integer.valueOf(h.goodsStock.getText().toString());
							h.num.setText(selectNum+"");
							ShowUtil.toast(context, "高于最大选择值", 1000);
						} else if (way.equals("1") && selectNum > Integer.valueOf(h.storeStock.getText().toString())) {
							ShowUtil.toast(context, "高于最大选择值", 1000);
							selectNum = Integer.valueOf(h.storeStock.getText().toString());
							h.num.setText(selectNum+"");
						} else {
							// Builds a one-item order: "Group" holds the receive method, and
							// "Child" holds one mSubmit that wraps one mDataBase. Method "1" sets
							// the freight to "0".
							Bundle bundle = new Bundle();
							ArrayList<String> Tag = new ArrayList<String>();
							Tag.add(way);
							ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
							mDataBase base = new mDataBase();
							if (way.equals("1")) {
								base.setFreight("0");
							} else {
								base.setFreight(arrayList.get(positionN).getFreight());
							}
							base.setPrice(arrayList.get(positionN).getGoodsPrice());
							base.setProImage(arrayList.get(positionN).getGoodsPicture());
							base.setProName(h.name.getText().toString());
							base.setReceiveMethod(way);
							base.setStoreId(SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
							base.setTenantId(SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
							base.setTotal(h.num.getText().toString());
							base.setPID(h.name.getTag().toString());
							dataBases.add(base);
							ArrayList<mSubmit> array = new ArrayList<mSubmit>();
							mSubmit submit = new mSubmit();
							submit.setArrayList(dataBases);
							submit.setTag(way);
							array.add(submit);
							bundle.putSerializable("Group", Tag);
							bundle.putSerializable("Child", array);

							intent.putExtras(bundle);
							intent.setAction("0");
							// The submit activity is chosen by receive method.
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's
							// context is not an Activity.
							if (way.equals("1")) {
								intent.setClass(context, TradeSubmitVoluntarily.class);
							} else if (way.equals("0")) {
								intent.setClass(context, TradeSubmitActivity.class);
							} else if (way.equals("2")) {
								intent.setClass(context, TradeSubmitDeliveryActivity.class);
							}
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							window.dismiss();
						}

						break;
					}
					break;
				default:
					break;
				}
			}
		}
	}

}
