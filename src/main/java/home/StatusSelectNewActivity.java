/*
 * Loads the clerk's stores from the server, grouped as returned, into an expandable list where the
 * clerk picks the store to work in. onCreate reads any saved group and child indexes, attaches the
 * refresh listener, then sends the request. The response callback rebuilds the lists the adapter
 * shows and sets a flag for each store in statusHashMap, which the adapter also holds. A child
 * click marks only that store as checked, saves its indexes, and hands off to storeData. storeData
 * copies the store and its group's settings into preferences, then opens TabActivity and closes
 * this screen.
 */
package home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.IdeasExpandableListAdapter;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.StatusSelectNewEntity;
import com.syteza.oms.pos.entity.StoreListEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import lead.Lead_Scan;

import org.json.JSONArray;

/**
 * Also handles clicks on the title bar's right button.
 */
public class StatusSelectNewActivity extends Activity implements View.OnClickListener{
    private ExpandableListView listView = null;
    private SwipeRefreshLayout refreshLayout;
    private IdeasExpandableListAdapter adapter = null;
    private ArrayList<StatusSelectNewEntity> data;

    private Util util = null;
    /**
     * Holds one store list per group, in the same order as data, so itemList.get(i) belongs to
     * data.get(i).
     */
    private ArrayList<ArrayList<StoreListEntity>> itemList;
    /**
     * Group and child index of the last chosen store, or -1 when none has been saved; read only in
     * onCreate.
     */
    private int groupPositions;
    private int childPositions;
    /**
     * Keyed by TenantId + IsManager + StoreId + StoreName joined with no separator; true marks the
     * checked store.
     */
    private HashMap<String, Boolean> statusHashMap = null;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_main);
        initView();
        // Read before redData so the response callback can tell whether a saved choice exists.
        groupPositions = SharedPrefsUtil.getValue(this, KeyCode.FirstInt, -1);
        childPositions = SharedPrefsUtil.getValue(this,KeyCode.LastInt, -1);
        // Must run before redData, because the response callback calls setRefreshing(false) on
        // refreshLayout.
        redRefresh();
        redData();
    }

    private void initView(){
        mTitleView=(TitleView) findViewById(R.id.tiv_status_select);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonIV.setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.store_listview);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new OnChildClickListenerImpl());
        // Created before any request is sent; the callback and the adapter both work on this same
        // map.
        statusHashMap = new HashMap<>();
    }

    private void redRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Store_refresh);
        refreshLayout.setColorScheme(R.color.refersh3Color, R.color.refersh3Color2, R.color.refersh3Color3, R.color.refersh3Color4);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                redData();
            }
        });
    }

    /**
     * Each call, from onCreate or a pull to refresh, makes a new Util and sends empty params.
     * Before sending, it sets the local user id from the saved SellerId, which defaults to "".
     */
    private void redData() {
        util = new Util(this);
        mMutableDictionary params = new mMutableDictionary();
        Base.LocalUser.setUId(SharedPrefsUtil.
                getValue(StatusSelectNewActivity.this, KeyCode.SellerId, ""));
        Server_API api = Server_API.OMS_API_CLERK_STORELIST_NEW;
        util.HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Replaces data with the parsed groups; the click handler reads stores by index
                // from this list.
                data = JsonAnalyzing.GetStatusSelectNewEntity((JSONArray) resData.getData());
                LogUtils.d("身份切换json", resData.getData().toString());
                itemList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<StoreListEntity> list = (ArrayList<StoreListEntity>) data.get(i).getmStoreList();
                    itemList.add(list);
                    for (int k = 0; k < list.size(); k++) {
                        String TenantId = data.get(i).getmStoreList().get(k).getTenantId();
                        String StoreId = data.get(i).getmStoreList().get(k).getStoreId();
                        String StoreName = data.get(i).getmStoreList().get(k).getStoreName();
                        String IsManager = data.get(i).getmStoreList().get(k).getIsManager();
                        // For example, TenantId "t1", IsManager "1", StoreId "s9" and StoreName
                        // "Main" give the key "t11s9Main". The map is not cleared between
                        // refreshes, so a key that is no longer returned keeps its last value.
                        statusHashMap.put(TenantId + IsManager + StoreId + StoreName, false);
                    }
                }

                // A new adapter is built on every response, and it receives the same statusHashMap
                // instance.
                adapter = new IdeasExpandableListAdapter(getApplicationContext(), data, itemList, statusHashMap);
                listView.setAdapter(adapter);
                refreshLayout.setRefreshing(false);
                int groupCount = adapter.getGroupCount();
                // Expands every group so all stores show without tapping a header.
                for (int i = 0; i < groupCount; i++) {
                    listView.expandGroup(i);
                }
                // The indexes only decide whether to restore a check. The key is rebuilt from the
                // four values storeData saved, so the check lands on the matching store even if
                // its position changed.
                if (groupPositions != -1 && childPositions != -1) {
                    String TenantId = SharedPrefsUtil.getValue(getApplicationContext(),KeyCode.TenantId,"");
                    String IsManager = SharedPrefsUtil.getValue(getApplicationContext(),KeyCode.IsManager,"");
                    String StoreId = SharedPrefsUtil.getValue(getApplicationContext(),KeyCode.StoreId, "");
                    String StoreName = SharedPrefsUtil.getValue(getApplicationContext(),KeyCode.StoreName, "");
                    statusHashMap.put(TenantId+IsManager+StoreId+StoreName, true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Saves the store's own fields from childData, and the logo, tenant name and payment flags
     * from the group entity mData.
     */
    private void storeData(StatusSelectNewEntity mData,StoreListEntity childData){
        SharedPrefsUtil.putValue(this,KeyCode.TenantId,childData.getTenantId());
        SharedPrefsUtil.putValue(this,KeyCode.IsManager,childData.getIsManager());
        SharedPrefsUtil.putValue(this, KeyCode.StoreId, childData.getStoreId());
        SharedPrefsUtil.putValue(this, KeyCode.StoreName, childData.getStoreName());
        SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODE, childData.getUrlStoreQrcode());
        SharedPrefsUtil.putValue(this, KeyCode.URLSTOREQRCODEONLY, childData.getUrlStoreQrcodeOnly());
        SharedPrefsUtil.putValue(this, KeyCode.URLSTORELOGO, mData.getStoreLogo());
        SharedPrefsUtil.putValue(this, KeyCode.URLSTORE, childData.getUrlStore());
        // Every store chosen here is saved with SellerType "0".
        SharedPrefsUtil.putValue(this, KeyCode.SellerType, "0");
        SharedPrefsUtil.putValue(this, KeyCode.TenantName, mData.getTenantName());

        SharedPrefsUtil.putValue(this, KeyCode.IsEnableAliPay, mData.getmPayConfigdata().getIsEnableAliPay());
        SharedPrefsUtil.putValue(this, KeyCode.IsEnableCash, mData.getmPayConfigdata().getIsEnableCash());
        SharedPrefsUtil.putValue(this, KeyCode.IsEnableCod, mData.getmPayConfigdata().getIsEnableCod());
        SharedPrefsUtil.putValue(this, KeyCode.IsEnableSinaWeibo, mData.getmPayConfigdata().getIsEnableSinaWeibo());
        SharedPrefsUtil.putValue(this, KeyCode.IsEnableStorePos, mData.getmPayConfigdata().getIsEnableStorePos());
        SharedPrefsUtil.putValue(this, KeyCode.IsEnableWeChat, mData.getmPayConfigdata().getIsEnableWeChat());
        SharedPrefsUtil.putValue(this,KeyCode.IsEnableCashLimit,childData.getIsEnableCashLimit());
        SharedPrefsUtil.putValue(this,KeyCode.IsOpenTakeBooking,childData.getIsOpenTakeBooking());
        SharedPrefsUtil.putValue(this,KeyCode.IsOpenShsm,childData.getIsOpenShsm());
        Intent intent=new Intent();
        intent.setClass(this,TabActivity.class);
        // CLEAR_TOP, so any existing TabActivity in the task, and the activities above it, are
        // closed and not stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SharedPrefsUtil.putValue(this,KeyCode.UserPassword,true);
        SharedPrefsUtil.putValue(this,KeyCode.VersionUpdate,true);
        startActivity(intent);
        // Finishing here means back from TabActivity does not return to this list.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if no store choice was ever saved, meaning both indexes are still -1. It then
        // sets UserName to "-1" and UserPassword to false. A child click saves the indexes before
        // storeData finishes the activity, so picking a store skips this reset.
        if(SharedPrefsUtil.getValue(this,KeyCode.FirstInt,-1)==-1
                && SharedPrefsUtil.getValue(this,KeyCode.LastInt,-1)==-1){
            SharedPrefsUtil.putValue(this,KeyCode.UserName,"-1");
            SharedPrefsUtil.putValue(this,KeyCode.UserPassword,false);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.iv_title_right_button:
                intent=new Intent(this, Lead_Scan.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returning true tells the list the click was handled, so the group does not collapse or
     * expand.
     */
    private class OnGroupClickListenerImpl implements ExpandableListView.OnGroupClickListener{

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    }

    /**
     * Walks every child of every group. The clicked child is set to true and every other child to
     * false, so at most one store stays checked.
     */
    private class OnChildClickListenerImpl implements ExpandableListView.OnChildClickListener{

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            int gourpsSum = adapter.getGroupCount();
            for (int i = 0; i < gourpsSum; i++) {
                int groupcount = adapter.getChildrenCount(i);
                for (int k = 0; k < groupcount; k++) {
                    boolean isLast = false;
                    // isLast is true for the final child in each group and is passed on to
                    // getChildView.
                    if (k== groupcount - 1)
                        isLast = true;
                    if (i== groupPosition&&k== childPosition) {
                        CheckBox cBox = (CheckBox) adapter.getChildView(i, k, isLast,null,null).findViewById(R.id.item_store_checked);
                        cBox.setChecked(true);
                        // Because setChecked(true) runs just before, itemIsCheck is true here.
                        boolean itemIsCheck = cBox.isChecked();
                        String TenantId = data.get(i).getmStoreList().get(k).getTenantId();
                        String StoreId = data.get(i).getmStoreList().get(k).getStoreId();
                        String StoreName = data.get(i).getmStoreList().get(k).getStoreName();
                        String IsManager = data.get(i).getmStoreList().get(k).getIsManager();
                        statusHashMap.put(TenantId+IsManager+StoreId+StoreName, itemIsCheck);
                        // The indexes are saved before storeData, which finishes the activity, so
                        // onDestroy sees them.
                        SharedPrefsUtil.putValue(getApplicationContext(),KeyCode.FirstInt,i);
                        SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.LastInt, k);
                        // storeData runs partway through the loop. The loop still continues
                        // afterwards and resets the remaining children to false.
                        storeData(data.get(i),data.get(i).getmStoreList().get(k));

                    } else {
                        String TenantId = data.get(i).getmStoreList().get(k).getTenantId();
                        String StoreId = data.get(i).getmStoreList().get(k).getStoreId();
                        String StoreName = data.get(i).getmStoreList().get(k).getStoreName();
                        String IsManager = data.get(i).getmStoreList().get(k).getIsManager();
                        statusHashMap.put(TenantId+IsManager+StoreId+StoreName, false);
                    }
                    // Called once for each child visited, not once after the whole loop.
                    adapter.notifyDataSetChanged();
                }
            }
            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
    }
}
