/*
 * Lists the stores the current seller can act for, grouped by tenant, and lets at most one be
 * chosen before entering the main tabs. initData requests the list, copies each store into the
 * adapter's child lists and marks every listed store unchecked in statusHashMap, the map handed to
 * the adapter. A child tap rewrites that map so only the tapped store can be true, and saves the
 * store and its tenant's payment switches to shared preferences. The title's Tx button moves on
 * only while flag says a store is chosen. On each load a selection saved earlier is looked up by
 * its key and re-checked if that store is still listed; pull-to-refresh repeats initData.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.StoreListExpandAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mStoreList;
import com.syteza.lahm.Retail.store.model.mStoreListdata;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import home.TabActivity;

import java.util.ArrayList;
import java.util.HashMap;

import lead.Lead_Scan;

import org.json.JSONArray;

public class StoreListActivity extends Activity {
	private Context context;
	private ExpandableListView listView;
	/**
	 * Tenants parsed from the server response; each holds its stores and a payment configuration,
	 * and onChildClick indexes it by group and child position.
	 */
	private ArrayList<mStoreList> mData;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * u 获取数据
	 */
	private Util u = null;
	/**
	 * 自定义门店列表适配器
	 */
	private StoreListExpandAdapter adapter = null;
	/**
	 * 此变量控制 Tx按钮 是否跳转页面
	 */
	private boolean flag = false;
	/**
	 * 记录上次点击的 第一个孩子Int
	 */
	int firstInt;
	/**
	 * 记录上次点击的 第二个孩子Int
	 */
	int LastInt;
	/**
	 * 上次点击的是否为组内最后一项
	 */
	private boolean isLast;
	/**
	 * 二级列表集合
	 */
	private ArrayList<ArrayList<mStoreListdata>> storeList;
	/**
	 * Check state per store, keyed by TenantId + SellerType + StoreId + StoreName joined with no
	 * separator; for example "t1", "2", "s9" and "Main" give "t12s9Main". The same map object goes
	 * to every adapter built in initData and is never cleared, so keys from earlier loads stay in
	 * it.
	 */
	HashMap<String, Boolean> statusHashMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_store_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_store);
		context = this;
		statusHashMap = new HashMap<String, Boolean>();
		initData();
		listView = (ExpandableListView) findViewById(R.id.store_listview);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new OnGroupClickListenerImpl());
		listView.setOnChildClickListener(new OnChildClickListenerImpl());
		// These saved positions serve only as a sentinel: if either is -1, no store was ever saved
		// and initData skips restoring a selection.
		firstInt = SharedPrefsUtil.getValue(context, KeyCode.FirstInt, -1);
		LastInt = SharedPrefsUtil.getValue(context, KeyCode.LastInt, -1);
		// onChildClick declares a local with the same name, so this field is only assigned in this
		// class.
		isLast = SharedPrefsUtil.getValue(context, KeyCode.IsBoolean, true);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Store_refresh);
		refreshLayout.setColorScheme(R.color.refersh3Color,
				R.color.refersh3Color2, R.color.refersh3Color3,
				R.color.refersh3Color4);
		// A refresh rebuilds the whole list; the response callback turns the spinner off after the
		// new adapter is set.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}

	/* 头部现实 */
	public void TitleStoreClicks(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_store_scan:
			intent.setClass(this, Lead_Scan.class);
			startActivity(intent);
			break;

		// Entering the main tabs needs flag to be true, which a store tap or a restored selection
		// sets. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing TabActivity instance,
		// and UserPassword is stored as true before leaving.
		case R.id.titile_store_tx:
			if (!flag) {
				ShowUtil.toast(context, "请选择一个身份\t");
				break;
			}
			intent.setClass(this, TabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SharedPrefsUtil.putValue(context, KeyCode.UserPassword, true);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * 二级 点击事件
	 */
	private class OnChildClickListenerImpl implements OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Walks every child of every group, not just the tapped one, so that each store's map
			// entry is rewritten on every tap. For each child it asks the adapter for a fresh view
			// (null convertView), toggles that view's checkbox and reads the result, so the tapped
			// store's new state is the inverse of whatever the adapter put in that checkbox.
			int gourpsSum = adapter.getGroupCount();
			for (int i = 0; i < gourpsSum; i++) {
				int childSum = adapter.getChildrenCount(i);
				for (int k = 0; k < childSum; k++) {
					// Shadows the isLast field; this local value is the one saved under IsBoolean.
					boolean isLast = k == childSum - 1;
					View View = adapter.getChildView(i, k, isLast, null, null);
					CheckBox cBox = (CheckBox) View
							.findViewById(R.id.item_store_checked);
					cBox.toggle();
					boolean itemIsCheck = cBox.isChecked();
					// The manager flag is the tapped store's; the payment options are read from
					// the group (groupPosition).
					if (i == groupPosition && k == childPosition) {
						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();
						// Only this branch can store true; every other store gets false in the
						// else branch, so at most one store is checked after a tap.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, itemIsCheck);
						// The chosen store's identity strings are saved so initData can rebuild
						// the same map key on a later load.
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,
								TenantId);
						SharedPrefsUtil.putValue(context, KeyCode.IsManager,
								mData.get(i).getArrayList().get(k)
										.getIsManager());
						SharedPrefsUtil.putValue(context, KeyCode.StoreName,
								StoreName);
						SharedPrefsUtil.putValue(context, KeyCode.StoreId,
								StoreId);
						SharedPrefsUtil.putValue(context, KeyCode.SellerType,
								SellerType);
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableAliPay, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableAliPay());
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableCash());
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableCod());
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableSinaWeibo, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableSinaWeibo());
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableStorePos, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableStorePos());
						SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat, 
								mData.get(groupPosition).getmPayConfigdata()
								.getIsEnableWeChat());
						// Group and child positions are saved, but initData only checks whether
						// they are -1.
						SharedPrefsUtil.putValue(context, KeyCode.FirstInt, i);
						SharedPrefsUtil.putValue(context, KeyCode.LastInt, k);
						SharedPrefsUtil.putValue(context, KeyCode.IsBoolean,
								isLast);
						// flag follows the tapped store's new state, so if it comes out unchecked
						// the Tx button refuses to proceed.
						flag = itemIsCheck;
					} else {
						// TenantId StoreId StoreName SellerType
						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);
					}
					adapter.notifyDataSetChanged();
				}
			}
			// Returning true marks the child click as handled.
			return true;
		}
	}

	/**
	 * 一级点击事件
	 */
	private class OnGroupClickListenerImpl implements OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes group taps, so tapping a header neither expands nor
			// collapses it; initData expands every group instead.
			return true;
		}
	}

	private void initData() {
		u = new Util(context);
		mMutableDictionary params = new mMutableDictionary();
		// The seller id saved in preferences is placed on Base.LocalUser before the request is
		// sent.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context, KeyCode.SellerId, ""));
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		u.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("JSONArray", "");
				// The response data is cast to JSONArray, and the parsed tenants replace mData for
				// later child taps.
				mData = JsonAnalyzing.GetStoreList((JSONArray) resData.getData());
				ArrayList<String> mCompany = new ArrayList<String>();
				storeList = new ArrayList<ArrayList<mStoreListdata>>();
				for (int i = 0; i < mData.size(); i++) {
					mCompany.add(mData.get(i).getTenantName());
					ArrayList<mStoreListdata> t = mData.get(i).getArrayList();
					// New child objects get only name, id, manager flag, tenant id and seller
					// type; payment settings stay on the tenant objects in mData.
					ArrayList<mStoreListdata> mt = new ArrayList<mStoreListdata>();
					for (int j = 0; j < t.size(); j++) {
						mStoreListdata m = new mStoreListdata();
						m.setStoreName(t.get(j).getStoreName());
						m.setStoreId(t.get(j).getStoreId());
						m.setIsManager(t.get(j).getIsManager());
						m.setTenantId(t.get(j).getTenantId());
						m.setSellerType(t.get(j).getSellerType());
						mt.add(m);
						String TenantId = mData.get(i).getArrayList().get(j).getTenantId();
						String SellerType = mData.get(i).getArrayList().get(j).getSellerType();
						String StoreId = mData.get(i).getArrayList().get(j).getStoreId();
						String StoreName = mData.get(i).getArrayList().get(j).getStoreName();
						// Every store in this response starts unchecked; a saved selection is
						// re-applied below.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);
					}
					storeList.add(mt);
				}
				adapter = new StoreListExpandAdapter(context, mCompany,
						storeList, statusHashMap);
				listView.setAdapter(adapter);
				refreshLayout.setRefreshing(false);
				// A restore is tried only when both saved positions are set. The key is rebuilt
				// from the saved strings, and flag becomes true only if that exact store is in the
				// new list, so a removed or renamed store leaves nothing chosen. For example,
				// saved "t1", "2", "s9" and "Main" match the key "t12s9Main" built above. If
				// either position is -1, flag keeps its previous value.
				if (!(firstInt == -1 || LastInt == -1)) {
					String TenantId = SharedPrefsUtil.getValue(context,
							KeyCode.TenantId, "");
					String SellerType = SharedPrefsUtil.getValue(context,
							KeyCode.SellerType, "");
					String StoreId = SharedPrefsUtil.getValue(context,
							KeyCode.StoreId, "");
					String StoreName = SharedPrefsUtil.getValue(context,
							KeyCode.StoreName, "");
					LogUtils.d("statusHashMap=>", TenantId + SellerType
							+ StoreId + StoreName);
					String key = TenantId + SellerType + StoreId + StoreName;
					flag = statusHashMap.containsKey(key);
					if (flag) {
						statusHashMap.put(key, true);
						adapter.notifyDataSetChanged();
					}
				}
				// Every group is expanded here, since group taps are consumed and cannot open
				// them.
				int groupCount = adapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			}
		});
	}
}
