/*
 * Shows a tenant's commission totals and opens the settlement sub-screens. onCreate binds the
 * views and calls initdata. initdata asks the server for the current user's tenant brokerage and
 * writes the total into its view, plus the frozen amount when that is not "0". SettlementClicks
 * opens one of four screens based on the clicked view id. Only the amount-detail screen is started
 * for a result, and when it returns bCode under rCode the figures are fetched again.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金结算
 */
public class Setting_Settlement_Activity extends Activity {
	private TextView Settle_MoneySum, Settle_MoneyCongeal;
	private LinearLayout Settle_MoneyVisbility;
	/**
	 * Request code for the amount-detail screen; onActivityResult pairs it with bCode to decide
	 * whether to reload the figures.
	 */
	public static int rCode = 1000;
	public static int bCode = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the feature request before setContentView, and the title layout can
		// only be attached after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting_selttlement_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText("佣金结算");
		// 佣金总额
		Settle_MoneySum = (TextView) findViewById(R.id.Settle_MoneySum);
		// 冻结金额
		Settle_MoneyCongeal = (TextView) findViewById(R.id.Settle_MoneyCongeal);
		// Row holding the frozen amount; initdata only ever makes it visible and never hides it
		// again.
		Settle_MoneyVisbility = (LinearLayout) findViewById(R.id.Settle_MoneyVisbility);
		initdata();
	}

	/**
	 * 获取数据 佣金数据
	 */
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findtenantid", Base.LocalUser.getTenantid());
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD;
		// The reply arrives through the callback, which writes straight into the views bound in
		// onCreate, so initdata must run only after they are found.
		Util.Send(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Setting_Settlement_Activity", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					Settle_MoneySum.setText("￥" + oj.getString("Brokerage"));
					// 有冻结金额时才显示
					if (!oj.getString("BrokerageCongeal").equals("0")) {
						Settle_MoneyVisbility.setVisibility(LinearLayout.VISIBLE);
						Settle_MoneyCongeal.setText("￥" + oj.getString("BrokerageCongeal"));
					}
				} catch (JSONException e) {
					// A missing key throws before or between the setText calls, leaving the
					// remaining views with whatever they showed before.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 佣金结算跳转
	 */
	public void SettlementClicks(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		/** 结算记录 */
		case R.id.Settle_Settlement_clicks:
			// 结算记录列表
			intent.setClass(this, Settlement_Record_List_Activity.class);
			startActivity(intent);
			break;
		/** 结算明细 */
		case R.id.Settle_Detail_clicks:
			// The tenant id travels as the intent action rather than as an extra.
			intent.setAction(Base.LocalUser.getTenantid());
			intent.setClass(this, Settlement_EarnDetail_List_Activity.class);
			startActivity(intent);
			break;
		/** 金额详情 */
		case R.id.Settle_MoneySum_clicks:
			intent.setClass(this, Settlement_Tract_activity.class);
			intent.setAction(Base.LocalUser.getTenantid());
			// Only this screen is started for a result, so only returning from it can trigger a
			// reload.
			startActivityForResult(intent, rCode);
			break;
		/** 结算账号 */
		case R.id.Settle_Account_clicks:
			// 结算账号
			intent.setClass(this, Settlement_CashAccount_Activity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result, including a cancel, keeps the figures already
		// shown.
		if (requestCode == rCode && resultCode == bCode) {
			initdata();
		}
	}
}
