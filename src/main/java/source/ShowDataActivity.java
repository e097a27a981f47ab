/*
 * Shows an agency's weekly and cumulative money, trade count and commission figures in header text
 * views, with a paged list of records below them. onCreate wires the views, then fires two
 * independent requests: one fills the header once, the other loads page 0 of the list.
 * Pull-to-refresh and load-more from the list view both call redData. Those calls share the paging
 * state (STARTID, mIsEnd) and the data list that backs the adapter.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.ShowDtaAdapter;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.entity.ShowDataEntity;
import com.syteza.oms.pos.entity.ShowDataHeadEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展示数据
 */
public class ShowDataActivity extends Activity {

    private TitleView tiv_data_show;//标题
    private TextView data_week_money; //本周金额
    private TextView data_week_number; //本周笔数
    private TextView data_week_commission; //本周佣金

    private TextView data_sum_money; //累计金额
    private TextView data_sum_number; //累计笔书
    private TextView data_sum_commission; //累计佣金

    private MListView mListView; //加载列表
    private ShowDtaAdapter adapter;

    /**
     * Backing list handed to the adapter in initView; it is cleared and appended in place, so the
     * adapter must be notified after each change.
     */
    private ArrayList<ShowDataEntity> data = new ArrayList<ShowDataEntity>();
    private ArrayList<ShowDataEntity> list;
    private ShowDataHeadEntity mTodays;

    /**
     * Zero-based page index sent as "pageindex"; reset to 0 on refresh.
     */
    private int STARTID = 0;
    /**
     * Page size sent as "count"; also the threshold for deciding that the last page has arrived.
     */
    private int count = 10;
    private boolean mIsEnd;
    /**
     * Start time of the latest list request, passed to MListViewLoadUtils.listViewDelays when the
     * response is handled.
     */
    private long lastRequestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);

        initView();//初始化界面
        redHeadData();//头部数据
        redData(true);
    }

    private void initView() {
        tiv_data_show = (TitleView) findViewById(R.id.tiv_data_show);
        tiv_data_show.setLeftToBack(this);

        data_week_money = (TextView) findViewById(R.id.data_week_money);
        data_week_number = (TextView) findViewById(R.id.data_week_number);
        data_week_commission = (TextView) findViewById(R.id.data_week_commission);
        data_sum_money = (TextView) findViewById(R.id.data_sum_money);
        data_sum_number = (TextView) findViewById(R.id.data_sum_number);
        data_sum_commission = (TextView) findViewById(R.id.data_sum_commission);

        mListView = (MListView) findViewById(R.id.mlv_show_data);
        mListView.setListViewListener(mListviewlistener);
        adapter = new ShowDtaAdapter(this, data);
        mListView.setAdapter(adapter);
    }

    private void redHeadData() {
        //发送网络请求 获得头部数据
        mMutableDictionary params = new mMutableDictionary();
        String sellerid = SharedPrefsUtil.getValue(ShowDataActivity.this, KeyCode.SellerId, "");
        String tenantid = SharedPrefsUtil.getValue(ShowDataActivity.this, KeyCode.TenantId, "");
        params.SetValues("sellerid", sellerid);// 用户id
        params.SetValues("tenantid", tenantid);// 租户id
        Server_API api = Server_API.OMS_API_AGENCY_HEAD_DATA;
        Util.SendLoading(ShowDataActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // If parsing yields null, the header views keep whatever text they already had.
                mTodays = JsonAnalyzing.analysisDataHeadFromJson((JSONObject) resData.getData());
                if (mTodays != null) {
                    data_week_money.setText(mTodays.getMoneyWeek());
                    data_week_number.setText(mTodays.getTradeWeek());
                    data_week_commission.setText(mTodays.getBrokerageWeek());
                    data_sum_money.setText(mTodays.getMoneyTotal());
                    data_sum_number.setText(mTodays.getTradeTotal());
                    data_sum_commission.setText(mTodays.getBrokerageTotal());
                }
            }
        });
    }


    private void redData(final boolean isReflash) {

        lastRequestTime = System.currentTimeMillis();
        // Load-more only advances the page when the previous response was a full page; for
        // example, after page 2 returned 4 of 10 items, mIsEnd is true and page 2 is requested
        // again.
        if (!isReflash) {
            // 加载更多
            STARTID = (mIsEnd ? STARTID : STARTID + 1);
        } else {
            // 下拉刷新
            STARTID = 0;
        }

        String sellerid = SharedPrefsUtil.getValue(ShowDataActivity.this, KeyCode.SellerId, "");
        String tenantid = SharedPrefsUtil.getValue(ShowDataActivity.this, KeyCode.TenantId, "");

        //货品 - 请求网络
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("sellerid", sellerid);// 用户id
        params.SetValues("tenantid", tenantid);// 租户id
        params.SetValues("count", count);// 个数
        params.SetValues("pageindex", STARTID);// 页码
        Server_API api = Server_API.OMS_API_STORE_DATA;
        Util.SendLoadingNull(ShowDataActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("数据下",resData.getData().toString());

                // Clearing inside the callback rather than before the request keeps the old rows
                // on screen until the refreshed page arrives.
                if (isReflash) {
                    data.clear();
                }
                list = JsonAnalyzing.decodeDataFromJsonArray((JSONArray) resData.getData());

                // A short page marks the end: with count 10, a response of 7 rows sets mIsEnd to
                // true, while exactly 10 rows leaves it false even if no more rows exist.
                mIsEnd = list.size() < count;

                data.addAll(list);
                // Footer pull-to-load is enabled or disabled only from the first page's result;
                // later pages report the end through listViewDelays.
                if (STARTID == 0) {//底部提示栏，上啦加载ui
                    mListView.setPullLoadEnable(!mIsEnd);
                }
                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bridges list gestures to redData: refresh reloads page 0 and replaces the data, while
     * load-more appends the next page.
     */
    MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
        @Override
        public void onRefresh() {
            redData(true);
        }

        @Override
        public void onLoadMore() {
            redData(false);
        }
    };
}
