/*
 * Turns push notification payloads into screen launches inside the app. handleMessage reads the
 * JSON extra, picks a branch by its "action" value and, for each handled action, checks the stored
 * login flags, brings the main tab screen forward, then calls a per-action method that parses the
 * same JSON again. The order and trade methods compare the push's tenant, store and seller type
 * with the logged-in user; on a match they open the detail screen with the id, otherwise they pass
 * the ids to Push_LoadActivity inside a serialized mPush. The static id and type fields are shared
 * by all calls and overwritten on each one.
 */
package msg.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.MyDialog;

import home.TabActivity;

import indent.IndentDetail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import setting.Setting_TradeCredit_Activity;

import stock.StockinfoActivity;

import stores.StoreWebActivity;

import trade.TradeDetailActivity;

/**
 * 批复处理。
 */
public class Push_Handler {
    /**
     * Set only by the constructor; the static methods below use their own context and bundle
     * parameters instead.
     */
    private static Context context = null;
    private static Bundle bundle = null;
    /**
     * Overwritten by each matching method just before its comparison, so it holds whatever the
     * last handled push compared against.
     */
    private static String _storeid = null;// 店铺编号
    private static String _tenantid = null;// 租户编号
    private static MyDialog myDialog;
    /**
     * Starts as the stored SellerType preference (empty by default); ClientPayToSeller and
     * IndentCreate replace it with the ordinal of the local user's type.
     */
    private static String _type = null;// 角色的id

    /**
     * 处理消息的Handler
     *
     * @param context 上下文
     * @param bundle  参数消息的内容和处理方式
     */
    public Push_Handler(Context context, Bundle bundle) {

        // Both fields are static, so each new instance replaces the values seen by every other
        // instance.
        this.context = context;
        this.bundle = bundle;
        _type = SharedPrefsUtil.getValue(context, KeyCode.SellerType, "");
    }

    /**
     * 消息处理。
     *
     * @param context 上下文
     * @param bundle  消息内容和处理方式
     */
    public static void handleMessage(Context context, Bundle bundle) {
        // Both a missing extra and text that is not a JSON object make the constructor below
        // throw; the broad catch logs it and the push is dropped.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject extrasJson;
        String myValue = "";
        try {
            extrasJson = new JSONObject(extras);
            // optString gives "" when "action" is absent, so the switch matches no case and
            // nothing happens.
            myValue = extrasJson.optString("action");
        } catch (Exception e) {
            LogUtils.e("", "Unexpected: extras is not a valid json", e);
            return;
        }
        // Each handled case follows the same order: the login gate, then the tab screen, then the
        // target screen, so the target opens above TabActivity.
        switch (myValue) {
            case "ClientPayToSeller":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    ClientPayToSeller(context, extras);
                }
                break;
            case "ClerkPayToStoreManager":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    ClerkPayToStoreManager(context, extras);
                }
                break;
            case "IndentCreate":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    IndentCreate(context, extras);
                }
                break;
            case "IndentPayCreate":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    IndentPayCreate(context, extras);
                }
                break;
            // These four actions are accepted but start nothing.
            case "StockupCreate":
                break;
            case "BrokerageExtractApply":
                break;
            case "BrokerageExtractAudit":
                break;
            case "BrokerageExtractPay":
                break;
            // StockupSend and StockupAudit share one handler, so both open the same stock screen.
            case "StockupSend":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    StockupAudit(context, extras);
                }
                break;
            case "StockupAudit":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    StockupAudit(context, extras);
                }
                break;
            // IndentSend, IndentAudit and IndentPayAudit all go through IndentAudit.
            case "IndentSend":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    IndentAudit(context, extras);
                }
                break;
            case "IndentAudit":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    IndentAudit(context, extras);
                }
                break;
            case "IndentPayAudit":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    IndentAudit(context, extras);
                }
                break;
            case "CashLimitRecharge":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    CashLimitRecharge(context);
                }
                break;
            case "ShareLinkTrade":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    try {
                        // Reads "id" from the JSON already parsed above; if the key is missing,
                        // getString throws and no screen opens beyond TabActivity.
                        goToTradeDetail(context, extrasJson.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "GoUrl":
                if (judgeState(context)) {
                    IntoMainActiivty(context);
                    gourl(context, extras);
                }
                break;
        }

    }

    /**
     * 触发消息是，判断账户状态。
     *
     * @param context 上下文
     * @return <code>true</code>表示账号在线<code>false</code>表示账号下线
     */
    private static boolean judgeState(Context context) {
        // "-1" is the default for a missing user name, so an empty preference store fails the
        // check below.
        String useNname = SharedPrefsUtil.getValue(context, KeyCode.UserName, "-1");
        /** 登录按钮state */
        boolean userPassword = SharedPrefsUtil.getValue(context, KeyCode.UserPassword, false);
        boolean islogin = SharedPrefsUtil.getValue(context, KeyCode.LOGON_INSTANCE, false);
        // All three stored values must agree: password flag true, a user name present and the
        // logon flag true; any one missing counts as logged out.
        if (userPassword && !useNname.equals("-1") && islogin) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳到主界面TabActivity。
     */
    private static void IntoMainActiivty(Context context) {

        // TabActivity is started only when the check finds no task of this package in the top or
        // base position.
        if (!isApplicationBroughtToBackground(context)) {
            Intent i = new Intent();
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP finishes any
            // screens above an existing TabActivity so it comes to the front.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(context, TabActivity.class);
            context.startActivity(i);

        }
    }

    /**
     * 将需要处理的逻辑参数转跳到加载Activity处理。
     *
     * @param className   类名
     * @param tradeid     需要处理的单据编号
     * @param tenantid    需要处理的租户编号
     * @param storeid     需要处理的店铺编号
     * @param sellertype  需要处理的业务主体
     * @param context     上下文
     */
    private static void HanderIntent(String className, String tradeid, String tenantid, String storeid,
                                     String sellertype, Context context) {
        // Packs the push fields into an mPush so Push_LoadActivity can act on a push that belongs
        // to a tenant, store or seller type other than the current one.
        mPush push = new mPush();
        push.setClassName(className);
        push.setStoreId(storeid);
        push.setTenantId(tenantid);
        push.setTradeid(tradeid);
        push.setSellertype(sellertype);
        Intent intent = new Intent(context, Push_LoadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Push_LoadActivity is expected to read the object back under the same KeyCode.PushList
        // key.
        bundle.putSerializable(KeyCode.PushList, push);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
    /***************************************************************************************************
     * ******************************处理相关逻辑**************************************************************
     ****************************************************************************************************/

    /**
     * 加额度或者加全款
     *
     * @param context
     */
    private static void CashLimitRecharge(Context context) {
        // Takes no data from the push; the action alone opens the credit settings screen.
        Intent mIntent = new Intent(context, Setting_TradeCredit_Activity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);

    }

    /**
     * 分享链接的逻辑处理
     *
     * @param context
     * @param tradeid 单号
     */
    private static void goToTradeDetail(Context context, String tradeid) {
        Intent mIntent = new Intent(context, TradeDetailActivity.class);
        // The trade id travels as the intent action, which is how TradeDetailActivity is given its
        // id in every branch of this class.
        mIntent.setAction(tradeid);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);

    }

    /**
     * 店员发起时
     *
     * @param context
     * @param json
     */
    private static void ClerkPayToStoreManager(Context context, String json) {
        try {
            JSONObject oj = new JSONObject(json);
            // getString throws when any of the three keys is missing; the catch below then ends
            // the method with no screen started.
            String tradeid = oj.getString("id");
            String tenantid = oj.getString("tid");
            String storeid = oj.getString("sid");

            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            // Only tenant and store are compared here. Example: push id "T1", tid "5", sid "7"
            // with the local user on tenant 5, store 7 opens trade T1 directly; on store 8 it goes
            // to Push_LoadActivity with seller type "0".
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid)) {

                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("ClerkPayToStoreManager", tradeid, tenantid, storeid, "0", context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 客户发起时
     *
     * @param context
     * @param json
     */
    private static void ClientPayToSeller(Context context, String json) {
        // The seller type is compared as text, so an enum ordinal of 2 becomes "2" and only
        // matches a push whose sellertype is exactly "2".
        _type = String.valueOf(Base.LocalUser.getType().ordinal());
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String storeid = object.getString("sid");
            String sellertype = object.getString("sellertype");
            String tenantid = object.getString("tid");

            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();

            // All three of tenant, store and seller type must match for the direct route;
            // otherwise the push's own values are handed to the loader.
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && _type.equals(sellertype)) {

                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("ClientPayToSeller", tradeid, tenantid, storeid, sellertype, context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 备货申请。
     *
     * @param context
     * @param json
     */
    private static void StockupAudit(Context context, String json) {
        // 获取本地数据
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String storeid = object.getString("sid");
            String tenantid = object.getString("tid");
            // Requires the local user type's ordinal to be 0 in the check below, whatever the push
            // carries.
            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            // Unlike the other handlers, tenant and store come from preferences here, with "null"
            // as the default text, so an empty store never equals a real id.
            _tenantid = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "null");
            _storeid = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "null");
            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && type.equals("0")) {

                Intent intent = new Intent(context, StockinfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // StockinfoActivity gets the id as the "orderid" extra, not as the intent action.
                intent.putExtra("orderid", tradeid);
                context.startActivity(intent);
            } else {
                HanderIntent("StockupAudit", tradeid, tenantid, storeid, "0", context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 申请提货申请<br>
     * 申请提货的类型<br>
     * tsetype为0时<br>
     * 1 --- 门店<br>
     * 2 --- 团队<br>
     *
     * @param context
     * @param json
     */
    private static void IndentCreate(Context context, String json) {
        _type = String.valueOf(Base.LocalUser.getType().ordinal());
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            // The store id is fixed at "0", so the direct route opens only for a local user whose
            // store id is "0".
            String storeid = "0";
            // The seller type comes from the "tsetype" key in this message.
            String sellertype = object.getString("tsetype");
            String tenantid = object.getString("tid");
            _tenantid = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();

            if (_tenantid.equals(tenantid) && _storeid.equals(storeid) && _type.equals(sellertype)) {

                Intent intent = new Intent(context, IndentDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(tradeid);
                context.startActivity(intent);
                // Logs only after the detail screen has been started.
                LogUtils.d("===>", "?");
            } else {
                HanderIntent("IndentCreate", tradeid, tenantid, storeid, sellertype, context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 提货单审核。
     *
     * @param context
     * @param json
     */
    private static void IndentAudit(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String tenantid = object.getString("tid");
            // Store "0" and seller type "1" are fixed, so the direct route needs a local store id
            // of "0" and a user type ordinal of 1; these same values go to the loader otherwise.
            String storeid = "0";
            String sellertype = "1";

            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            // Kept in a local variable, so the shared _tenantid field is left unchanged by this
            // method.
            String _tidString = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            if (_tidString.equals(tenantid) && _storeid.equals(storeid) && type.equals(sellertype)) {

                Intent intent = new Intent();
                intent.setClass(context, IndentDetail.class);
                intent.setAction(tradeid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                HanderIntent("IndentAudit", tradeid, tenantid, storeid, sellertype, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提货单付款创建时
     *
     * @param context
     * @param json
     */
    private static void IndentPayCreate(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String tradeid = object.getString("id");
            String tenantid = object.getString("tid");
            String storeid = "0";
            // This message carries the seller type under "tosellertype".
            String sellertype = object.getString("tosellertype");
            String type = String.valueOf(Base.LocalUser.getType().ordinal());
            String _tidString = Base.LocalUser.getTenantid();
            _storeid = Base.LocalUser.getStoreId();
            if (_tidString.equals(tenantid) && _storeid.equals(storeid) && type.equals(sellertype)) {

                Intent intent = new Intent();
                intent.setClass(context, IndentDetail.class);
                intent.setAction(tradeid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // The loader receives "IndentAudit" as the class name, so it handles this push the
                // same way as an audit push.
                HanderIntent("IndentAudit", tradeid, tenantid, storeid, sellertype, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**************************************************************************************************
     * ******************************打开网页*************************************************************
     ****************************************************************************************************/
    private static void gourl(Context context, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // The URL reaches StoreWebActivity as the intent action; a push without "url" throws
            // here and opens no page.
            String url = obj.getString("url");
            Intent intent = new Intent();
            intent.setAction(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, StoreWebActivity.class);
            context.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*****
     * 判断本应用是否在运行中的任务里
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME = "zui.lahm.Retail.store";
        for (ActivityManager.RunningTaskInfo info : tasks) {
            // A task counts when either its top or its base activity belongs to the package named
            // above.
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                    || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                LogUtils.i("",
                        info.topActivity.getPackageName()
                                + " info.baseActivity.getPackageName()="
                                + info.baseActivity.getPackageName());
                // Stops at the first matching task; the result is true whenever any of the scanned
                // tasks matched.
                break;
            }

        }

        return isAppRunning;

    }

}
