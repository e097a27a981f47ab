/*
 * Summarises commission amounts and links to the related settlement screens. onCreate binds the
 * views and calls initdata. initdata sends a request with no parameters to
 * OMS_API_DATA_GEtGENERAISTAtBYSELLERID and writes three fields of the reply into three text
 * views. Five rows open other activities. Only the cash-audit screen is started for a result, and
 * it receives the tenant id as its intent action. When that screen returns with bCode under rCode,
 * initdata runs again to refresh the amounts.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 服务商-佣金统计
 *
 */
public class ServantAccomplishActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the cash-audit screen; onActivityResult compares against it.
     */
    public static int rCode = 1000;
    /**
     * Result code the cash-audit screen must return to trigger a reload. Any other result, such as
     * a cancel, leaves the shown amounts unchanged.
     */
    public static int bCode = 2000;

    private TitleView tiv_servant;
    private RelativeLayout Servant_cash_audit;
    private RelativeLayout Servant_account;
    private RelativeLayout Servant_detail;
    private RelativeLayout Servant_record;
    private LinearLayout lin_Servant_undone;
    //金额的数据
    private TextView Servant_sum;
    private TextView Servant_audit;
    private TextView Servant_undone;

    private String brokerageExtractNotice;
    private String BrokerageDoing;
    private String tenantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servant_accomplish);
        initView();
        initdata();

    }

    private void initView() {
        tiv_servant = (TitleView) findViewById(R.id.tiv_servant);
        tiv_servant.setLeftToBack(this);
        Servant_sum = (TextView) findViewById(R.id.Servant_sum);
        Servant_audit = (TextView) findViewById(R.id.Servant_audit);
        Servant_undone = (TextView) findViewById(R.id.Servant_undone);
        Servant_cash_audit = (RelativeLayout)findViewById(R.id.Servant_cash_audit);/*现金明细审核*/
        Servant_account = (RelativeLayout)findViewById(R.id.Servant_account);/*收益账户*/
        Servant_detail = (RelativeLayout)findViewById(R.id.Servant_detail);/*收益明细*/
        Servant_record = (RelativeLayout)findViewById(R.id.Servant_record);/*结算记录*/
        lin_Servant_undone = (LinearLayout)findViewById(R.id.lin_Servant_undone);/*佣金详情-待入账*/

        Servant_cash_audit.setOnClickListener(this);
        Servant_account.setOnClickListener(this);
        Servant_detail.setOnClickListener(this);
        Servant_record.setOnClickListener(this);
        lin_Servant_undone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_Servant_undone:/*佣金待入账*/
                intent.setClass(this,ServantUndoneActivity.class);
                startActivity(intent);
                break;
            case R.id.Servant_cash_audit:/*现金明细审核*/
                intent.setClass(this,Settlement_Tract_activity.class);
                // The tenant id is passed as the intent's action string; the earnings-detail
                // branch does the same.
                intent.setAction(Base.LocalUser.getTenantid());
                // Started for a result so this screen can refresh after the audit screen closes.
                startActivityForResult(intent,rCode);
                break;
            case R.id.Servant_account:/*收益账户*/
                intent.setClass(this,Settlement_CashAccount_Activity.class);
                startActivity(intent);
                break;
            case R.id.Servant_detail:/*佣金明细*/
                intent.setAction(Base.LocalUser.getTenantid());
                intent.setClass(this,Settlement_EarnDetail_List_Activity.class);
                startActivity(intent);
                break;
            case R.id.Servant_record:/*结算记录*/
                intent.setClass(this,Settlement_Record_List_Activity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: request 1000 with result 2000 reloads, while request 1000 with
        // any other result does nothing.
        if (requestCode==rCode&&resultCode==bCode) {
            initdata();
        }
    }

    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_DATA_GEtGENERAISTAtBYSELLERID;
        Util.Send(ServantAccomplishActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                JSONObject object = (JSONObject) resData.getData();
                // The keys are read in order. If one is missing, getString throws a JSONException,
                // which is caught and printed. Views set before the missing key keep their new
                // text, and the later views keep their old text.
                try {
                    // Servant_sum shows Brokerage, Servant_audit shows BrokerageCongeal, and
                    // Servant_undone shows BrokerageFreeze.
                    Servant_sum.setText(object.getString("Brokerage"));
                    Servant_audit.setText(object.getString("BrokerageCongeal"));
                    Servant_undone.setText(object.getString("BrokerageFreeze"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
