/*
 * Offers three entry points from the guide menu: adding a store through the scan screen,
 * registering an account in a web view, and loading experience test data. The test-data path sends
 * a request through Util.SendLoading and, depending on the reply, copies tenant, store and payment
 * settings into SharedPrefsUtil before opening TabActivity.
 */
package lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import home.TabActivity;

import org.json.JSONException;
import org.json.JSONObject;

import stores.ApplyWebActivity;

public class Lead_Main extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
	private Context context;
	/**
	 * The three rows are clickable layouts, and onClick tells them apart by view id.
	 */
	private RelativeLayout addStore, addAcount, testSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_mainactivity);
		context = this;
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_guide);
		mTitleView.setLeftToBack(this);
		addStore = (RelativeLayout) findViewById(R.id.Lead_Main_addstore);
		addAcount = (RelativeLayout) findViewById(R.id.Lead_Main_addAcount);
		testSource = (RelativeLayout) findViewById(R.id.Lead_Main_TestSource);
		addStore.setOnClickListener(this);
		addAcount.setOnClickListener(this);
		testSource.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front, but only the first two branches use it.
		Intent intents = new Intent();
		switch (v.getId()) {
		case R.id.Lead_Main_addstore:
			intents.setClass(this, Lead_Scan.class);
			startActivity(intents);
			break;
		case R.id.Lead_Main_addAcount:
			intents.setClass(this, ApplyWebActivity.class);
			// The registration page address is carried in the Intent's action field, not in its
			// data.
			intents.setAction("http://www.shop.example/app/reg.php");
			startActivity(intents);
			break;
		case R.id.Lead_Main_TestSource:
			ExperienceTestData();
			break;
		}

	}
	private void ExperienceTestData(){
	 	Server_API api=Server_API.OMS_API_Agency_ExperienceTestData;
		mMutableDictionary params = new mMutableDictionary();
		// The request identifies the user by the stored seller id, falling back to "1" when none
		// is saved.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context,KeyCode.SellerId, "1"));
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				 
				  JSONObject object=(JSONObject) resData.getData();
				try {
					// When JumpType is "0", the TestData object and its nested PayConfig are
					// saved, then TabActivity replaces this screen; any other value opens
					// TabActivity but leaves this screen on the back stack.
					if(object.getString("JumpType").equals("0")){
						JSONObject test=object.getJSONObject("TestData");
						JSONObject pay=test.getJSONObject("PayConfig");
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,test.getString("TenantId"));
						 SharedPrefsUtil.putValue(context, KeyCode.IsManager,test.getString("IsManager"));
						 SharedPrefsUtil.putValue(context, KeyCode.StoreName,test.getString("StoreName"));
						 SharedPrefsUtil.putValue(context, KeyCode.StoreId,test.getString("StoreId"));
					     SharedPrefsUtil.putValue(context, KeyCode.SellerType,test.getString("SellerType"));
					     
					     // The payment flags are stored as the strings the server sent, not parsed
					     // to booleans.
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableAliPay,pay.getString("IsEnableAliPay"));
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash,pay.getString("IsEnableCash"));
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod,pay.getString("IsEnableCod"));
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableSinaWeibo,pay.getString("IsEnableSinaWeibo"));
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableStorePos,pay.getString("IsEnableStorePos"));
					     SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat,pay.getString("IsEnableWeChat"));
					     
						startActivity(new Intent(context, TabActivity.class));
						finish();
					}else{
						startActivity(new Intent(context, TabActivity.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
}
