/*
 * Shows the signed-in seller's draft purchase order, read from a local database table, and lets
 * them change a line's quantity, delete a line, or submit the order. Tapping a row fetches that
 * product from the server and then builds a bottom popup with its name, price, stock and a
 * quantity stepper. The stepper changes only a temporary copy until the edit button writes it to
 * the database; the delete button removes the row. After each write, and whenever the submit
 * screen returns, the list is rebuilt from the database so the adapter matches the table.
 */
package indent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StocklistviewAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 进货单
 */
public class IndentMain extends Activity implements View.OnClickListener{
	private TitleView tiv_Indent_ing;
	private Context context;
	/**
	 * Empty-state view that the ListView shows in place of rows when the order has no lines.
	 */
	private RelativeLayout layout;// 没有数据
	private ImageView rightImgView;// 菜单
	private ListView stockListView;// 主ListView
	private StocklistviewAdapter stocklistviewAdapter;
	private Button submitBt;// 确认单据
	/**
	 * Row data for the adapter, one Bundle per database row, refilled by initdata and
	 * refreshListView; its indices match those of bases.
	 */
	private ArrayList<Bundle> list;
	private DBhelper db;
	private String storeid;//门店
	private String tenantid;
	/**
	 * Static reference to the running instance, assigned in onCreate so code elsewhere can reach
	 * this activity.
	 */
	public static Activity finshActivity;
	/**
	 * Product id from the last product fetch that succeeded; onClick uses it to choose which row
	 * to update or delete.
	 */
	private String selectGoodsId;//                  选项的ID
	private TextView name;
	private TextView price;// 售价
	private TextView num;// 单据商品数量
	private String curNumber;//    										当前查看到的数量
	private TextView waies;// 进货途径
	private RadioGroup group;// 进货途径单选
	private Button add;
	private Button del;
	private Button certain;// 完成按钮
	private String goodsName;// 货物名称
	private TextView freight;// 运费
	private String goodsPrice;// 货物价格
	/**
	 * Quantity shown in the popup while stepping; only the edit button copies it into curNumber,
	 * so closing the popup any other way discards it.
	 */
	private String tempCurNumber;// 临时变量，为点击“-”“+”设置临时值
	private PopupWindow window;
	private ImageButton x;
	private Button changeBt;// 编辑完成按钮
	private Button cancelBt;// 删除完成按钮
	/**
	 * Database rows behind the list; submit sends this list itself and refuses when it is empty.
	 */
	private ArrayList<mDataBase> bases;
	private TextView _goodsStock;// 库存
	private TextView _storeStock;// 门店库存
	private String goodsStock;// 货物库存
	private String storeStock;// 门店库存
	private TextView PriceStock;// 价格辅助
	private RelativeLayout PriceAssist_layout; //兼容经纪人使用


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_main);
		IndentMain.finshActivity = this;
		context = this;
		// Must run before the adapter lines below, because it binds stockListView and fills list;
		// without it stockListView would still be null here.
		initdata();
		tiv_Indent_ing = (TitleView) findViewById(R.id.tiv_Indent_ing);
		tiv_Indent_ing.setLeftToBack(this);
		// The adapter holds this same list object, so refreshListView can clear and refill it in
		// place and hand it back.
		stocklistviewAdapter = new StocklistviewAdapter(getApplicationContext(), list, false);
		stockListView.setAdapter(stocklistviewAdapter);
		stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getProduct(position);
			}
		});
	}
	
	/**
	 * Looks up the tapped row's product by its pid; only a response with status code 0 fills the
	 * product fields and opens the popup, other codes do nothing, and a JSON error is only
	 * printed.
	 */
	private void getProduct(final int position) {
		final Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		final mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", list.get(position).getString("pid"));
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				if (resData.getStatus().getCode() == 0) {
					JSONObject object = (JSONObject) resData.getData();
					try {
						goodsName = object.getString("GoodsName");
						goodsPrice = object.getString("GoodsPrice");
						goodsStock = object.getString("GoodsStock");
						storeStock = object.getString("StoreStock");
						selectGoodsId = object.getString("GoodsId");
						// The quantity comes from the local row, not from the server, so the popup
						// starts at the amount the order already holds; tempCurNumber starts equal
						// so the stepper counts from it.
						curNumber = list.get(position).getString("number");
						tempCurNumber = curNumber;
						initpop();
						// Has to come after initpop, because initpop creates the PriceStock view
						// for the new popup.
						PriceStock.setText("￥" + object.getString("PriceStock"));
						// Anchored to the bottom edge of the list with no offset; the animation
						// style set in initpop plays as it appears.
						window.showAtLocation(stockListView, Gravity.BOTTOM, 0, 0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 初始化数据
	private void initdata() {
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		rightImgView = (ImageView) findViewById(R.id.right_imgView);
		stockListView = (ListView) findViewById(R.id.stock_listview);
		submitBt = (Button) findViewById(R.id.submit_bt);
		submitBt.setText("确认订货单");
		TextView textView = (TextView)findViewById(R.id.textView1);
		textView.setText("订货单是空的");
		list = new ArrayList<Bundle>();
		db = new DBhelper(context);

		// Every query is narrowed to this store, this tenant and the signed-in seller, so only
		// that seller's lines appear.
		storeid = Base.LocalUser.getStoreId();
		tenantid = Base.LocalUser.getTenantid();
		String selection =  " StoreId  =  ? and TenantId = ?  and SellerId  =  ? ";
		final String[] selectionArgs = new String[] { storeid, tenantid, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME3, selection, selectionArgs);
		// Copies each database row into a Bundle under the keys the adapter reads; "pid" is later
		// sent to the server and "number" becomes the popup's starting quantity.
		for (int i = 0; i < bases.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		submitBt.setOnClickListener(this);
		// With an empty view set, the list hides itself and shows layout whenever the adapter has
		// no rows.
		stockListView.setEmptyView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, so returning from the submit screen by any path
		// reloads the list from the database.
		refreshListView();
	}
	
	//初始化底部pop
	private void initpop() {
		// Builds a new popup on each call; the views bound here become the fields that onClick and
		// getProduct use afterwards.
		View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ware_popwindow, null);

		window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background, together with outside touch and focus, lets a tap outside the
		// popup or the back key dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);// 设置动画
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Dims the activity to 40% opacity while the popup is open; the dismiss listener sets it
		// back to 1, whichever way the popup closes.
		lp.alpha = 0.4f;
		this.getWindow().setAttributes(lp);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		add = (Button) v.findViewById(R.id.WarePopBtnA);
		del = (Button) v.findViewById(R.id.WarePopBtnB);
		num = (TextView) v.findViewById(R.id.WarePopNum_);
		num.setText(curNumber);

		certain = (Button) v.findViewById(R.id.WarePopCertain);
		// This screen edits existing lines, so the single confirm button is hidden and the edit
		// and delete buttons are shown instead.
		certain.setVisibility(View.GONE);
		changeBt = (Button) v.findViewById(R.id.stock_change_bt);
		changeBt.setVisibility(View.VISIBLE);
		cancelBt = (Button) v.findViewById(R.id.stock_cancel_bt);
		cancelBt.setVisibility(View.VISIBLE);

		certain = (Button) v.findViewById(R.id.WarePopCertain);

		PriceStock = (TextView) v.findViewById(R.id.WarePopPriceAssist);
		PriceAssist_layout  = (RelativeLayout) v.findViewById(R.id.WarePopPriceAssist_layout); //兼容经纪人使用的价格辅助
		// The price assist row stays visible only for agency sellers; every other seller type
		// hides it.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PriceAssist_layout.setVisibility(View.GONE);
		}
		layout_Store = (RelativeLayout) v.findViewById(R.id.WarePopStore_layout);
		layout_Store.setVisibility(View.GONE);
		
		price = (TextView) v.findViewById(R.id.WarePopPrice);
		price.setText("售价：￥" + goodsPrice);
		freight = (TextView) v.findViewById(R.id.WarePopfriegt);
		// INVISIBLE rather than GONE keeps the freight view's space in the layout.
		freight.setVisibility(View.INVISIBLE);
		_storeStock = (TextView) v.findViewById(R.id.WarePopStore_);
		_storeStock.setText(storeStock);
		_goodsStock = (TextView) v.findViewById(R.id.WarePopHouse_);
		_goodsStock.setText(goodsStock);
		name = (TextView) v.findViewById(R.id.WarePopName);
		name.setText(goodsName);
		waies = (TextView) v.findViewById(R.id.WarePopWaies);
		group = (RadioGroup) v.findViewById(R.id.WarePopGroup);
		group.setVisibility(View.GONE);
		waies.setVisibility(View.GONE);
		add.setOnClickListener(this);
		del.setOnClickListener(this);
		changeBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	// 刷新
	private void refreshListView() {
		// Clears both lists before querying again; list is the adapter's own instance, so it is
		// emptied in place rather than replaced.
		this.bases.clear();
		list.clear();
		String selection =  " StoreId  =  ? and TenantId = ?  and SellerId  =  ? ";
		final String[] selectionArgs = new String[] { storeid, tenantid, Base.LocalUser.getUId() };
		this.bases = db.serachDB(DBhelper.KEY_TABNAME3, selection, selectionArgs);

		for (int i = 0; i < bases.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		// Hands the refilled list back and notifies the adapter so the rows redraw; when no rows
		// are left, the empty view appears.
		stocklistviewAdapter.setStocks(list);
		stocklistviewAdapter.notifyDataSetChanged();
		stockListView.setEmptyView(layout);
	}

	private RelativeLayout layout_Store; //门店库存ID

	@Override
	public void onClick(View v) {
		// Built on every click but used only by the edit and delete cases; the PID term limits
		// them to the product whose popup getProduct opened last.
		String selection =  " StoreId  =  ? and TenantId = ? and PID = ?  and SellerId  =  ? ";
		final String[] selectionArgs = new String[] { storeid, tenantid, selectGoodsId, Base.LocalUser.getUId() };
		switch (v.getId()) {
		// 提交订货单
		case R.id.submit_bt:
			// Refuses to submit when the last table query returned no rows.
			if(bases.size()==0){
				ShowUtil.toast(context, "订货单是空的，不能提交", 1000);
				return;
			}
			Intent intent = new Intent(this, Indent_Submit.class);
			Bundle bundle = new Bundle();
			// The submit screen receives the database rows themselves, not the display Bundles; it
			// is started for a result so that onActivityResult reloads the list on return.
			bundle.putSerializable(KeyCode.IndentSubmitList, bases);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1000);
			break;
		// -点击
		case R.id.WarePopBtnB:
			// Stepping down stops at 1: from 3, two taps give 2 and then 1, and a further tap only
			// shows a toast. The quantity text is parsed again on every tap.
			if (Integer.valueOf(tempCurNumber) != 1) {
				tempCurNumber = String.valueOf((Integer.valueOf(tempCurNumber)- 1));
				num.setText(tempCurNumber);
			} else {
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}
			break;
		// +点击
		case R.id.WarePopBtnA:
			// This code sets no upper limit when stepping up.
			tempCurNumber = String.valueOf((Integer.valueOf(tempCurNumber)+ 1));
			num.setText(tempCurNumber);
			break;

		// pop点击一部分item的完成按钮
		case R.id.stock_change_bt:
			ContentValues values = new ContentValues();
			// Commits the stepped value; Total is the column the list's "number" is read from, so
			// the refresh shows the new amount.
			curNumber = tempCurNumber;
			values.put("Total", curNumber);
			db.updateDB(DBhelper.KEY_TABNAME3, values, selection, selectionArgs);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context,"更新完成", 1000);
			break;

		// cancelBt删除item按钮
		case R.id.stock_cancel_bt:
			// Removes this product's row for this store, tenant and seller; the refresh that
			// follows drops it from the list.
			db.deleteDB(DBhelper.KEY_TABNAME3, selection, selectionArgs);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context,"删除成功", 1000);
			break;

		default:
			break;
		}
	}



}
