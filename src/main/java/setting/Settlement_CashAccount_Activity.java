/*
 * Lists the tenant's gathering accounts in a one-group expandable list and, when the user taps an
 * account, marks it chosen and sends its account number to set the gathering method. The tags list
 * holds group titles and accounts holds the children; both are handed to the adapter in onCreate
 * and later refilled in place before notifyDataSetChanged.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.AddPaymentMethodAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mBankAccount;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算账号：收款账号列表，点选一个设为收款方式
 */
public class Settlement_CashAccount_Activity extends Activity {
	private ArrayList<String> tags = new ArrayList<String>();
	private ArrayList<mBankAccount> accounts = new ArrayList<mBankAccount>();
	private AddPaymentMethodAdapter adapter;
	private ExpandableListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_cashaccount);
		TitleView mTitleView = (TitleView) findViewById(R.id.tiv_settlement_account);
		mTitleView.setLeftToBack(this);
		listView = (ExpandableListView) findViewById(R.id.settlement_account_ListView);
		adapter = new AddPaymentMethodAdapter(tags, accounts, this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				adapter.setChoicePosition(childPosition, groupPosition);
				adapter.notifyDataSetChanged();
				// Only childPosition indexes accounts; this lines up because tags holds at most
				// one group, so every child belongs to group 0.
				setGatheringMethod(accounts.get(childPosition));
				return true;
			}
		});
		initData();
	}

	private void initData() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_getGatheringAccount;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONArray js = (JSONArray) resData.getData();
				// Both lists are cleared before refilling so a repeated load does not duplicate
				// rows; optString yields an empty string for any missing field.
				accounts.clear();
				tags.clear();
				for (int i = 0; i < js.length(); i++) {
					JSONObject oj = js.optJSONObject(i);
					mBankAccount account = new mBankAccount();
					account.setBankName(oj.optString("BankName"));
					account.setBankNameOpen(oj.optString("BankNameOpen"));
					account.setBankAccountNumber(oj.optString("BankAccountNumber"));
					account.setBankAccountName(oj.optString("BankAccountName"));
					accounts.add(account);
				}
				// The group title is added only when there are accounts, so an empty response
				// leaves zero groups and nothing to expand.
				if (accounts.size() > 0) {
					tags.add("收款账号");
				}
				adapter.notifyDataSetChanged();
				// Expanding comes after notifyDataSetChanged so that group 0 already exists in the
				// list view.
				if (accounts.size() > 0) {
					listView.expandGroup(0);
				}
			}
		});
	}

	private void setGatheringMethod(mBankAccount account) {
		mMutableDictionary params = new mMutableDictionary();
		// Only the account number is sent to identify the chosen account.
		params.SetValues("bankaccountnumber", account.getBankAccountNumber());
		Server_API api = Server_API.OMS_API_TENANT_SetGatheringMethod;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ShowUtil.toast(getApplicationContext(), "设置成功", 1000);
			}
		});
	}
}
