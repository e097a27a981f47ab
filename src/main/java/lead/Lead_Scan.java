/*
 * Guides store adding by opening the scanner: tapping the scan row starts ScanViewMainActivity
 * without keeping it in history. submit() holds an invite-code lookup whose reply is turned into
 * extras for AddStoreAtivity, after which this screen closes.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

import scan.ScanViewMainActivity;

import stores.AddStoreAtivity;

public class Lead_Scan extends Activity implements View.OnClickListener {
	private Context context;
	private TitleView mTitleView;
	private RelativeLayout scanLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_scan);
		context = this;
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_lead_scan);
		mTitleView.setLeftToBack(this);

		scanLayout = (RelativeLayout) findViewById(R.id.Lead_scan_intoScan);
		scanLayout.setOnClickListener(this);
	}

	private void submit() {
		// The request is sent with an empty parameter map.
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_Tenant_GetByInviteCode;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("邀请码", resData.getData().toString());
				JSONObject oJ = (JSONObject) resData.getData();
				Intent intent = new Intent();
				intent.setClass(context, AddStoreAtivity.class);
				// Extras are added in order, so if a key is missing, the ones before it are kept,
				// the rest are skipped, and the activity still starts.
				try {
					intent.putExtra("Flag", true);
					intent.putExtra("TenantId", oJ.getString("TenantId"));
					// The server's ShopName is passed on under the key TenantName, and StoreUrl
					// under QT.
					intent.putExtra("TenantName", oJ.getString("ShopName"));
					intent.putExtra("StoreName", oJ.getString("StoreName"));
					intent.putExtra("StoreLogo", oJ.getString("StoreLogo"));
					intent.putExtra("QT", oJ.getString("StoreUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				finish();
			}

		};
		 Util.SendLoading(context, params, api, _callBack); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Lead_scan_intoScan:
			Intent intents = new Intent();
			intents.setClass(this, ScanViewMainActivity.class);
			// FLAG_ACTIVITY_NO_HISTORY drops the scanner from the back stack once the user leaves
			// it, so Back does not return to it; the "show" extra is passed as false.
			intents.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intents.putExtra("show", false);
			startActivity(intents);
			break;
		}
	}
}
