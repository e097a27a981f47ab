/*
 * Lists the withdrawable commission per seller for one tenant and lets the user apply to withdraw
 * an amount. The tenant id, read once from the intent's action, goes with both the list request
 * and the apply request. A blank amount stops at a toast; otherwise the trimmed text is sent and,
 * on the response, the screen closes with Setting_Settlement_Activity.bCode as its result.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.BrokerageAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.SettingJson;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mBrokerage;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 金额详情：各商家的可提佣金，并申请提现。act为租户编号，申请成功后返回bCode。
 */
public class Settlement_Tract_activity extends Activity implements View.OnClickListener {
	private ArrayList<mBrokerage> lists = new ArrayList<mBrokerage>();
	private BrokerageAdapter adapter;
	private EditText money;
	private String tenantid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_tract);
		tenantid = getIntent().getAction();
		TitleView mTitleView = (TitleView) findViewById(R.id.tiv_settlement_tract);
		mTitleView.setLeftToBack(this);
		ListView listView = (ListView) findViewById(R.id.settlement_tract_ListView);
		adapter = new BrokerageAdapter(this, lists);
		listView.setAdapter(adapter);
		money = (EditText) findViewById(R.id.settlement_tract_Money);
		Button apply = (Button) findViewById(R.id.settlement_tract_Apply);
		apply.setOnClickListener(this);
		initData();
	}

	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findtenantid", tenantid);
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGE;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				lists.clear();
				lists.addAll(SettingJson.brokerages((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the apply button is registered with this listener, so the switch has a single case.
		switch (v.getId()) {
		case R.id.settlement_tract_Apply:
			// Only emptiness after trimming is checked here; for example "  12.5 " is sent as
			// "12.5" with no number parsing.
			if (money.getText().toString().trim().equals("")) {
				ShowUtil.toast(this, "请输入提现金额", 1000);
				break;
			}
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("findtenantid", tenantid);
			params.SetValues("money", money.getText().toString().trim());
			Server_API api = Server_API.OMS_API_TENANT_BROKERAGEEXTRACTAPPLY;
			Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(getApplicationContext(), "提现申请已提交", 1000);
					// The result code is all that is returned; no data intent is attached.
					setResult(Setting_Settlement_Activity.bCode);
					finish();
				}
			});
			break;
		}
	}
}
