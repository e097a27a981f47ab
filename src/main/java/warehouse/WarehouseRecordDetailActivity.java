/*
 * Shows the details of one stock-in or stock-out record for a product. onCreate binds the views
 * and reads the "goodsid", "action" and "Id" extras in initView. reqData then sends those values
 * to the stock-operation endpoint through Util.SendLoading. Its callback parses the reply into a
 * WarehouseRecordDetailEntity and fills the text views.
 */
package warehouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.WarehouseRecordDetailEntity;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

public class WarehouseRecordDetailActivity extends Activity {
	
	private TitleView mTitleView;
	private TextView tv_whrd_name, tv_whrd_code, tv_whrd_operation, tv_whrd_time, tv_whrd_type, tv_whrd_source,
	tv_whrd_number, tv_whrd_caozuo, tv_whrd_time_miaosu, tv_whrd_type_miaosu;
	private RelativeLayout rtl_whrd_source;
	/**
	 * Read from the launching intent in initView and passed unchanged as request parameters; any
	 * of them is null if the caller did not put that extra.
	 */
	private String goodsid, action, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse_record_detail);
		initView();
		// Must come after initView, because the request reads the extras that initView stores in
		// the fields.
		reqData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_warehouse_record_detail);
		mTitleView.setLeftToBack(this);
		tv_whrd_name = (TextView) findViewById(R.id.tv_whrd_name);
		tv_whrd_code = (TextView) findViewById(R.id.tv_whrd_code);
		tv_whrd_operation = (TextView) findViewById(R.id.tv_whrd_operation);
		tv_whrd_time = (TextView) findViewById(R.id.tv_whrd_time);
		tv_whrd_type = (TextView) findViewById(R.id.tv_whrd_type);
		tv_whrd_source = (TextView) findViewById(R.id.tv_whrd_source);
		tv_whrd_number = (TextView) findViewById(R.id.tv_whrd_number);
		tv_whrd_caozuo = (TextView) findViewById(R.id.tv_whrd_caozuo);
		tv_whrd_time_miaosu = (TextView) findViewById(R.id.tv_whrd_time_miaosu);
		tv_whrd_type_miaosu = (TextView) findViewById(R.id.tv_whrd_type_miaosu);
		
		rtl_whrd_source = (RelativeLayout) findViewById(R.id.rtl_whrd_source);
		
		goodsid = getIntent().getStringExtra("goodsid");
		action = getIntent().getStringExtra("action");
		// The extra is read under the key "Id" but is sent to the server under the parameter name
		// "id".
		id = getIntent().getStringExtra("Id");
	}

	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("action", action);
		params.SetValues("goodsid", goodsid);
		params.SetValues("id", id);
		Server_API api = Server_API.OMS_API_GOODS_GETSTOCKOPBYGOODSID;
		new Util(WarehouseRecordDetailActivity.this);
		Util.SendLoading(WarehouseRecordDetailActivity.this, params, api, new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("出入库详情参数action", action);
				LogUtils.d("出入库详情", resData.getData().toString());
				// The cast assumes this endpoint returns a JSON object as its data; every view
				// below is filled from the parsed entity.
				WarehouseRecordDetailEntity data = new JsonAnalyzing().mGoodsGetStockOperateDetail((JSONObject)resData.getData());
				tv_whrd_name.setText(data.getGoodsName());
				tv_whrd_code.setText(data.getBarcode());
				// An action of "0" means stock in (入库); any other value means stock out (出库). The
				// same test picks the matching time label and type label on the next two lines.
				tv_whrd_operation.setText(data.getAction().equals("0")?"入库":"出库");
				tv_whrd_time_miaosu.setText(data.getAction().equals("0")?"入库时间":"出库时间");
				tv_whrd_type_miaosu.setText(data.getAction().equals("0")?"入库类型":"出库类型");
				tv_whrd_time.setText(data.getCreateTime());
				tv_whrd_type.setText(data.getTypeName());
				// The source row is hidden when the supplier name is the literal text "null", not
				// a Java null. Otherwise the row is made visible again and filled, which undoes an
				// earlier GONE.
				if(data.getSupplierName().equals("null")){
					rtl_whrd_source.setVisibility(View.GONE);
				}else{
					rtl_whrd_source.setVisibility(View.VISIBLE);
					tv_whrd_source.setText(data.getSupplierName());
				}
				tv_whrd_number.setText(data.getAmount());
				tv_whrd_caozuo.setText(data.getOperName());
			}
			
		});
	}

}
