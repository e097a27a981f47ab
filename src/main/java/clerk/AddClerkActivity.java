/*
 * Shows a store QR code for a new clerk to scan, then polls the server until a clerk has bound to
 * the store. onCreate reads the store id from shared preferences and requests the QR code. The
 * reply stores the QR text and a timestamp, loads the image and starts the countdown timer. Each
 * tick calls scannerClerk, which sends the store id and that timestamp to the bind-status
 * endpoint. When a seller is reported, polling stops and the seller's details go to
 * ClerkInfoActivity; the button instead switches to adding by phone.
 */
package clerk;

import agency.Agency_AddAgency_ByPhone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClerkActivity extends Activity implements View.OnClickListener {

    private TitleView tiv_wechat;

    //二维码
    private ImageView qrcodeImgView;
    /**
     * QR content returned by the server, passed to BitmapManager to fill qrcodeImgView.
     */
    private String qr_text;
    /**
     * Timestamp returned with the QR code and sent back with every status query; it is set before
     * polling begins because the timer is only started in the QR reply.
     */
    private String time_stamp;
    /**
     * Read once in onCreate, defaulting to an empty string when no store id is saved; reused by
     * every status query.
     */
    private String storeid;

    private Button bt_addclerk;
    private int TIME = 2000;

    private Handler handler = new Handler();

    /**
     * Needed because the QR reply can arrive after the activity is closed, and starting the timer
     * then would keep polling from a dead screen.
     */
    private boolean destroyed = false;


    // 每3秒查询一次店员绑定状态，共10分钟
    CountDownTimer timer = new CountDownTimer(600000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Each tick sends a new request without waiting for the previous reply, so several
            // queries can be in flight at once.
            scannerClerk();
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclerk);

        tiv_wechat = (TitleView) findViewById(R.id.tiv_wechat);
        tiv_wechat.setLeftToBack(this);
        tiv_wechat.setTitle("添加店员");
        tiv_wechat.mRightButtonTV.setText("");

        qrcodeImgView = (ImageView) this.findViewById(R.id.qrcode_imgview);

        bt_addclerk = (Button) findViewById(R.id.bt_addclerk);
        bt_addclerk.setOnClickListener(this);

        mMutableDictionary params = new mMutableDictionary();
        storeid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "");
        params.SetValues("storeid", storeid);

        Server_API api = Server_API.OMS_API_STORE_QRCODE_GET;
        Util mUtil = new Util(AddClerkActivity.this);

        mUtil.HttpSend(params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Code 0 means success; any other code only logs the payload, leaving the image
                // empty and the timer not started.
                if (resData.getStatus().getCode() == 0) {

                    JSONObject jsonObject = (JSONObject) resData.getData();

                    try {
                        qr_text = jsonObject.getString("StoreQrcode");
                        LogUtils.d("URL", qr_text);
                        time_stamp = jsonObject.getString("Timestamp");

                        BitmapManager mBitmapManager = new BitmapManager();
                        mBitmapManager.loadBitmap(qr_text, qrcodeImgView);
                        if (!destroyed) {
                            timer.start();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d("LoginJson", resData.getData().toString());
                }
            }
        });

    }


    /**
     * Asks whether a clerk has bound since time_stamp; an IsEmpty value of "0" means a seller was
     * found, any other value leaves the timer running for the next tick.
     */
    private void scannerClerk() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("storeid", storeid);
        params.SetValues("timestamp", time_stamp);

        Server_API api = Server_API.OMS_API_CLECK_BIND_STATUS;
        Util.Send(this, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("店员申请数据", resData.getData().toString());
                JSONObject object = (JSONObject) resData.getData();
                try {
                    if (object.getString("IsEmpty").equals("0")) {

                        // Cancelled first so later ticks cannot open the info screen again for the
                        // same seller.
                        timer.cancel();
                        JSONObject jObject = object.getJSONObject("Seller");
                        Bundle bundle = new Bundle();
                        bundle.putString("clerkName", jObject.getString("SellerName"));
                        bundle.putString("clerkPhone", jObject.getString("MobileNo"));
                        bundle.putString("clerkID", jObject.getString("IdCardNo"));
                        // A clerk bound through the QR code is always passed as a non-manager.
                        bundle.putString("IsManager", "0");
                        bundle.putString("SellerId", jObject.getString("SellerId"));
                        // Province, city, county and street are joined with no separator into one
                        // string.
                        String address = jObject.getString("ProvinceName") + jObject.getString("CityName") + jObject.getString("CountyName") + jObject.getString("Address");
                        LogUtils.d("address", address);
                        bundle.putString("Address", address);

                        Intent intent = new Intent(getApplicationContext(), ClerkInfoActivity.class);
                        // Passed under "addBd", a different key from the "bd" used by the clerk
                        // list, so the receiving screen can tell the two entry paths apart.
                        intent.putExtra("addBd", bundle);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A missing field is only printed; if it happens before the seller check, the
                    // timer keeps polling.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_addclerk:

                Intent intent = new Intent(this, Agency_AddAgency_ByPhone.class);
                startActivity(intent);
                // Closing this screen triggers onDestroy, which stops the polling.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Stops further ticks; requests already sent can still deliver their replies.
        timer.cancel();
    }
}
