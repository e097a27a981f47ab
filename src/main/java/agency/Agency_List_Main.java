/*
 * Lists the agencies for the current dealer and lets the user open one or add a new one. init
 * wires the pull-to-refresh list, the item clicks and the add button. initdata requests the
 * agencies and appends each parsed entry to persons, the list that AgencyMainAdapter displays. A
 * pull-down refresh runs GetDataTask, whose onPostExecute empties persons and calls initdata
 * again, so the list is rebuilt rather than duplicated.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.AgencyMainAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPersonData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 整个代理模块主界面;*/
public class Agency_List_Main extends Activity {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private AgencyMainAdapter adapter;
	private Button titleAddButton;
	private Context context;
	private Intent intent;
	private Bundle bundle;
	private ArrayList<mPersonData> persons; // 代理的个人信息;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.agency_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_clerk_main);
		context = this;
		((TextView)findViewById(R.id.Agency_List_TitleText)).setText("代理列表");
		init();
		initdata();
	}

	private void init() 
	{
		titleAddButton = (Button) findViewById(R.id.title_addbt);
		// clickListener is a field initialised at construction. It is therefore already set when
		// onCreate reaches this point, even though it is declared further down.
		titleAddButton.setOnClickListener(clickListener);

		persons = new ArrayList<mPersonData>();
		
		adapter = new AgencyMainAdapter(context, persons);
		refreshListView = (PullToRefreshListView) findViewById(R.id.agency_Listview);
		// Only pulling down from the top triggers a refresh.
		refreshListView.setMode(Mode.PULL_FROM_START);
		listView = refreshListView.getRefreshableView();
		
		// 初始化适配器
		listView.setAdapter(adapter);
		//设置监听器
		bundle = new Bundle();
		// One Intent and one Bundle are reused for every click. putSerializable overwrites the
		// same key, so each launch carries only the tapped agency.
		intent = new Intent(this, Agency_Info.class);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions are offset by one against persons, with row 0 treated as the
				// refreshable list's header, so position 1 maps to persons[0].
				bundle.putSerializable(KeyCode.AgencyInfo,
						persons.get(arg2 - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
			// 刷新
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
	}
	
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// No background work is done here. The task only serves to run onPostExecute on the UI
			// thread after the pull, where persons and the adapter can be touched.
			return null;
		}
		
		// 得到数据后从新获得一次服务器数据;利用刷新显示更新更改后的数据;
		@Override
		protected void onPostExecute(String[] result) {
			// Clearing before the request means the list is empty until the response arrives.
			// onRefreshComplete runs immediately, not when the new data arrives.
			persons.clear();
			adapter.notifyDataSetChanged();
			initdata();

			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/** 添加代理商按钮;*/
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Agency_List_Main.this,Agency_AddAgency.class));
		}
	};
	
	/***********************************************************************************************************
	 * 功能描述：根据dealerid获取所有代理
	 *********************************************************************************************************/
	private void initdata() 
	{
		mMutableDictionary parameter = new mMutableDictionary();
		// 非区域经理调用传0
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AREA_MANAGER) {
			parameter.SetValues("dealerid", "0");
		} else {
			parameter.SetValues("dealerid", Base.LocalUser.getUId());
		}
		Server_API aPI = Server_API.OMS_API_Seller_GetAgencyByDealerId;
		Util.SendLoading(context, parameter, aPI, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("代理列表", resData.getData().toString());
				JSONArray js = (JSONArray) resData.getData();
				// Each array element becomes one mPersonData. A missing field throws
				// JSONException, which skips only that agency.
				for (int i = 0; i < js.length(); i++) {
					JSONObject jo;
					try {
						jo = (JSONObject) js.get(i);
						mPersonData data = new mPersonData();
						data.setSellerId(jo.getString("SellerId"));
						data.setSellerName(jo.getString("SellerName"));
						data.setMobileNo(jo.getString("MobileNo"));
						data.setIdCardNo(jo.getString("IdCardNo"));
						data.setProvinceName(jo.getString("ProvinceName"));
						data.setCityName(jo.getString("CityName"));
						data.setCountyName(jo.getString("CountyName"));
						data.setAddress(jo.getString("Address"));
						persons.add(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Entries are appended, never replaced, which is why the refresh path clears
				// persons before calling initdata.
				adapter.notifyDataSetChanged();
			}
		});
	}
}
