/*
 * Asks the user, after a push notification, whether to switch the active tenant and store so that
 * the pushed record can be opened, and then opens it. The push payload arrives as a serialized
 * Intent extra. On creation the activity sends a store-list request and searches the response for
 * the tenant and store the push names, with seller type "0". A match enables the confirm button,
 * fills the prompt and puts a dispatch code in a shared Message. Confirming writes the matched
 * tenant, store and pay settings to shared preferences, rebuilds Base.LocalUser and sends the
 * Message to a Handler, which opens the tab screen and then a trade, stock or indent detail screen
 * chosen by the code.
 */
package msg.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mClientLocalData;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPayConfigdata;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.model.mStoreListdata;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.StatusSelectNewEntity;

import home.TabActivity;

import indent.IndentDetail;

import java.util.ArrayList;

import org.json.JSONArray;

import stock.StockinfoActivity;

import trade.TradeDetailActivity;

/**
 * 推送弹出框
 */

public class Push_LoadActivity extends Activity implements View.OnClickListener {
    private Button confir, cancle;
    private RelativeLayout layout;
    private mPush pushs;
    private Context context;
    private RelativeLayout progressLayout;
    private LinearLayout dialogLayout;
    private TextView text;
    /**
     * Index of the matched tenant in data, stored under KeyCode.FirstInt.
     */
    private int position;
    /**
     * Index of the matched store within that tenant's store list, stored under KeyCode.LastInt and
     * used by submit to read the store fields.
     */
    private int erjiPosition;
    private ArrayList<StatusSelectNewEntity> data;
    /**
     * Tenant entry the response loop examined last; after a match it is the matched tenant,
     * because the loop returns at once.
     */
    private StatusSelectNewEntity shuju;
    private mStoreListdata sData;
    /**
     * Pay settings of the matched tenant, copied into preferences by submit.
     */
    private mPayConfigdata sPay;
    /**
     * Created in init and given its what code by the response; submit sends this same object, so
     * the code set there decides which screen opens.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_my_dialog);
        init();
        getUser_2();
    }

    private void init() {
        // 弹出选择框的显示
        confir = (Button) findViewById(R.id.push_loading_confir);
        cancle = (Button) findViewById(R.id.push_loading_cancel);
        layout = (RelativeLayout) findViewById(R.id.push_loading_layout);
        text = (TextView) findViewById(R.id.push_loading_title);
        pushs = new mPush();
        context = Push_LoadActivity.this;
        confir.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; confirm stays
        // disabled until the response finds a matching store.
        confir.setClickable(false);
        cancle.setOnClickListener(this);
        layout.setOnClickListener(this);
        // 登录等待框的显示
        progressLayout = (RelativeLayout) findViewById(R.id.push_loading_ProgressBar);
        dialogLayout = (LinearLayout) findViewById(R.id.push_loading_Dialog);
        // Replaces the empty mPush created above with the payload passed in the launching Intent.
        pushs = (mPush) getIntent().getSerializableExtra(KeyCode.PushList);
        message = new Message();
    }

    /**
     * Requests the store list with empty parameters and, in the callback, scans each tenant's
     * stores for the one the push names. Example: if the push matches the third store of the
     * second tenant, position becomes 1 and erjiPosition becomes 2.
     */
    private void getUser_2() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_CLERK_STORELIST_NEW;
        HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                data = JsonAnalyzing.GetStatusSelectNewEntity((JSONArray) resData.getData());
                LogUtils.d("推送切换json", data.toString());
                // 首先循环获取支付方式
                for (int i = 0; i < data.size(); i++) {
                    shuju = data.get(i);
                    mPayConfigdata s = shuju.getmPayConfigdata();
                    for (int j = 0; j < shuju.getmStoreList().size(); j++) {// 获取存储在storelist中的tanentid
                        // All three conditions must hold. A push whose seller type is not "0"
                        // never matches, so confirm stays disabled and only cancel or an outside
                        // tap closes the screen.
                        if (shuju.getTenantId().equals(pushs.getTenantId())
                                && pushs.getStoreId().equals(shuju.getmStoreList().get(j).getStoreId())
                                && pushs.getSellertype().equals("0")) {
                            confir.setClickable(true);
                            position = i;
                            erjiPosition = j;
                            sPay = s;
                            // Same seller type that submit later stores under KeyCode.SellerType.
                            String sellerType = "0";
                            // An unlisted class name sets no prompt text and leaves message.what
                            // at its default of 0, which handleMessage sends down the trade-detail
                            // path.
                            switch (pushs.getClassName()) {
                                case "ClientPayToSeller":// 支付消息

                                    text.setText("查看订单信息,\n需要切换帐户为[" + shuju.getTenantName() + "]"
                                            + Translation.formatSellerType(sellerType) + "，\n是否切换");
                                    message.what = 1;
                                    break;
                                case "ClerkPayToStoreManager":// 充值

                                    text.setText("查看订单信息,\n需要切换帐户为[" + shuju.getTenantName() + "]"
                                            + Translation.formatSellerType(sellerType) + "，\n是否切换");
                                    message.what = 0;
                                    break;
                                case "StockupAudit":// 库存通过消息

                                    text.setText("查看备货单信息，\n需要切换帐户为\n[" + shuju.getTenantName() + "]店员，\n是否切换");
                                    message.what = 2;
                                    break;
                                case "IndentCreate":// 新的进货单消息

                                    text.setText("查看订货单信息，\n需要切换帐户为[" + shuju.getTenantName() + "]"
                                            + Translation.formatSellerType(sellerType) + "，\n是否切换");
                                    message.what = 3;
                                    break;
                                case "IndentAudit":// 进货单审核消息

                                    text.setText("查看订货单信息，\n需要切换帐户为[" + shuju.getTenantName() + "]"
                                            + Translation.formatSellerType(sellerType) + "，\n是否切换");
                                    message.what = 4;
                                    break;
                                default:
                                    break;
                            }

                            // Returning on the first match keeps shuju, position, erjiPosition and
                            // sPay pointing at that match instead of a later tenant.
                            return;
                        }
                    }

                }
            }
        };

        Util.Send(this, params, api, _callBack);
    }

    /**
     * submit posts to this Handler once the preferences are written. Codes 0 and 1 both reach the
     * trade detail through skip, code 2 opens stock info, and codes 3 and 4 open the indent
     * detail.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    skip();
                    break;
                case 1:// 支付
                    skip();
                    break;
                case 2:// 库存通过消息
                    Intent intent3 = new Intent();
                    intent3.setClass(context, StockinfoActivity.class);
                    // This path passes the push trade id as the "orderid" extra, while the other
                    // paths pass it as the Intent action.
                    intent3.putExtra("orderid", pushs.getTradeid());
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startAct is called first so that the tab screen is started beneath the
                    // detail screen started on the next line.
                    startAct();
                    startActivity(intent3);

                    overridePendingTransition(R.anim.umeng_socialize_fade_in,
                            R.anim.umeng_socialize_fade_out);
                    break;
                case 3:// 新的进货单消息
                    Intent i = new Intent();
                    i.setClass(context, IndentDetail.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(pushs.getTradeid());
                    startAct();
                    startActivity(i);
                    overridePendingTransition(R.anim.push_bottom_out,
                            R.anim.push_bottom_out);
                    break;
                case 4:// 进货单审核消息
                    Intent ii = new Intent();
                    ii.setClass(context, IndentDetail.class);
                    ii.setAction(pushs.getTradeid());
                    ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startAct();
                    startActivity(ii);
                    overridePendingTransition(R.anim.push_bottom_out,
                            R.anim.push_bottom_out);
                    break;
            }

        }

    };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing TabActivity in the task, so
     * the detail screen opened afterwards sits directly above it.
     */
    private void startAct() {
        Intent intent = new Intent();
        intent.setClass(context, TabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Precondition: a match has been found, because this method reads shuju, sPay and
     * erjiPosition. The confirm button only becomes clickable once that is true.
     */
    private void submit() {
        SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.FirstInt, position);
        SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.LastInt, erjiPosition);
        // Tenant id, manager flag, store id and store name come from the matched store entry,
        // while the tenant name below comes from the tenant entry itself.
        SharedPrefsUtil.putValue(context, KeyCode.TenantId, shuju.getmStoreList().get(erjiPosition).getTenantId());
        SharedPrefsUtil.putValue(context, KeyCode.IsManager, shuju.getmStoreList().get(erjiPosition).getIsManager());
        SharedPrefsUtil.putValue(context, KeyCode.StoreId, shuju.getmStoreList().get(erjiPosition).getStoreId());
        SharedPrefsUtil.putValue(context, KeyCode.StoreName, shuju.getmStoreList().get(erjiPosition).getStoreName());
        SharedPrefsUtil.putValue(context, KeyCode.TenantName, shuju.getTenantName());
        SharedPrefsUtil.putValue(context, KeyCode.SellerType, "0");

        SharedPrefsUtil.putValue(context, KeyCode.IsEnableAliPay, sPay.getIsEnableAliPay());
        SharedPrefsUtil.putValue(context, KeyCode.IsEnableCash, sPay.getIsEnableCash());
        SharedPrefsUtil.putValue(context, KeyCode.IsEnableCod, sPay.getIsEnableCod());
        SharedPrefsUtil.putValue(context, KeyCode.IsEnableSinaWeibo, sPay.getIsEnableSinaWeibo());
        SharedPrefsUtil.putValue(context, KeyCode.IsEnableStorePos, sPay.getIsEnableStorePos());
        SharedPrefsUtil.putValue(context, KeyCode.IsEnableWeChat, sPay.getIsEnableWeChat());

        // 再重建缓存
        Base.LocalUser = new mClientLocalData(context);

        // Sends the Message whose what the response set, so the handler opens the screen that
        // matches the push type.
        handler.sendMessage(message);
    }

    private void skip() {
        // The 500 ms delay keeps the progress layout on screen briefly before navigation starts.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                progressLayout.setVisibility(View.INVISIBLE);
                Intent intent3 = new Intent();
                intent3.setClass(context, TradeDetailActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The trade id travels as the Intent action.
                intent3.setAction(pushs.getTradeid());
                startAct();
                startActivity(intent3);
                // Finishing after both screens are started means that pressing back from the
                // detail screen does not return to this prompt.
                Push_LoadActivity.this.finish();
                overridePendingTransition(R.anim.push_bottom_out,
                        R.anim.push_bottom_out);
            }
        }, 500);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId() /* to get clicked view id **/) {
            case R.id.push_loading_confir:
                // Hides the question so only the progress layout shows while the switch runs.
                dialogLayout.setVisibility(View.GONE);
                submit();
                break;
            // Cancel and a tap on the outer layout both close the prompt without writing anything,
            // so the stored account stays as it was.
            case R.id.push_loading_cancel:
                finish();
                break;
            case R.id.push_loading_layout:
                finish();
                break;
            default:
                break;
        }

    }

}
