/*
 * Shows the trading credit limit and opens its related screens. onCreate binds the back-enabled
 * title and the limit view, then calls initData. initData requests the cash limit with an empty
 * parameter set and writes the CashLimit field into the view when the reply arrives. CreditClick
 * builds a single intent whose target depends on the clicked view and then starts it.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_TradeCredit_Activity extends Activity {
	private Context context;
	private TitleView tiv_edu;
	private TextView Credit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tradecredit_main);
		// Stored so initData can pass this activity as the context argument of Util.Send.
		context=this;
		tiv_edu = (TitleView) findViewById(R.id.tiv_edu);
		tiv_edu.setLeftToBack(this);
		Credit = (TextView) findViewById(R.id.TradeCredit_Credit);
		initData();
	}

	/**
	 * 获取数据 当前额度
	 */
	private void initData() {

		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// Shown exactly as returned, with no currency sign; a JSON error leaves the
					// view unchanged.
					Credit.setText(oj.getString("CashLimit"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	// 响应控件点击事件
	public void CreditClick(View v){
		Intent it=new Intent();
		switch (v.getId()) {
		case R.id.TradeCredit_Credit_clicks://查看明细
			it.setClass(this, TradeCredit_Detail_Activity.class);
			break;
		case R.id.TradeCredit_Use_clicks://查看使用记录
			it.setClass(this,TradeCredit_Use_List_Activity.class);
			// The use-record screen gets the seller id and the manager flag from shared
			// preferences, each falling back to "0" when unset.
			it.putExtra("clerkid", SharedPrefsUtil.getValue(this, KeyCode.SellerId, "0"));
		    it.putExtra("IsManager", SharedPrefsUtil.getValue(this, KeyCode.IsManager, "0"));
		    break;
		case R.id.TradeCredit_PassWord_clicks://修改交易密码
			it.setClass(this,TradeCredit_PassWord_Activity.class);
			break;
		default:
			break;
		}
		// Started once after the switch, with whatever target the matching case set.
		startActivity(it);
	}
}
