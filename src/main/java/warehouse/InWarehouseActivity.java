/*
 * Records a stock-in for one goods item. The goods item comes either from intent extras or from
 * WarehouseCargoActivity, whose answer arrives in onActivityResult under request code 1011. The
 * in-type and the supplier are picked in wheel dialogs, and the quantity is typed in. onCreate
 * starts two asynchronous requests that fill the type list and the supplier list, and their name
 * arrays feed the dialogs. The chosen ids are kept in goodsid, typeid and supplierid. The commit
 * branch of onClick checks these ids and the quantity before reqSummit posts them, and the submit
 * callback closes the screen.
 */
package warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.SupplierEntity;
import com.syteza.oms.pos.entity.TypeListEntity;
import com.syteza.oms.pos.entity.WarehouseEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.widget.WheelDialog;

public class InWarehouseActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	/**
	 * tv_out_wh_shang is bound to the supplier label (R.id.tv_in_wh_shang) and shows the chosen
	 * supplier name.
	 */
	private TextView tv_in_wh_commit, tv_in_wh_goodsname, tv_in_wh_type,
			tv_out_wh_shang;
	private EditText et_in_wh_number;
	/**
	 * goodsid is empty until a goods item is known. amount is read from the quantity field only
	 * when commit is pressed.
	 */
	private String goodsid, amount;
	/**
	 * Display names kept index-parallel to InTypeList and rebuilt on each type response. The field
	 * is null until that response arrives, which the type click checks.
	 */
	private String[] inType;
	private RelativeLayout rll_in_wh_commodity, rll_in_wh_type, rll_in_wh_shang;
	private ArrayList<TypeListEntity> InTypeList = new ArrayList<TypeListEntity>();
	private ArrayList<SupplierEntity> supplierList = new ArrayList<SupplierEntity>();
	private WheelDialog dialog;
	/**
	 * An empty string means nothing has been selected yet. The commit checks compare against ""
	 * for this reason.
	 */
	private String typeid = "", supplierid = "";
	/**
	 * Supplier display names kept index-parallel to supplierList and filled by reqSupplier's
	 * callback.
	 */
	private String[] supplierName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_warehouse);
		initView();
		// Both lookups run asynchronously and in no fixed order. Until each one returns, its
		// picker shows a toast instead of a dialog.
		reqType();
		reqSupplier();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_in_wh);
		mTitleView.setLeftToBack(this);
		tv_in_wh_goodsname = (TextView) findViewById(R.id.tv_in_wh_goodsname);
		tv_in_wh_type = (TextView) findViewById(R.id.tv_in_wh_type);
		tv_in_wh_commit = (TextView) findViewById(R.id.tv_in_wh_commit);
		tv_out_wh_shang = (TextView) findViewById(R.id.tv_in_wh_shang);
		et_in_wh_number = (EditText) findViewById(R.id.et_in_wh_number);
		tv_in_wh_commit.setOnClickListener(this);
		rll_in_wh_commodity = (RelativeLayout) findViewById(R.id.rll_in_wh_commodity);
		rll_in_wh_type = (RelativeLayout) findViewById(R.id.rll_in_wh_type);
		rll_in_wh_shang = (RelativeLayout) findViewById(R.id.rll_in_wh_shang);
		rll_in_wh_commodity.setOnClickListener(this);
		rll_in_wh_type.setOnClickListener(this);
		rll_in_wh_shang.setOnClickListener(this);
		// When "dataisnull" is true, the caller supplies the goods id and name directly.
		// WarehouseActivity passes false, so the user must pick a goods item.
		boolean flag = getIntent().getBooleanExtra("dataisnull", false);
		if (flag == true) {
			goodsid = getIntent().getStringExtra("goodsid");
			tv_in_wh_goodsname.setText(getIntent().getStringExtra("GoodsName"));
		} else {
			goodsid = "";
		}
		// Both ids are reset so the commit checks start from "nothing selected".
		typeid = "";
		supplierid = "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rll_in_wh_commodity:
			// The picked goods item comes back through onActivityResult with request code 1011.
			startActivityForResult(new Intent(this,
					WarehouseCargoActivity.class), 1011);
			break;
		case R.id.rll_in_wh_type:
			if (inType != null && inType.length > 0) {
				// The dialog reports an index into inType. The type id is recovered by matching
				// that name back against InTypeList, so if two types share a name, the id of the
				// last match is kept.
				dialog = new WheelDialog(this, "0", inType, null, true,
						new WheelDialog.OnSelectFinished() {

							@Override
							public void onSelectFinished(int valueOne) {
								tv_in_wh_type.setText(inType[valueOne]);
								for (int i = 0; i < InTypeList.size(); i++) {
									if (inType[valueOne].equals(InTypeList
											.get(i).getTypeName())) {
										typeid = InTypeList.get(i).getTypeId();
									}
								}
							}

						});
				dialog.show();
			} else {
				ToastUtils.showDefaultCenterMsg(this, "请先配置入库类型", false);
			}
			break;
		case R.id.rll_in_wh_shang:
			if (supplierName != null && supplierName.length > 0) {
				// The supplier id is found the same way, by matching the displayed name against
				// supplierList.
				dialog = new WheelDialog(this, "0", supplierName, null, true,
						new WheelDialog.OnSelectFinished() {

							@Override
							public void onSelectFinished(int valueOne) {
								tv_out_wh_shang.setText(supplierName[valueOne]);
								for (int i = 0; i < supplierList.size(); i++) {
									if (supplierName[valueOne].equals(supplierList
											.get(i).getSupplierName())) {
										supplierid = supplierList.get(i).getSupplierId();
									}
								}
							}

						});
				dialog.show();
			} else {
				ToastUtils.showDefaultCenterMsg(this, "请先配置供应商", false);
			}
			break;
		case R.id.tv_in_wh_commit:
			// The checks run in the order goods, type, amount, supplier, and only the first
			// missing item is reported. An empty field and the literal "0" both count as no
			// quantity.
			amount = et_in_wh_number.getText().toString().trim();
			if (goodsid.equals("")) {
				Toast.makeText(this, "请选择入库商品", 2000).show();
			} else if (typeid.equals("")) {
				Toast.makeText(this, "请选择入库类型", 2000).show();
			} else if (amount.equals("") || amount.equals("0")) {
				Toast.makeText(this, "请输入入库数量", 2000).show();
			}else if (supplierid.equals("")) {
				Toast.makeText(this, "请选择供应商", 2000).show();
			} else {
				reqSummit();
			}
			break;
		}

	}

	private void reqType() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_GOODS_TYPELIST;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Replaces both the entity list and the name array, so a later response overwrites
				// an earlier one. The payload is cast to a JSONObject here.
				InTypeList = new JsonAnalyzing().mGoodsInTypeListData((JSONObject) resData
						.getData());
				inType = new String[InTypeList.size()];
				for (int i = 0; i < InTypeList.size(); i++) {
					inType[i] = InTypeList.get(i).getTypeName();
				}
			}
		});
	}

	private void reqSupplier() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_GOODS_GETSUPPLIER_LIST;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("供应商", resData.getData().toString());
				// Unlike the type list, the supplier payload is cast to a JSONArray.
				supplierList = new JsonAnalyzing().mGoodsGetSupplierList((JSONArray) resData
						.getData());
				supplierName = new String[supplierList.size()];
				for (int i = 0; i < supplierList.size(); i++) {
					supplierName[i] = supplierList.get(i).getSupplierName();
				}
			}
		});
	}

	private void reqSummit() {
		mMutableDictionary params = new mMutableDictionary();
		// All four values are sent as strings. typeid and supplierid are the ids resolved in the
		// dialog callbacks, not the displayed names.
		params.SetValues("goodsid", goodsid);
		params.SetValues("amount", amount);
		params.SetValues("typeid", typeid);
		params.SetValues("supplierid", supplierid);
		LogUtils.d("goodsid", goodsid);
		LogUtils.d("amount", amount);
		LogUtils.d("typeid", typeid);
		LogUtils.d("supplierid", supplierid);
		Server_API api = Server_API.OMS_API_GOODS_STOCAIN;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Toast.makeText(getApplicationContext(), "入库成功!", 2000).show();
				// finish returns to whichever screen started this one.
				InWarehouseActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The entity is read from the "bundle" extra under key "WarehouseEntity". It replaces any
		// goods id that came from the launching intent.
		if (requestCode == 1011 && resultCode == RESULT_OK) {
			Bundle bd = data.getBundleExtra("bundle");
			WarehouseEntity test = (WarehouseEntity) bd
					.get("WarehouseEntity");
			goodsid = test.getGoodsId();
			tv_in_wh_goodsname.setText(test.getGoodsName());
		}
	}
}
