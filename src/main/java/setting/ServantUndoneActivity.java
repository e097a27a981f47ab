/*
 * Shows a paged list of brokerage detail entries requested with state "1", ten per page, with
 * pull-to-refresh and load-more. Both listener callbacks go through initData, which sets the page
 * index: 0 for a refresh, the next page for load-more. It then posts the state, count and
 * pageindex parameters. The response is parsed by SettingJson.earnUnllDetails into the data list
 * that the adapter was built with. mIsEnd records whether the last page was short, and it decides
 * both the next page index and whether pull-load stays enabled.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.ServantUndoneAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.SettingJson;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.ServantUndoneEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 提现待入账
 */
public class ServantUndoneActivity extends Activity {
    private TitleView tiv_servant_undone;
    private MListView lst_undone;
    /**
     * This is the list handed to the adapter. Responses change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ServantUndoneEntity> data = new ArrayList<ServantUndoneEntity>();
    /**
     * Zero-based page index, sent as pageindex.
     */
    private int STARTID = 0;
    private int count = 10;
    private ServantUndoneAdapter adapter;
    /**
     * True when the last response returned fewer than count rows.
     */
    private boolean mIsEnd;
    /**
     * Set when each request starts and passed to listViewDelays along with the list state.
     */
    private long lastRequestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servant_undone);
        initView();
        initData(true);
    }

    private void initView() {
        tiv_servant_undone = (TitleView) findViewById(R.id.tiv_servant_undone);
        tiv_servant_undone.setLeftToBack(this);
        lst_undone = (MListView) findViewById(R.id.lst_undone);
        lst_undone.setListViewListener(mListviewlistener);
        lst_undone.setPullLoadEnableBeforeSetAdapter(true);
        adapter = new ServantUndoneAdapter(this, data);
        lst_undone.setAdapter(adapter);
    }

    MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
        @Override
        public void onRefresh() {
            initData(true);
        }

        @Override
        public void onLoadMore() {
            initData(false);
        }
    };

    private void initData(final boolean isReflash) {
        lastRequestTime = System.currentTimeMillis();
        if (!isReflash) {
            // Load-more moves to the next page unless the end was reached. For example, page 2
            // with mIsEnd false becomes 3; with mIsEnd true it stays 2.
            STARTID = mIsEnd ? STARTID : STARTID + 1;
        } else {
            STARTID = 0;
        }

        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("state", "1");
        params.SetValues("count", String.valueOf(count));
        params.SetValues("pageindex", String.valueOf(STARTID));
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
        new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The list is cleared in the callback, not before the request, so the old rows
                // stay on screen until the refreshed page arrives.
                if (isReflash) data.clear();
                LogUtils.d("为完成", resData.getData().toString());
                ArrayList<ServantUndoneEntity> list = SettingJson.earnUnllDetails((JSONArray) resData.getData());
                // With count 10, a reply of 7 rows marks the end, and a reply of exactly 10 does
                // not.
                mIsEnd = list.size() < count;
                data.addAll(list);
                // Pull-load is switched only when the first page is loaded; later pages leave it
                // as it was.
                if (STARTID == 0) {
                    lst_undone.setPullLoadEnable(mIsEnd ? false : true);
                }
                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, lst_undone, data, mIsEnd);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
