/*
 * Records a stock-out for one goods item. It works like the stock-in screen but has no supplier
 * field. The goods item comes from intent extras, or from WarehouseCargoActivity under request
 * code 1012. The out-type is chosen in a wheel dialog whose names come from reqType, started in
 * onCreate. The commit branch of onClick checks goodsid, typeid and the quantity before reqSummit
 * posts them to the stock-out endpoint, and the callback closes the activity.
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
import com.syteza.oms.pos.entity.TypeListEntity;
import com.syteza.oms.pos.entity.WarehouseEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

import ui.widget.WheelDialog;

public class OutWarehouseActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private TextView tv_out_wh_commit, tv_out_wh_goodsname, tv_out_wh_type;
	private EditText et_out_wh_number;
	/**
	 * goodsid stays empty until a goods item is known. amount is captured only when commit is
	 * pressed.
	 */
	private String goodsid, amount;
	/**
	 * Index-parallel to OutTypeList and null until the type response arrives, which the type click
	 * checks.
	 */
	private String[] outType;
	private RelativeLayout rll_out_wh_commodity, rll_out_wh_type;
	private ArrayList<TypeListEntity> OutTypeList = new ArrayList<TypeListEntity>();
	private WheelDialog dialog;
	/**
	 * An empty string means no out-type has been chosen yet.
	 */
	private String typeid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_warehouse);
		initView();
		reqType();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_out_wh);
		mTitleView.setLeftToBack(this);
		tv_out_wh_goodsname = (TextView) findViewById(R.id.tv_out_wh_goodsname);
		tv_out_wh_type = (TextView) findViewById(R.id.tv_out_wh_type);
		tv_out_wh_commit = (TextView) findViewById(R.id.tv_out_wh_commit);
		et_out_wh_number = (EditText) findViewById(R.id.et_out_wh_number);
		rll_out_wh_commodity = (RelativeLayout) findViewById(R.id.rll_out_wh_commodity);
		rll_out_wh_type = (RelativeLayout) findViewById(R.id.rll_out_wh_type);
		rll_out_wh_commodity.setOnClickListener(this);
		rll_out_wh_type.setOnClickListener(this);
		tv_out_wh_commit.setOnClickListener(this);
		// A true "dataisnull" extra means the caller passes goods id and name directly. Otherwise
		// the user must pick a goods item.
		boolean flag = getIntent().getBooleanExtra("dataisnull", false);
		if (flag == true) {
			goodsid = getIntent().getStringExtra("goodsid");
			tv_out_wh_goodsname.setText(getIntent()
					.getStringExtra("GoodsName"));
		} else {
			goodsid = "";
		}
		typeid = "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rll_out_wh_commodity:
			// Request code 1012 is the value onActivityResult checks for.
			startActivityForResult(new Intent(this,
					WarehouseCargoActivity.class), 1012);
			break;
		case R.id.rll_out_wh_type:
			if (outType != null && outType.length > 0) {
				// The dialog returns an index into outType. The id is found by matching that name
				// in OutTypeList, and the last matching entry wins when names repeat.
				dialog = new WheelDialog(this, "0", outType, null, true,
						new WheelDialog.OnSelectFinished() {

							@Override
							public void onSelectFinished(int valueOne) {
								tv_out_wh_type.setText(outType[valueOne]);
								for (int i = 0; i < OutTypeList.size(); i++) {
									if (outType[valueOne]
											.equals(OutTypeList.get(i)
													.getTypeName())) {
										typeid = OutTypeList.get(i).getTypeId();
									}
								}
							}

						});
				dialog.show();
			} else {
				ToastUtils.showDefaultCenterMsg(this, "请先配置出库类型", false);
			}
			break;
		case R.id.tv_out_wh_commit:
			amount = et_out_wh_number.getText().toString().trim();

			// Checks run goods, type, amount, and only the first failure is shown. An empty
			// quantity or the literal "0" is rejected.
			if (goodsid.equals("")) {
				Toast.makeText(this, "请选择出库商品", 2000).show();
			} else if (typeid.equals("")) {
				Toast.makeText(this, "请选择出库类型", 2000).show();
			} else if (amount.equals("") || amount.equals("0")) {
				Toast.makeText(this, "请输入出库数量", 2000).show();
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
				LogUtils.d("TYPELIST`````", resData.getData().toString());
				// The same endpoint as the stock-in type list is used, parsed with
				// mGoodsOutTypeListData. The list and the name array are replaced together.
				OutTypeList = new JsonAnalyzing().mGoodsOutTypeListData((JSONObject) resData
						.getData());
				LogUtils.d("OutTypeList`````", OutTypeList.toString());
				outType = new String[OutTypeList.size()];
				for (int i = 0; i < OutTypeList.size(); i++) {
					outType[i] = OutTypeList.get(i).getTypeName();
				}
			}
		});
	}

	private void reqSummit() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", goodsid);
		params.SetValues("amount", amount);
		params.SetValues("typeid", typeid);
		LogUtils.d("goodsid", goodsid);
		LogUtils.d("amount", amount);
		LogUtils.d("typeid", typeid);
		// The endpoint differs from stock-in, and no supplierid is sent.
		Server_API api = Server_API.OMS_API_GOODS_STOCAIN_OUT;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Toast.makeText(getApplicationContext(), "出库成功!", 2000).show();
				OutWarehouseActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 1012 is used. The entity comes from the "bundle"
		// extra under key "WarehouseEntity".
		if (requestCode == 1012 && resultCode == RESULT_OK) {
			Bundle bd = data.getBundleExtra("bundle");
			WarehouseEntity test = (WarehouseEntity) bd
					.get("WarehouseEntity");
			tv_out_wh_goodsname.setText(test.getGoodsName());
			goodsid = test.getGoodsId();
		}
	}
}
