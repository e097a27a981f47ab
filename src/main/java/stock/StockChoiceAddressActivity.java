/*
 * Lists the stored delivery addresses fetched from the server and returns the one the user taps to
 * the caller with result code 1001. Each address is flattened into a Bundle whose "info" entry
 * joins province, city, county and street with single spaces, the format StockSubmitActivity
 * splits apart again. Adding an address opens MemberNewAddress with request code 1000; when it
 * reports result 1001, the list is fetched again.
 */
package stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.choiceAddressListviewAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trade.MemberNewAddress;

/**
 * 备货单选择地址
 */public class StockChoiceAddressActivity extends Activity{
	private ListView choiceAddressListView;
	private Button addBt;
	private Server_API api;
	/**
	 * Address Bundles shared between the HTTP callback that fills the list and the item-click
	 * listener that reads from it by position.
	 */
	private ArrayList<Bundle> list;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_choiceaddressview);

		mTitleView = (TitleView)findViewById(R.id.tiv_stock_address);
		mTitleView.setLeftToBack(this);

		list = new  ArrayList<Bundle>();
		choiceAddressListView = (ListView)findViewById(R.id.choice_adress_listview);
		addBt = (Button)findViewById(R.id.stock_choice_addbt);
		api = Server_API.OMS_API_STORE_ADDRESS_GET;

		getaddressWithHttp();
		addBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),MemberNewAddress.class);
				i.putExtra("isFromStock", true);
				i.setAction("z2");
				// Request code 1000 is matched in onActivityResult together with result code 1001.
				startActivityForResult(i, 1000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode== 1001) {
			ShowUtil.toast(getApplicationContext(), "添加地址成功", 1000);
			getaddressWithHttp();
		}
	}

	private void getaddressWithHttp() {
		// Emptying the list first keeps a reload after adding an address from showing duplicates,
		// since the callback only appends.
		list.clear();
		mMutableDictionary params = new mMutableDictionary();
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Non-zero status codes leave the list empty and set no adapter.
				if (resData.getStatus().getCode() == 0) {
					JSONArray array = (JSONArray)resData.getData();
					for (int i = 0; i < array.length(); i++) {
						Bundle bundle = new Bundle();
						// A JSON entry missing any of the read keys throws and is skipped, so the
						// list can hold fewer rows than the array.
						try {
							JSONObject object = array.getJSONObject(i);
							bundle.putString("name", object.getString("Consignee"));
							bundle.putString("phone", object.getString("Phone"));
							String str = object.getString("ProvinceName") + " " + object.getString("CityName") + " " + object.getString("CountyName") + " " + object.getString("Address");
							bundle.putString("info", str);
							bundle.putString("ZipCode", object.getString("ZipCode"));
							list.add(bundle);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// A new adapter and click listener are installed on every successful load,
					// replacing the previous ones.
					final choiceAddressListviewAdapter choiceAdapter = new choiceAddressListviewAdapter(getApplicationContext(),list);
					choiceAddressListView.setAdapter(choiceAdapter);
					choiceAddressListView .setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent intent = new Intent();
							// The tapped row's Bundle goes back under the "data" extra, which
							// StockSubmitActivity reads with getBundleExtra.
							intent.putExtra("data",list.get(position));
							StockChoiceAddressActivity.this.setResult(1001, intent);
							choiceAdapter.setChoicePosition(position);
							choiceAdapter.notifyDataSetChanged();
							finish();
						}
					});
				}
			}
		});
	}
}
