package notice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.NoticeCellUrlAdapter;
import com.syteza.lahm.Retail.store.db.DBhelper;
import com.syteza.lahm.Retail.store.db.MsgNumberDb;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mNoticedata;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.view.TitleView;

import home.TabActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 消息列表
 */
public class NoticeMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 通知界面刷新广播
     */
    private NoticeBroadCast noticeBroadCast;


    /**
     * The static views and data point at the most recently created instance, so the static methods
     * work on that screen.
     */
    private static TitleView mTitleView;
    private PopupWindow window;// 标题弹出框
    private static Context context;
    private static PullToRefreshListView refreshListView;//刷新
    private static ListView listView;
    private static NoticeCellUrlAdapter adapter;
    private int STARTID = 0;//分页初始ID
    private int count = 10;//分页个数
    private View emptyView;//没数据时空View
    public static boolean isDeleteMode = false;//是否为删除模式
    private static ArrayList<mNoticedata> mDatas;
    private boolean mIsEnd;
    private String deleteIndex;

    private TextView tv_notice_delete;//删除按钮
    private TextView tv_notice_all_select;//全选按钮
    private boolean isAllSelect = true; //全选的状态
    private static LinearLayout lin_notice_delete_view;

    private static boolean flag = false;
    private static TextView tv_notice_title_indent;
    private static TextView tv_notice_title_commission;
    private static TextView tv_notice_title_system;

    private RelativeLayout rl_notice_title_indent;
    private RelativeLayout rl_notice_title_commission;
    private RelativeLayout rl_notice_title_system;

    private static String tenantId ;
    /**
     * onClick and updateNumber compare against these three codes to decide which tab is on screen.
     */
    public static String biztype = "1";//消息类型:1订单;0佣金;2系统
    private View view_notice_title_indent_flag;
    private View view_notice_title_commission_flag;
    private View view_notice_title_system_flag;

    private static DBhelper db;


    private static String selection;//设置sql语句的where

    private static String[] selectionArgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_main);

        init();
        registerBroad();
        initdata(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //进来给TAB发广播数字清0
        Intent intent=new Intent();
        intent.setAction(TabActivity.notice_Action_Invisible);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(noticeBroadCast);
        super.onDestroy();
    }

    /**
     * Any "NoticeBroad" broadcast makes the list reload from the first page, until onDestroy.
     */
    private void registerBroad() {
        noticeBroadCast = new NoticeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NoticeBroad");
        registerReceiver(noticeBroadCast, intentFilter);
    }

    //获取数据库的内容
    private Handler handler;
    private void init() {
        mTitleView = (TitleView) findViewById(R.id.tiv_notice);//title初始化
        mTitleView.mRightButtonTV.setOnClickListener(this);
        mTitleView.mRightButtonTV.setText("");
        mTitleView.mRightButtonTV.setClickable(false);
        // Lets updateNumber change the static title views from now on.
        flag = true;
        context = this;
        refreshListView = (PullToRefreshListView) findViewById(R.id.pllrlv_notice_home);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mDatas = new ArrayList<>();
        adapter = new NoticeCellUrlAdapter(context, mDatas, false);
        emptyView = (View)findViewById(R.id.Notice_emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshListView.isHeaderShown()) {
                    new GetDataTask().execute();
                } else if ( refreshListView.isFooterShown()){
                    new GetPullData().execute();
                }
            }
        });

        lin_notice_delete_view = (LinearLayout) findViewById(R.id.lin_notice_delete_view);
        lin_notice_delete_view.setVisibility(View.GONE);
        tv_notice_delete = (TextView) findViewById(R.id.tv_notice_delete);
        tv_notice_all_select = (TextView) findViewById(R.id.tv_notice_all_select);
        tv_notice_delete.setOnClickListener(this);
        tv_notice_all_select.setOnClickListener(this);
        isAllSelect = true;
        biztype = "1";

        // Uses "-1" when no tenant id has been saved. Later table updates use this value as it was
        // read here.
        tenantId = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1");


        rl_notice_title_indent = (RelativeLayout) findViewById(R.id.rl_notice_title_indent);
        rl_notice_title_commission = (RelativeLayout) findViewById(R.id.rl_notice_title_commission);
        rl_notice_title_system = (RelativeLayout) findViewById(R.id.rl_notice_title_system);
        rl_notice_title_indent.setOnClickListener(this);
        rl_notice_title_commission.setOnClickListener(this);
        rl_notice_title_system.setOnClickListener(this);
        view_notice_title_indent_flag = findViewById(R.id.view_notice_title_indent_flag);
        view_notice_title_commission_flag = findViewById(R.id.view_notice_title_commission_flag);
        view_notice_title_system_flag = findViewById(R.id.view_notice_title_system_flag);

        tv_notice_title_indent = (TextView) findViewById(R.id.tv_notice_title_indent);
        tv_notice_title_commission = (TextView) findViewById(R.id.tv_notice_title_commission);
        tv_notice_title_system = (TextView) findViewById(R.id.tv_notice_title_system);

        /**获取数据库数据*/
        HandlerThread handlerThread = new HandlerThread("MsgHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x90:
                        final int comNumber = msg.arg1;
                        final int systemNumber = msg.arg2;
                        // 视图只能在主线程更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Badges are only made visible here, never hidden, so a zero count
                                // leaves the badge as it was.
                                if (comNumber > 0) {
                                    tv_notice_title_commission.setVisibility(View.VISIBLE);
                                    tv_notice_title_commission.setText(String.valueOf(comNumber));
                                }
                                if (systemNumber > 0) {
                                    tv_notice_title_system.setVisibility(View.VISIBLE);
                                    tv_notice_title_system.setText(String.valueOf(systemNumber));
                                }
                            }
                        });
                        break;
                }
            }
        };

        handler.post(new Runnable() {
            @Override
            public void run() {
                db = new DBhelper(context);
                // 定义表名,要查询的字段,where的条件，条件为问号?，以及问号的替换内容(替换掉问号,和数字的id对应)
                selection = DBhelper.KEY_TenantId + " = ?";
                // Reads the tenant id again on the handler thread, with "-1" when none is saved.
                selectionArgs = new String[]{SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1")};
                LogUtils.d("TenantId消息", SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "-1"));
                MsgNumberDb msgNumberDb = db.selectMsgNumber(DBhelper.KEY_TABNAME_HINT, selection, selectionArgs);
                // When there is no stored row for this tenant, no message is sent and the badges
                // keep their layout state.
                if (msgNumberDb != null){
                    Message message = handler.obtainMessage();
                    message.what = 0x90;
                    message.arg1 = msgNumberDb.getComNumber();
                    message.arg2 = msgNumberDb.getSystemNumber();
                    handler.sendMessage(message);
                }

            }
        });

    }

    private StringBuffer buffer;


    //加载消息列表数据
    private void initdata(final boolean isReflash) {
        if(!isReflash){//根据刷新还是加载来获取开始的id
            STARTID++;
        }else{
            STARTID =0;//
        }

        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("biztype", biztype);
        params.SetValues("ismanager", SharedPrefsUtil.getValue(this, KeyCode.IsManager, "0"));
        params.SetValues("count", "10");
        params.SetValues("pageindex", String.valueOf(STARTID));

        Server_API api = Server_API.OMS_API_SYSTEM_NOTICE_GET;
        Util util = new Util(context);
        util.HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("NoticeJson", resData.getData().toString());
                ArrayList<mNoticedata> noticedatas = JsonAnalyzing.noticedatas((JSONArray)resData.getData());
                // A page shorter than count means there is nothing more to load. The request sends
                // the literal "10", so count must stay equal to it.
                mIsEnd = noticedatas.size() < count;
                //如果是下拉的话就清空
                if (isReflash)
                    mDatas.clear();
                mDatas.addAll(noticedatas);
                adapter.notifyDataSetChanged();
                // The edit button is shown and clickable only while there are rows to edit.
                mTitleView.mRightButtonTV.setText(mDatas.size() > 0 ? "编辑": "");
                mTitleView.mRightButtonTV.setClickable(mDatas.size() > 0);
                emptyView.setVisibility(mDatas.size() > 0 ? View.GONE: View.VISIBLE);
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_delete://删除
                mMutableDictionary params = new mMutableDictionary();
                ArrayList<mMutableDictionary> parama = new ArrayList<>();
                for (int k = 0; k < mDatas.size(); k++) {
                    if (mDatas.get(k).isChecked()) {
                        mMutableDictionary param = new mMutableDictionary();
                        param.SetValues("informid", mDatas.get(k).getInformId());
                        // Sends deletestate "0" when the seller type, tenant id or store id of the
                        // row is "-1", and "1" otherwise.
                        if (mDatas.get(k).getSellerType().equals("-1")
                                || mDatas.get(k).getTenantId().equals("-1")
                                || mDatas.get(k).getStoreId().equals("-1")) {
                            param.SetValues("deletestate", "0");
                        } else {
                            param.SetValues("deletestate", "1");
                        }
                        parama.add(param);
                    }
                }
                // If no row is checked, an empty informs list is still sent.
                params.SetValues("informs", parama);
                deleteData(params);
                break;

            case R.id.tv_notice_all_select://全选
                //设置全选的状态
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setChecked(isAllSelect);
                }
                tv_notice_all_select.setText(isAllSelect ? "取消" : "全选");
                isAllSelect = isAllSelect ? false : true;
                adapter.notifyDataSetChanged();
                break;

            case R.id.rl_notice_title_indent://订单
                view_notice_title_indent_flag.setVisibility(View.VISIBLE);
                view_notice_title_commission_flag.setVisibility(View.INVISIBLE);
                view_notice_title_system_flag.setVisibility(View.INVISIBLE);
                if (isDeleteMode) {
                    exitDeleteMode();
                }

                // Clears the stored hint for this tab off the main thread, hides its badge, then
                // reloads page 0 for this biztype.
                SqliteThread thread = new SqliteThread(0, context, tenantId);
                thread.start();

                tv_notice_title_indent.setVisibility(View.INVISIBLE);

                biztype ="1";
                initdata(true);
                break;

            case R.id.rl_notice_title_commission:
                // Resets the saved commission count before the tab is reloaded.
                SharedPrefsUtil.putValue(context, KeyCode.KEY_COMMISSION, 0);
                view_notice_title_commission_flag.setVisibility(View.VISIBLE);
                view_notice_title_system_flag.setVisibility(View.INVISIBLE);
                view_notice_title_indent_flag.setVisibility(View.INVISIBLE);
                if (isDeleteMode) {
                    exitDeleteMode();
                }

                SqliteThread threads = new SqliteThread(1, context, tenantId);
                threads.start();

                tv_notice_title_commission.setVisibility(View.INVISIBLE);

                biztype ="0";
                initdata(true);
                break;

            case R.id.rl_notice_title_system:
                view_notice_title_system_flag.setVisibility(View.VISIBLE);
                view_notice_title_commission_flag.setVisibility(View.INVISIBLE);
                view_notice_title_indent_flag.setVisibility(View.INVISIBLE);
                if (isDeleteMode) {
                    exitDeleteMode();
                }

                SqliteThread threadsa = new SqliteThread(2, context, tenantId);
                threadsa.start();

                tv_notice_title_system.setVisibility(View.INVISIBLE);

                biztype ="2";
                initdata(true);
                break;

            case R.id.tv_title_right_button:
                // Entering delete mode unchecks every row, turns off pull to refresh and hides the
                // tab bar. The adapter is built again in both directions because the mode is a
                // constructor argument.
                isDeleteMode = !isDeleteMode;
                if (isDeleteMode) {
                    isAllSelect = true; //设置全选的状态
                    tv_notice_all_select.setText("全选");
                    mTitleView.mRightButtonTV.setText("完成");
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    for (int j = 0; j < mDatas.size(); j++) {
                        mDatas.get(j).setChecked(false);
                    }
                    TabActivity.isShowToab(false);
                }  else {
                    exitDeleteMode();
                }
                lin_notice_delete_view.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
                adapter = new NoticeCellUrlAdapter(context, mDatas, isDeleteMode);
                listView.setAdapter(adapter);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isDeleteMode) {
            // The position counts the header row that the refreshable list puts above the data, so
            // the matching element of mDatas is one index lower.
            if (mDatas.get(position - 1).isChecked()) {
                mDatas.get(position - 1).setChecked(false);
            } else {
                mDatas.get(position - 1).setChecked(true);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static so callers outside this screen can leave delete mode. It puts back both pull
     * directions and the tab bar, and builds a new adapter because the delete mode is fixed when
     * the adapter is made.
     */
    public static void exitDeleteMode() {
        isDeleteMode = false;
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new NoticeCellUrlAdapter(context, mDatas, isDeleteMode);
        listView.setAdapter(adapter);
        lin_notice_delete_view.setVisibility(View.GONE);
        TabActivity.isShowToab(true);
        mTitleView.mRightButtonTV.setText("编辑");
    }

    private void deleteData( mMutableDictionary param) {
        LogUtils.d("删除", param.toString());
        Server_API api = Server_API.OMS_API_SYSTEM_NOTICE_REMOVE_NEW;
        Util util = new Util(context);
        util.HttpSend(param, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The success toast and the reload follow whatever response the callback gets.
                // Delete mode is left before page 0 is fetched again.
                ToastUtils.showDefaultCenterMsg(getApplicationContext(), "删除成功", true);
                exitDeleteMode();
                initdata(true);
            }

        });
    }


    /**
     * Static so other parts of the app can push a new badge count here. The flag check stops it
     * before init() has looked up the title views. If the tab for this type is already on screen,
     * no badge is shown and the stored hint flag is cleared instead.
     */
    public static void updateNumber (int type, String number) {
        if (flag) {
            switch (type) {
                case 0:
                    if (!biztype.equals("0")) {
                        tv_notice_title_commission.setVisibility(View.VISIBLE);
                        tv_notice_title_commission.setText(number);
                    } else {
                        updateTable(1);
                    }
                    break;
                case 1:
                    if (!biztype.equals("2")) {
                        tv_notice_title_system.setVisibility(View.VISIBLE);
                        tv_notice_title_system.setText(number);
                    } else{
                        updateTable(2);
                    }
                    break;
                case 2:
                    if (!biztype.equals("1")) {
                        tv_notice_title_indent.setVisibility(View.VISIBLE);
                        tv_notice_title_indent.setText(number);
                    } else{
                        updateTable(0);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Static and called from SqliteThread and updateNumber. It uses the tenantId read in init(),
     * so it must not run before init(). The row to change is chosen by tenant id.
     */
    private static void updateTable(int type) {
        db = new DBhelper(context);
        // 定义表名,要查询的字段,where的条件，条件为问号?，以及问号的替换内容(替换掉问号,和数字的id对应)
        selection = DBhelper.KEY_TenantId + " = ?";
        selectionArgs = new String[]{tenantId};
        ContentValues values = new ContentValues();

        // A type outside 0 to 2 leaves the values empty.
        switch (type) {
            case 0://关闭订单提示
                values.put(DBhelper.KEY_INDENT_NOTICE, 0);
                break;
            case 1://关闭佣金提示
                values.put(DBhelper.KEY_COMMISSION, 0);
                break;
            case 2://关闭系统提示
                values.put(DBhelper.KEY_SYSTEM, 0);
                break;
        }
        db.updateDB(DBhelper.KEY_TABNAME_HINT, values, selection, selectionArgs);
    }


    /**
     * Runs nothing in the background; the work happens in onPostExecute on the main thread, after
     * onRefresh has returned, and then the pull header is closed.
     */
    public class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            initdata(true);
            refreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    /**
     * Same as GetDataTask, but loads the next page instead of reloading the first one.
     */
    public class GetPullData extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            initdata(false);
            refreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private class NoticeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NoticeBroad")) {
                mDatas.clear();
                adapter.notifyDataSetChanged();
                initdata(true);
            }
        }
    }

    /**
     * Writes the hint flag on its own thread so tab clicks do not wait on the database. The lock
     * is on this thread object only, so two threads never share it.
     */
    private class SqliteThread extends Thread{
        private int type;
        private Context context;
        private String tenantId;

        public SqliteThread(int type, Context context, String tenantId) {
            this.type = type;
            this.context = context;
            this.tenantId = tenantId;
        }

        @Override
        public void run() {
            synchronized(this){
                updateTable(type);
            }
        }
    }

}
