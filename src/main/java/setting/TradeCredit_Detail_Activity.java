/*
 * Shows available credit limits per seller in the shared settlement list layout, loaded once in
 * onCreate with no request parameters. Unlike the sibling list screens, the response data is a
 * JSON object rather than an array, and SettingJson.CashLimit turns it into mCashLimit rows for
 * TradeCreditAdapter.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.TradeCreditAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.SettingJson;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mCashLimit;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 额度详情：各商家（代理、店员身份）下的可用额度
 */
public class TradeCredit_Detail_Activity extends Activity {
	private ArrayList<mCashLimit> lists = new ArrayList<mCashLimit>();
	private TradeCreditAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_list);
		TitleView mTitleView = (TitleView) findViewById(R.id.tiv_settlement_list);
		mTitleView.setTitle("额度详情");
		mTitleView.setLeftToBack(this);
		emptyView = findViewById(R.id.settlement_emptyView);
		ListView listView = (ListView) findViewById(R.id.settlement_ListView);
		adapter = new TradeCreditAdapter(this, lists);
		listView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETCASHLIMITIT;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				lists.clear();
				// The cast expects this API to answer with an object; the list is refilled in
				// place so the adapter, built on the same ArrayList, sees the new rows after
				// notifyDataSetChanged.
				lists.addAll(SettingJson.CashLimit((JSONObject) resData.getData()));
				adapter.notifyDataSetChanged();
				// Zero rows shows the empty view, any row hides it.
				emptyView.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
			}
		});
	}
}
