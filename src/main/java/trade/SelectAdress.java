/*
 * Lists saved delivery addresses and returns the one the user picks to the calling activity. The
 * launching intent's action picks the source: "0" loads nothing, KeyCode.Address loads the
 * seller's address list, and any other value is used as a member id whose addresses are fetched.
 * Both fetches refill the shared addressList in place and notify the adapter built over that same
 * list. A row tap, or a result code of 3 or 274 from a child screen, is copied into a result
 * intent under the KeyCode address keys. That intent is returned with KeyCode.rAddress and the
 * activity finishes.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.MemberAddressAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMemberAddress;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @ClassName: SelectAdress.java
 * @Description: 实现收货地址选择功能封装
 */
public class SelectAdress extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	/**
	 * Backing list shared with the adapter; it is created once in init and afterwards only cleared
	 * and refilled, so the adapter keeps holding the same instance.
	 */
	private ArrayList<mMemberAddress> addressList;
	private ListView listView;
	private MemberAddressAdapter adapter;
	private Button add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_amendaddress_main);
		// init must run before either fetch, because their callbacks clear addressList and notify
		// adapter, both created there.
		init();
		Intent intent = getIntent();
		// With action "0" no request is sent, so the list stays empty.
		if (!intent.getAction().equals("0")) {

			if (intent.getAction().equals(KeyCode.Address)) {

				GetAddressList();

			} else {

				// Any other action string is sent as the member id for the member address query.
				initAddress(intent.getAction());

			}

		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent();

				Log.d("position", position + "");

				// position indexes addressList directly, which holds because the adapter is backed
				// by that same list.
				intent.putExtra(KeyCode.AdressName, addressList.get(position)
						.getConsignee());
				intent.putExtra(KeyCode.AdressPhone, addressList.get(position)
						.getPhone());
				intent.putExtra(KeyCode.AdressCode, addressList.get(position)
						.getZipCode());
				intent.putExtra(KeyCode.AdressDetail, addressList.get(position)
						.getAddress());
				intent.putExtra(KeyCode.AdressProvince, addressList
						.get(position).getProvinceName());
				intent.putExtra(KeyCode.AdressCity, addressList.get(position)
						.getCityName());
				intent.putExtra(KeyCode.AdressCouny, addressList.get(position)
						.getCountyName());
				intent.putExtra(KeyCode.AdressProvinceCode, addressList.get(
						position).getProvinceCode());
				intent.putExtra(KeyCode.AdressCityCode, addressList.get(position)
						.getCityCode());
				intent.putExtra(KeyCode.AdressCounyCode, addressList
						.get(position).getCountyCode());

				// The caller receives rAddress as the result code and the ten address extras as
				// its data.
				setResult(KeyCode.rAddress, intent);
				finish();

			}
		});

	}

	/**
	 * Sends an empty parameter map; the response data is cast to JSONArray and parsed by
	 * TradeDetailAnalyzing.GetAddressList.
	 */
	private void GetAddressList() {

		mMutableDictionary paramMap = new mMutableDictionary();

		Server_API apiType = Server_API.OMS_API_SELLER_GetAddressList;

		Util.SendLoading(this, paramMap, apiType, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String resTag, mServerRequest resData) {

				Log.d("GetAddressList()", resData.getData().toString());

				// Clearing before adding replaces the rows, so a repeated load does not duplicate
				// entries.
				addressList.clear();
				addressList.addAll(TradeDetailAnalyzing
						.GetAddressList((JSONArray) resData.getData()));

				adapter.notifyDataSetChanged();

			}
		});

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_select_adress);
		mTitleView.setLeftToBack(this);

		addressList = new ArrayList<mMemberAddress>();
		// The adapter receives the same list object, which is why later updates only need
		// notifyDataSetChanged.
		adapter = new MemberAddressAdapter(getApplicationContext(),
				addressList);
		listView = (ListView) findViewById(R.id.amend_listview);
		add = (Button) findViewById(R.id.amend_add);

		listView.setAdapter(adapter);

		add.setOnClickListener(this);

	}

	/**
	 * Closes the screen without calling setResult, so the caller gets the default RESULT_CANCELED.
	 */
	public void SelectClick(View v) {

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Branches on resultCode, not requestCode, so any child returning 3 or 274 is handled
		// here; other codes are ignored.
		switch (resultCode) {

		case 3:

			// Case 3 posts a runnable that, after 500 ms, rebuilds the same ten extras from data,
			// sets the result and finishes.
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent();
					intent.putExtra(KeyCode.AdressName,
							data.getStringExtra(KeyCode.AdressName));
					intent.putExtra(KeyCode.AdressPhone,
							data.getStringExtra(KeyCode.AdressPhone));
					intent.putExtra(KeyCode.AdressCode,
							data.getStringExtra(KeyCode.AdressCode));
					intent.putExtra(KeyCode.AdressDetail,
							data.getStringExtra(KeyCode.AdressDetail));
					intent.putExtra(KeyCode.AdressProvince,
							data.getStringExtra(KeyCode.AdressProvince));
					intent.putExtra(KeyCode.AdressCity,
							data.getStringExtra(KeyCode.AdressCity));
					intent.putExtra(KeyCode.AdressCouny,
							data.getStringExtra(KeyCode.AdressCouny));

					intent.putExtra(KeyCode.AdressProvinceCode,
							data.getStringExtra(KeyCode.AdressProvinceCode));
					intent.putExtra(KeyCode.AdressCityCode,
							data.getStringExtra(KeyCode.AdressCityCode));
					intent.putExtra(KeyCode.AdressCounyCode,
							data.getStringExtra(KeyCode.AdressCounyCode));

					setResult(KeyCode.rAddress, intent);

					finish();
				}
			}, 500);

			// falls through to case 274
		case 274:

			// Copies the ten address extras from the returned data into a fresh intent, so the
			// caller gets them in the same shape as after a row tap.
			Intent intent = new Intent();

			intent.putExtra(KeyCode.AdressName,
					data.getStringExtra(KeyCode.AdressName));
			intent.putExtra(KeyCode.AdressPhone,
					data.getStringExtra(KeyCode.AdressPhone));
			intent.putExtra(KeyCode.AdressCode,
					data.getStringExtra(KeyCode.AdressCode));
			intent.putExtra(KeyCode.AdressDetail,
					data.getStringExtra(KeyCode.AdressDetail));
			intent.putExtra(KeyCode.AdressProvince,
					data.getStringExtra(KeyCode.AdressProvince));
			intent.putExtra(KeyCode.AdressCity,
					data.getStringExtra(KeyCode.AdressCity));
			intent.putExtra(KeyCode.AdressCouny,
					data.getStringExtra(KeyCode.AdressCouny));
			intent.putExtra(KeyCode.AdressProvinceCode,
					data.getStringExtra(KeyCode.AdressProvinceCode));
			intent.putExtra(KeyCode.AdressCityCode,
					data.getStringExtra(KeyCode.AdressCityCode));
			intent.putExtra(KeyCode.AdressCounyCode,
					data.getStringExtra(KeyCode.AdressCounyCode));

			setResult(KeyCode.rAddress, intent);

			finish();

			break;
		}
	}

	/**
	 * Queries addresses under the "memberid" key; the JSONArray response is parsed by
	 * TradeDetailAnalyzing.mMemberAddress and replaces the list contents.
	 */
	private void initAddress(String MemberID) {

		mMutableDictionary paramMap = new mMutableDictionary();

		paramMap.SetValues("memberid", MemberID);

		Server_API apiType = Server_API.OMS_API_MEMBER_ADDRESS_GET;

		Util.SendLoading(this, paramMap, apiType, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String resTag, mServerRequest resData) {

				Log.d("MemberAddress", resData.getData().toString());
				addressList.clear();
				addressList
						.addAll(TradeDetailAnalyzing.mMemberAddress((JSONArray) resData
								.getData()));

				adapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Opens MemberNewAddress with request code 5 and forwards the mode: KeyCode.Address is passed
	 * through, otherwise the action becomes KeyCode.MemberID and the original action string is
	 * sent as the MemberID extra.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		if (getIntent().getAction().equals(KeyCode.Address)) {

			Log.d("getAction", "Address");

			intent.setAction(KeyCode.Address);

		} else {

			Log.d("getAction", getIntent().getAction());
			intent.setAction(KeyCode.MemberID);
			intent.putExtra(KeyCode.MemberID, getIntent().getAction());
		}

		intent.setClass(this, MemberNewAddress.class);
		startActivityForResult(intent, 5);

	}

}
