package clerk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.entity.StoreGroupEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.widget.WheelDialog;

/**
 * Shows one clerk, either an existing one (extra "bd") or a newly scanned applicant (extra
 * "addBd"), and lets the store remove, accept or refuse them.
 */
public class ClerkInfoActivity extends Activity implements View.OnClickListener {

    /**
     * "0" means no group chosen yet; accepting is blocked until it changes.
     */
    private String groupid = "0";

    private TitleView tiv_clerkinfo;

    private TextView clerkNameTextView;

    private TextView clerkPhoneTextView;

    private TextView clerkIDTextView;

    private Button removeClerkbt;
    private Button refuseBt;
    private Button agreeBt;
    private TextView tv_clerkinfo_address;
    private RelativeLayout rl_clerkinfo_group;
    private TextView tv_clerkinfo_group;

    private Bundle bd;
    private String sellerId;

    //选择分组
    private String[] value;
    private ArrayList<StoreGroupEntity> list;
    private WheelDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerkinfo);
        tiv_clerkinfo = (TitleView) findViewById(R.id.tiv_clerkinfo);
        tiv_clerkinfo.setLeftToBack(this);


        clerkNameTextView = (TextView) findViewById(R.id.clerkname_textview);
        clerkPhoneTextView = (TextView) findViewById(R.id.clerkphone_textview);
        clerkIDTextView = (TextView) findViewById(R.id.clerkid_textview);
        removeClerkbt = (Button) findViewById(R.id.remove_clickbt);
        refuseBt = (Button) findViewById(R.id.refuse_bt);
        agreeBt = (Button) findViewById(R.id.agree_bt);
        tv_clerkinfo_address = (TextView) findViewById(R.id.tv_clerkinfo_address);
        rl_clerkinfo_group = (RelativeLayout) findViewById(R.id.rl_clerkinfo_group);
        rl_clerkinfo_group.setOnClickListener(this);
        tv_clerkinfo_group = (TextView) findViewById(R.id.tv_clerkinfo_group);

        Intent intent = this.getIntent();

        bd = intent.getBundleExtra("bd");

        if (bd != null) {
            clerkNameTextView.setText(bd.getString("clerkName", ""));
            clerkPhoneTextView.setText(bd.getString("clerkPhone", ""));
            // A single space is the default for the ID and seller id, unlike the empty default for
            // name and phone.
            clerkIDTextView.setText(bd.getString("clerkID", " "));
            sellerId = bd.getString("SellerId", " ");


            // getString without a default, so the "bd" bundle must carry "IsManager" or this
            // throws.
            if (bd.getString("IsManager").equals("1")) {

                removeClerkbt.setVisibility(View.INVISIBLE);
            } else {
                removeClerkbt.setVisibility(View.VISIBLE);
            }
        }


        // If both extras were present, the values from "addBd" would win because they are applied
        // second.
        Bundle addBd = intent.getBundleExtra("addBd");
        if (addBd != null) {
            clerkNameTextView.setText(addBd.getString("clerkName", ""));
            clerkPhoneTextView.setText(addBd.getString("clerkPhone", ""));
            clerkIDTextView.setText(addBd.getString("clerkID", " "));
            tv_clerkinfo_address.setText(addBd.getString("Address"));
            sellerId = addBd.getString("SellerId", " ");

        }
        //判断此店员是否为已绑定店员  如果不是显示拒绝,同意
        Server_API api = Server_API.OMS_API_CLERK_LIST;
        mMutableDictionary params = new mMutableDictionary();
        String storeId = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "");
        params.SetValues("storeid", storeId);

        // Decides the buttons from the current clerk list: a seller id found in the list is
        // already bound, so only removal applies.
        new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                if (resData.getStatus().getCode() == 0) {
                    JSONArray array = (JSONArray) resData.getData();
                    int i = 0;
                    for (i = 0; i < array.length(); i++) {
                        try {
                            JSONObject jObject = (JSONObject) array.get(i);

                            if (sellerId.equals(jObject.getString("SellerId"))) {

                                refuseBt.setVisibility(View.INVISIBLE);
                                agreeBt.setVisibility(View.INVISIBLE);
                                // Remove is shown here only on the new-clerk path; on the
                                // existing-clerk path its visibility was already set by IsManager.
                                if (bd == null) {
                                    removeClerkbt.setVisibility(View.VISIBLE);
                                }
                                // The break keeps i below array.length(), which is how the check
                                // below tells "found" from "not found".
                                break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when no entry matched, including when the list is empty; the
                    // clerk is then treated as an applicant.
                    if (i == array.length()) {
                        refuseBt.setVisibility(View.VISIBLE);
                        agreeBt.setVisibility(View.VISIBLE);
                        removeClerkbt.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        removeClerkbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ClerkInfoActivity.this);

                builder.setMessage("您确认要解除店员么")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = getIntent();
                                Bundle bd = new Bundle();
                                bd.putString("name", "This is from ShowMsg!");
                                /*把返回数据存入Intent*/
                                intent.putExtras(bd);
                                /*设置返回数据*/
                                setResult(1001, intent);

                                mMutableDictionary params = new mMutableDictionary();

                                // Uses whichever sellerId was set last from the extras.
                                params.SetValues("applysellerid", sellerId);

                                Server_API api = Server_API.OMS_API_CLECK_BIND_DIMISSION;

                                new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {

                                    @Override
                                    public void onResponse(String tag, mServerRequest resData) {
                                        if (resData.getStatus().getCode() == 0) {

                                            Toast.makeText(getApplicationContext(), "离职成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            LogUtils.d("LoginJson", resData.getData().toString());
                                        }

                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });


        refuseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing only closes the screen; no request is sent.
                finish();
            }
        });


        agreeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops acceptance until a group is picked, either by the wheel or by
                // auto-selection after creating a group.
                if (groupid.equals("0")) {
                    ToastUtils.showDefaultCenterMsg(getApplicationContext(), "请选择店员分组", false);
                } else {
                    Server_API api = Server_API.OMS_API_CLECK_BIND_APPLY;
                    mMutableDictionary params = new mMutableDictionary();

                    params.SetValues("applysellerid", sellerId);
                    params.SetValues("groupid", groupid);

                    new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
                        @Override
                        public void onResponse(String tag, mServerRequest resData) {
                            if (resData.getStatus().getCode() == 0) {

                                Toast.makeText(getApplicationContext(), "加入门店成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "参数异常", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_clerkinfo_group:

                // With no groups loaded, the user is sent to create one instead; its result
                // triggers a reload with auto-select.
                if (value != null && value.length > 0) {
                    dialog = new WheelDialog(this, "0", value, null, true, new WheelDialog.OnSelectFinished() {

                        @Override
                        public void onSelectFinished(int valueOne) {
                            tv_clerkinfo_group.setText(value[valueOne]);
                            // Matches by group name, so with duplicate names the last match in the
                            // list sets groupid.
                            for (int i = 0; i < list.size(); i++) {
                                if (value[valueOne].equals(list.get(i).getGroupName())) {
                                    groupid = list.get(i).getGroupId();
                                }
                            }

                        }
                    });
                    dialog.show();
                } else {
                    Intent i = new Intent();
                    i.setClass(this.getApplicationContext(), StoreHandleGroupActivity.class);
                    i.putExtra("entrance", true);
                    i.putExtra("code", "1");
                    startActivityForResult(i, 11025);
                }

                break;
        }
    }

    /**
     * Loads store clerk groups into list and value. When autoSelect is true and exactly one group
     * exists, that group is chosen at once.
     */
    private void reqData(final boolean autoSelect) {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_STORE_CLERKGROUPLIST;
        Util util = new Util(ClerkInfoActivity.this);
        util.SendLoading(this, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("获取分组信息", resData.getData().toString());
                JsonAnalyzing analyzing = new JsonAnalyzing();

                list = analyzing.mStoreClerkGroupList((JSONArray) resData.getData());
                value = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    value[i] = list.get(i).getGroupName();
                }
                if (autoSelect && list.size() == 1) {
                    groupid = list.get(0).getGroupId();
                    tv_clerkinfo_group.setText(list.get(0).getGroupName());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so groups added on another screen show up when returning here.
        reqData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only then is the group list reloaded with auto-select.
        if (resultCode == -1)
            reqData(true);
    }
}
