/*
 * Confirms a stock order built from locally stored cart rows and submits it with a chosen delivery
 * address. onCreate reads the rows matching the current store, tenant and seller from DBhelper,
 * copies them into Bundles for the list adapter, and totals the price and item count. The address
 * comes back from StockChoiceAddressActivity in onActivityResult and is kept in the text views and
 * the province, city, county and street fields, which the submit click reads. On a zero status
 * response the same local rows are deleted, a "ShoppingCart" broadcast is sent and the flow
 * restarts at WaresActivity.
 */
package stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StocklistviewAdapter;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mDataBase;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import wares.WaresActivity;

/**
 * 备货单确认
 */public class StockSubmitActivity extends Activity{

	private ListView stockListView;
	private Button stockSubmitBt;
	private TextView titleTextView,nameTextView,phoneTextView,infoTextView;
	private ArrayList<Bundle> list;
	private ArrayList<mDataBase> bases;

	/**
	 * Running sum of unit price times quantity over all rows; it is rounded to two decimals only
	 * when sent.
	 */
	private float totlePrice;
	private int totleItme;
	/**
	 * The same filter is used to read the rows here and to delete them after a successful submit,
	 * so both operations touch the same set of rows.
	 */
	private String selection;
	private String[] selectionArgs;
	private DBhelper db;

	private Context context;
	private RelativeLayout bottomRelative;
	private String provincenamesString,citynamesString,countynamesString,addresssString,zipCodesString;


	private TitleView tiv_stock_submit;
	private boolean exitFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_submit);
		context = this;

		tiv_stock_submit = (TitleView)findViewById(R.id.tiv_stock_submit);
		tiv_stock_submit.setLeftToBack(this);

		exitFlag = false;
		list = new ArrayList<Bundle>();
		stockListView = (ListView)findViewById(R.id.stock_submit_listview);
		View headview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_submit_headview, null);
		stockListView.addHeaderView(headview);
		View footview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_submit_footview, null);
		titleTextView = (TextView)footview.findViewById(R.id.submit_address_title_tv);
		nameTextView  = (TextView)footview.findViewById(R.id.submit_name_tv);
		phoneTextView = (TextView)footview.findViewById(R.id.submit_phone_tv);
		infoTextView  = (TextView)footview.findViewById(R.id.submit_info_tv);
		stockSubmitBt = (Button)findViewById(R.id.stock_submitBt);
		bottomRelative = (RelativeLayout)findViewById(R.id.bottom_relative);
		TextView totlenumTextView = (TextView)footview.findViewById(R.id.submit_totlenum_tv);

		//配置地址选择监听器
		RelativeLayout addressLayout = (RelativeLayout)findViewById(R.id.address_relative);
		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The chosen address returns with result code 1001 and is handled in
				// onActivityResult.
				startActivityForResult(new Intent(context, StockChoiceAddressActivity.class), 1000);
			}
		});

		//数据库操作
		db = new DBhelper(getApplicationContext());
		String storeId = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "-1");
		String tenantId =SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1");
		String selId = SharedPrefsUtil.getValue(context, KeyCode.SellerId, "");

		selection = " StoreId  =  ? and TenantId = ? and SellerId  =  ?";
		selectionArgs = new String[]{storeId, tenantId, selId};

		bases = db.serachDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
		// With no matching rows, the list gets no adapter and no footer, so the address and
		// item-count views inside the footer are never shown.
		if (bases.size()!=0) {
			for (int i = 0; i < bases.size(); i++) {
				Bundle b = new Bundle();
				b.putString("picUrlStr", bases.get(i).ProImage);
				b.putString("title", bases.get(i).ProName);
				b.putString("price",bases.get(i).Price);
				b.putString("number", bases.get(i).Total);
				b.putString("pid", bases.get(i).PID);
				// Price is stored as a string whose second space-separated token is the number; a
				// price whose second token is 12.50 with Total "3" adds 37.5. A price without a
				// space, or a non-numeric quantity, throws here.
				totlePrice += Float.valueOf(bases.get(i).Price.split(" ")[1]) * Integer.valueOf(bases.get(i).Total);
				totleItme +=  Integer.valueOf(bases.get(i).Total);
				list.add(b);
			}
			LogUtils.d("备货单确认  ---list数据", list.toString());
			totlenumTextView.setText("共 "+ String.valueOf(totleItme) +" 件商品");
			stockListView.addFooterView(footview);
			stockListView.setAdapter(new StocklistviewAdapter(getApplicationContext(), list, true));
		}
		stockSubmitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission is refused while the title still reads the placeholder text;
				// onActivityResult changes it to "收货人：" once an address has been picked.
				if (titleTextView.getText().equals("收货信息")) {
					ShowUtil.toast(context, "配送地址不能为空", 1000);
					return ;
				}
				//正常网络请求
				mMutableDictionary params = new mMutableDictionary();
				mMutableDictionary address = new mMutableDictionary();
				// Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and divides
				// back to 12.35.
				params.SetValues("totalprice", (float)Math.round(totlePrice*100)/100);
				address.SetValues("consignee", nameTextView.getText());
				address.SetValues("phone", phoneTextView.getText());
				address.SetValues("provincecode", "11");
				address.SetValues("provincename", provincenamesString);
				address.SetValues("citycode", "1101");
				address.SetValues("cityname", citynamesString);
				address.SetValues("countycode", "110101");
				address.SetValues("countyname", countynamesString);
				address.SetValues("address", addresssString);
				address.SetValues("zipcode", zipCodesString);
				address.SetValues("addressid","0");
				params.SetValues("address", address);
				// Each cart row becomes one goods entry carrying its product id and quantity as
				// the strings held in the Bundle.
				ArrayList<mMutableDictionary> goodList = new ArrayList<mMutableDictionary>();
				for (int i = 0; i < list.size(); i++) {
					mMutableDictionary model = new mMutableDictionary();
					model.SetValues("goodsid", list.get(i).getString("pid"));
					model.SetValues("amount", list.get(i).getString("number"));
					goodList.add(model);
				}
				params.SetValues("goodslist", goodList);
				Server_API api;
				api = Server_API.OMS_API_STORE_STOCK_POST;
				new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// On failure nothing is deleted or closed, so the user stays on this
						// screen with the cart intact.
						if (resData.getStatus().getCode() == 0) {
							db.deleteDB(DBhelper.KEY_TABNAME, selection, selectionArgs);
							bottomRelative.setVisibility(View.INVISIBLE);
							stockListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
							ShowUtil.toast(context, "备货单提交完成", 1000);
							Intent intent = new Intent();
							intent.setAction("ShoppingCart");
							StockSubmitActivity.this.sendBroadcast(intent);
							exitFlag = true;
							finish();
							// Closes the stock list and wares activities held in static fields
							// before starting a fresh WaresActivity, so the new one replaces the
							// old stack entries.
							StockViewMainActivity.finshsActivity.finish();
							WaresActivity.finshswActivity.finish();
							startActivity(new Intent(StockSubmitActivity.this,WaresActivity.class));
						}
					}
				});
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode==1001) {
			// The Bundle is the one built in StockChoiceAddressActivity, with "name", "phone",
			// "info" and "ZipCode" entries.
			Bundle b = data.getBundleExtra("data");
			titleTextView.setText("收货人：");
			nameTextView.setText(b.getString("name"));
			phoneTextView.setText(b.getString("phone"));
			infoTextView.setText(b.getString("info"));
			// The "info" string is split into the four space-joined parts built in
			// StockChoiceAddressActivity. It throws if there are fewer than four parts, and
			// everything after the third space is kept as the street part.
			provincenamesString = b.getString("info").split(" ")[0];
			citynamesString = b.getString("info").split(" ")[1];
			countynamesString = b.getString("info").split(" ")[2];
			addresssString = b.getString("info").split(" ", 4)[3];
			zipCodesString = b.getString("ZipCode");
		}
	}
}
