/*
 * Shows a tenant's commission detail rows, loading them once in onCreate and showing a separate
 * empty view when the response has none. The tenant id comes from the launching intent's action
 * string rather than an extra, and SettingJson.earnDetails turns the response array into the rows.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.EarnAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.SettingJson;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mEarnDetail;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 结算明细：佣金收益明细，act为租户编号
 */
public class Settlement_EarnDetail_List_Activity extends Activity {
	private ArrayList<mEarnDetail> lists = new ArrayList<mEarnDetail>();
	private EarnAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_list);
		TitleView mTitleView = (TitleView) findViewById(R.id.tiv_settlement_list);
		mTitleView.setTitle("佣金明细");
		mTitleView.setLeftToBack(this);
		emptyView = findViewById(R.id.settlement_emptyView);
		ListView listView = (ListView) findViewById(R.id.settlement_ListView);
		adapter = new EarnAdapter(this, lists);
		listView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		// The value sent is whatever the caller put in the intent's action, null if it set none.
		params.SetValues("findtenantid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Clearing before addAll keeps a reload from doubling rows; the list stays the
				// same ArrayList the adapter was given in onCreate.
				lists.clear();
				lists.addAll(SettingJson.earnDetails((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
			}
		});
	}
}
