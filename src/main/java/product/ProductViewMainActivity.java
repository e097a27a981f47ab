/*
 * Shows one product received as a StoreQrcode extra, lets the user pick a quantity and a receive
 * way, then either saves it to the local cart table or passes it to a trade submit screen.
 * onCreate runs init (binds views and listeners), then initDialog (builds the warehouse dialog),
 * then initdata (fills the views from the extra), and last hides the store row for users whose
 * type is not SELLER_TYPE_CLECK. The views also hold state: price, freight, stock and count are
 * read back from TextViews, and the goods id is kept in the name view's tag. selectNumber and
 * receiveWay are the selection state that onCheckedChanged and onClick update and read.
 */
package product;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mSubmit;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.StoreQrcode;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import trade.TradeSubmitActivity;
import trade.TradeSubmitDeliveryActivity;
import trade.TradeSubmitVoluntarily;

import warehouse.InWarehouseActivity;
import warehouse.OutWarehouseActivity;

/**
 * One listener serves both the page's buttons and the dialog's buttons, and onClick tells them
 * apart by view id.
 */
public class ProductViewMainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TitleView mTitleView;
	private ImageView icon;
	private Context context;
	private TextView name;
	private TextView price;
	private TextView friegt;
	private TextView store;
	private TextView stock;
	private TextView num;
	private RadioGroup group;
	private RadioButton rg;
	private RadioButton rg2;
	private Button btn_add;
	private Button btn_min;
	/**
	 * Chosen quantity; it starts at 0, becomes 1 on any radio change or minus click, and on plus
	 * is capped by the stock text that matches receiveWay.
	 */
	private int selectNumber;
	/**
	 * Holds "0", "1" or "2" and decides both the cart row's receive method and which submit screen
	 * opens; the radio group here only sets "0" and "1".
	 */
	private String receiveWay;
	private Button buys;
	private Button shopCart;
	// 门店
	private RelativeLayout storeLayout;
	private Intent intent;
	private BitmapManager bitmapManager;
	/**
	 * Picture url from the extra, reused as the image of the cart row and of the submitted item.
	 */
	private String imageUrl;
	/**
	 * Source of the product fields; it also supplies goods id and name to the warehouse screens.
	 */
	private StoreQrcode qrcode;
	private MiddleDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_view_main);
		init();
		initDialog();
		initdata();
		// Runs after init, since storeLayout and rg2 are bound there; it disables the second
		// receive way even if initdata left it enabled.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_CLECK) {
		  storeLayout.setVisibility(View.GONE);
		  rg2.setEnabled(false);
		  rg2.setChecked(false);
		}
	}

	private void init() {
		context = this;
		intent = getIntent();
		bitmapManager = new BitmapManager();
		mTitleView = (TitleView) this.findViewById(R.id.tiv_product_view);
		// The title's right button reaches onClick as tv_title_right_button and opens the
		// warehouse dialog.
		mTitleView.mRightButtonTV.setOnClickListener(this);
		mTitleView.setLeftToBack(this);
		// init data
		selectNumber = 0;
		// Default receive way "0", which caps plus clicks by the stock view until a radio is
		// checked.
		receiveWay = "0";
		imageUrl = "";
		// init object
		icon = (ImageView) findViewById(R.id.ProductIcon);
		name = (TextView) findViewById(R.id.ProductName);
		price = (TextView) findViewById(R.id.ProductPrice);
		friegt = (TextView) findViewById(R.id.Productfriegt);
		store = (TextView) findViewById(R.id.ProductStore_);
		stock = (TextView) findViewById(R.id.ProductHouse_);
		num = (TextView) findViewById(R.id.ProductNum_);
		group = (RadioGroup) findViewById(R.id.ProductGroup);
		rg = (RadioButton) findViewById(R.id.ProductRadio1);
		rg2 = (RadioButton) findViewById(R.id.ProductRadio2);
		btn_add = (Button) findViewById(R.id.ProductBtnA);
		btn_min = (Button) findViewById(R.id.ProductBtnB);
		buys = (Button) findViewById(R.id.ProductBuys);
		shopCart = (Button) findViewById(R.id.ProductShopCart);
		storeLayout = (RelativeLayout) findViewById(R.id.ProductStoreLayout);
		// listener
		group.setOnCheckedChangeListener(this);
		btn_add.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		buys.setOnClickListener(this);
		shopCart.setOnClickListener(this);
	}

	private void initdata() {
		// Without the extra, the views keep their layout contents and imageUrl stays empty.
		qrcode = (StoreQrcode) intent.getSerializableExtra("qrcode");
		if (qrcode != null) {
			name.setText(qrcode.getGoodsName());
			name.setTag(qrcode.getGoodsId());
			price.setText(qrcode.getGoodsPrice());
			friegt.setText(qrcode.getFreight());
			store.setText(qrcode.getStoreStock());
			stock.setText(qrcode.getGoodsStock());
			imageUrl = qrcode.getGoodsPicture();
			bitmapManager.loadBitmap(imageUrl, icon);
			// The check is an exact string match on "0"; when the store has none, pickup ("1")
			// cannot be chosen.
			if (qrcode.getStoreStock().equals("0")) {
				rg2.setEnabled(false);
				rg2.setChecked(false);
				LogUtils.d("ProductViewMainActivity", "setEnabled");
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.ProductRadio1:
			receiveWay = "0";
			// Switching receive method resets the count to 1 and shows it in the num text view.
			selectNumber = 1;
			num.setText(String.valueOf(selectNumber));
			break;
		case R.id.ProductRadio2:
			receiveWay = "1";
			selectNumber = 1;
			num.setText(String.valueOf(selectNumber));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// 跳转页面之间的意图。
		Intent it = new Intent();

		switch (v.getId()) {
		
		case R.id.ProductBtnB:
			// Minus never goes below 1, so a minus click from the starting 0 also shows 1, with
			// the toast.
			if (selectNumber <= 1) {
				selectNumber = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			} else {
				selectNumber--;
			}
			num.setText(String.valueOf(selectNumber));
			break;
		case R.id.ProductBtnA:
			// Increment comes first and the clamp second: with stock text "5" and count 4, ++
			// gives 5, which is >= 5, so the count stays 5 and the toast shows even at the exact
			// limit.
			selectNumber++;
			// Way "0" is capped by the stock view and way "1" by the store view; any other way has
			// no cap.
			if (receiveWay.equals("0")) {
				if (selectNumber >= Integer.valueOf(stock.getText().toString())) {
					selectNumber = Integer.valueOf(stock.getText().toString());
					ShowUtil.toast(context, "高于最大选择值", 1000);
				}
			} else if (receiveWay.equals("1")) {
				if (Integer.valueOf(selectNumber) >= Integer.valueOf(store.getText().toString())) {
					selectNumber = Integer.valueOf(store.getText().toString());
					ShowUtil.toast(context, "高于最大选择值", 1000);
				}
			}
			num.setText(new StringBuilder(String.valueOf(selectNumber)).toString());
			break;
		case R.id.ProductShopCart:
			// 构建选定的商品属性參數
			String selection_1 = " StoreId  =  ? and TenantId = ? and PID  =  ?   and SellerId  =  ? ";
			String[] selectionArgs_1 = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(), name.getTag().toString(),
					Base.LocalUser.getUId() };
			// 從数據库中读取選定的商品物件
			DBhelper sh_1 = new DBhelper(context);
			ArrayList<mDataBase> cart = sh_1.serachDB(DBhelper.KEY_TABNAME2, selection_1, selectionArgs_1);
			// 新增值的对象
			ContentValues values = new ContentValues();
			// For an existing row only receive method, total, price and store/tenant are
			// overwritten; otherwise a full row is inserted. Store and tenant written here come
			// from shared prefs with "-1" as default, while the selection uses LocalUser values.
			if (cart.size() != 0) {
				values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
				values.put(DBhelper.KEY_Total, num.getText().toString());
				values.put(DBhelper.KEY_Price, price.getText().toString());
				values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
				values.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
				sh_1.updateDB(DBhelper.KEY_TABNAME2, values, selection_1, selectionArgs_1);
			} else {
				values.put(DBhelper.KEY_Freight, friegt.getText().toString());
				values.put(DBhelper.KEY_Price, price.getText().toString());
				values.put(DBhelper.KEY_ProImage, imageUrl);
				values.put(DBhelper.KEY_ProName, name.getText().toString());
				values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
				values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
				values.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
				values.put(DBhelper.KEY_Total, num.getText().toString());
				values.put(DBhelper.KEY_PID, name.getTag().toString());
				values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
				sh_1.insertDB(DBhelper.KEY_TABNAME2, values);
			}
			// The same Intent is broadcast twice, first as "ShoppingCart" and then as
			// "MessageCart", so that receivers of either action learn of the change.
			it.setAction("ShoppingCart");
			context.sendBroadcast(it);
			it.setAction("MessageCart");
			context.sendBroadcast(it);
			ShowUtil.toast(context, "更新购物车完成", 2000);
			break;
		case R.id.ProductBuys:
			Bundle bundle_ = new Bundle();
			// Group holds the receive way; Child holds one mSubmit wrapping a one-item list, keyed
			// the way the submit screens read the bundle.
			ArrayList<String> Tag = new ArrayList<String>();
			Tag.add(receiveWay);
			ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
			mDataBase base = new mDataBase();
			// Pickup sends freight "0", while other ways send the freight text as shown.
			if (receiveWay.equals("1")) {
				// 上门自提运费为零
				base.setFreight("0");
			} else {
				base.setFreight(friegt.getText().toString());
			}
			base.setPrice(price.getText().toString());
			base.setProImage(imageUrl);
			base.setProName(name.getText().toString());
			base.setReceiveMethod(receiveWay);
			base.setStoreId(Base.LocalUser.getStoreId());
			base.setTenantId(Base.LocalUser.getTenantid());
			base.setTotal(num.getText().toString());
			base.setPID(name.getTag().toString());
			dataBases.add(base);
			ArrayList<mSubmit> array = new ArrayList<mSubmit>();
			mSubmit submit = new mSubmit();
			submit.setArrayList(dataBases);
			submit.setTag(receiveWay);
			array.add(submit);
			bundle_.putSerializable("Group", Tag);
			bundle_.putSerializable("Child", array);
			it.putExtras(bundle_);
			it.setAction("0");
			// Picks the submit screen by receive way; if none of the three matches, the intent has
			// no target class when started.
			if (receiveWay.equals("0")) {
				it.setClass(context, TradeSubmitActivity.class);
			} else if (receiveWay.equals("1")) {
				it.setClass(context, TradeSubmitVoluntarily.class);
			} else if (receiveWay.equals("2")) {
				it.setClass(context, TradeSubmitDeliveryActivity.class);
			}
			startActivity(it);
			break;
		// Opens OutWarehouseActivity with dataisnull true and the goods id and name from qrcode,
		// then dismisses the dialog.
		case R.id.dia_come:
			Intent intent = new Intent();
			intent.setClass(this, OutWarehouseActivity.class);
			intent.putExtra("dataisnull", true);
			intent.putExtra("goodsid", qrcode.getGoodsId());
			intent.putExtra("GoodsName", qrcode.getGoodsName());
			startActivity(intent);
			mDialog.dismiss();
			break;
		// Same as dia_come but opens InWarehouseActivity.
		case R.id.dia_enter:
			Intent _intent = new Intent();
			_intent.setClass(this, InWarehouseActivity.class);
			_intent.putExtra("dataisnull", true);
			_intent.putExtra("goodsid", qrcode.getGoodsId());
			_intent.putExtra("GoodsName", qrcode.getGoodsName());
			startActivity(_intent);
			mDialog.dismiss();
			break;
		case R.id.dia_cancel:
			mDialog.dismiss();
			break;
		// The dialog is built once in initDialog and only shown or dismissed here, so it is reused
		// for every open.
		case R.id.tv_title_right_button:
			mDialog.show();
			break;
		default:
			break;
		}
	}
	/**
	 * Inflates dialog_warehouse, shows it at the bottom, and registers this activity on its three
	 * buttons so their clicks reach onClick.
	 */
	private void initDialog(){
		View diaView = View.inflate(this, R.layout.dialog_warehouse, null);
		mDialog = new MiddleDialog(this, diaView, true,
				Gravity.BOTTOM);
		diaView.findViewById(R.id.dia_enter).setOnClickListener(this);
		diaView.findViewById(R.id.dia_come).setOnClickListener(this);
		diaView.findViewById(R.id.dia_cancel).setOnClickListener(this);
	}
}
