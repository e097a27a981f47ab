/*
 * Lets the logged-in seller apply to join the store behind a scanned QR URL. On creation it
 * resolves the URL to a store and shows its names. Only if that works does it look up the seller's
 * own details to pre-fill the form. The area row opens a popup city picker whose choice replaces
 * the area fields. The commit button posts the form with the same URL. The three area TextViews
 * hold each name as their text and its code as their tag, and the submit reads both.
 */
package stores;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinStoreActivity extends Activity {

    /**
     * Popup built once by initpop around the inflated city layout and shown each time the area row
     * is tapped.
     */
    private PopupWindow window;
    private EditText nameEditText;
    private TextView phoneEditText;
    private EditText adressEditText;
    private EditText idEditText;
    private Button commitBt;

    private TextView storenameTextView;
    private TextView tenantNameTextView;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    private RelativeLayout belongCityRLayout;

    private Button citypicker_Button;

    /**
     * Picker inside the popup; its selection listener is attached on each area-row tap, not at
     * creation.
     */
    private CityPicker cityPicker;

    /**
     * Sent as "sellerid" both when looking up the clerk details and when posting the join request;
     * empty if nothing was stored.
     */
    private String sellerID;

    private TitleView mTitleView;

    /**
     * Taken from the launching intent and sent both to the store lookup and to the bind request,
     * so the application targets the store that was resolved.
     */
    private String url;

    //商户申请加入
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinstore);
        sellerID = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.SellerId, "");
        mTitleView = (TitleView) this.findViewById(R.id.tiv_join_store);
        mTitleView.setLeftToBack(this);

        storenameTextView = (TextView) this.findViewById(R.id.storeName_textView);
        tenantNameTextView = (TextView) this.findViewById(R.id.tenantName_textView);

        nameEditText = (EditText) this.findViewById(R.id.clerkname_editText);
        phoneEditText = (TextView) this.findViewById(R.id.clerkphone_editText);

        tv1 = (TextView) this.findViewById(R.id.tv1);
        tv2 = (TextView) this.findViewById(R.id.tv2);
        tv3 = (TextView) this.findViewById(R.id.tv3);

        adressEditText = (EditText) this.findViewById(R.id.streetname_editText);
        idEditText = (EditText) this.findViewById(R.id.idCard_editText);
        commitBt = (Button) this.findViewById(R.id.commit_bt);
        belongCityRLayout = (RelativeLayout) this.findViewById(R.id.belongCity_rLayout);

        // Must run before the area row is tapped, because the click handler uses window and
        // cityPicker, which are assigned only here.
        initpop();

        // 获取扫描的URL
        url = getIntent().getStringExtra("bd");
        LogUtils.d("URL", url);
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("url", url);
        Server_API api = Server_API.OMS_API_STORE_GET_BYQRCODE;
        new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Code 0 is the only branch that shows the store and starts the clerk lookup; any
                // other code just logs the data and leaves the whole form empty.
                if (resData.getStatus().getCode() == 0) {
                    // OK
                    JSONObject jsonObject = (JSONObject) resData.getData();
                    try {
                        storenameTextView.setText(jsonObject.getString("StoreName"));
                        tenantNameTextView.setText(jsonObject.getString("ShopName"));

                        // 获取个人信息
                        Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
                        mMutableDictionary params = new mMutableDictionary();
                        params.SetValues("sellerid", sellerID);
                        new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
                            @Override
                            public void onResponse(String tag, mServerRequest resData) {
                                if (resData.getStatus().getCode() == 0) {
                                    // OK
                                    JSONObject jsonObject = (JSONObject) resData.getData();
                                    try {
                                        // getString throws when a key is missing, which jumps to
                                        // the catch and skips every later field, so one absent
                                        // value leaves the rest of the form unfilled.
                                        nameEditText.setText(jsonObject.getString("SellerName"));
                                        phoneEditText.setText(jsonObject.getString("MobileNo"));
                                        adressEditText.setText(jsonObject.getString("Address"));
                                        idEditText.setText(jsonObject.getString("IdCardNo"));
                                        tv1.setText(jsonObject.getString("ProvinceName"));
                                        tv2.setText(jsonObject.getString("CityName"));
                                        tv3.setText(jsonObject.getString("CountyName"));
                                        // optString returns "" for a missing code instead of
                                        // throwing, so a missing code cannot stop the remaining
                                        // codes from being set. The tags are what the submit sends
                                        // as area codes.
                                        tv1.setTag(jsonObject.optString("ProvinceCode"));
                                        tv2.setTag(jsonObject.optString("CityCode"));
                                        tv3.setTag(jsonObject.optString("CountyCode"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d("LoginJson", resData.getData().toString());
                }
            }
        });

        // Reads the fields at click time, so the user's edits and any picker choice override the
        // pre-filled values.
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send 商户店员申请
                mMutableDictionary params = new mMutableDictionary();
                params.SetValues("sellerid", sellerID);
                params.SetValues("sellername", nameEditText.getText());
                params.SetValues("idcardno", idEditText.getText());
                params.SetValues("provincename", tv1.getText());
                params.SetValues("cityname", tv2.getText());
                params.SetValues("countyname", tv3.getText());
                // Codes come from the tags set either by the clerk lookup or by the picker; a tag
                // never set yields null from getTag.
                params.SetValues("provincecode", tv1.getTag());
                params.SetValues("citycode", tv2.getTag());
                params.SetValues("countycode", tv3.getTag());
                params.SetValues("address", adressEditText.getText());
                // Same URL as the initial store lookup, identifying the store being joined.
                params.SetValues("url", url);
                Server_API api = Server_API.OMS_API_CLERK_BIND_STORE_POST;
                Util util = new Util(getApplicationContext());
                util.HttpSend(params, api, new HttpConnectionCallBack() {
                    @Override
                    public void onResponse(String tag, mServerRequest resData) {
                        // Only code 0 shows the toast and closes the screen; any other result
                        // leaves the form open with no message.
                        if (resData.getStatus().getCode() == 0) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });

        belongCityRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the root layout, centered horizontally, 50 pixels from the bottom
                // edge.
                window.showAtLocation((View)findViewById(R.id.joinstore_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                // Replaces any listener set by an earlier tap, so exactly one listener is active
                // however often the row is tapped.
                cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
                    @Override
                    public void selected(boolean selected) {
                        ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);

                        ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
                        ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
                        province.getSelected();

                        // Every selection event overwrites all three levels, names and codes
                        // together, keeping text and tag of each view in step.
                        tv1.setText(province.getSelectedText());
                        tv2.setText(city.getSelectedText());
                        tv3.setText(couny.getSelectedText());
                        tv1.setTag(province.getSelectedCode());
                        tv2.setTag(city.getSelectedCode());
                        tv3.setTag(couny.getSelectedCode());
                    }
                });
            }
        });
    }

    private void initpop() {
        View v = LayoutInflater.from(this).inflate(R.layout.city, null);
        citypicker_Button = (Button) v.findViewById(R.id.citypicker_Button);
        // Hidden, so the choice is delivered only through the selecting listener set in the
        // area-row handler.
        citypicker_Button.setVisibility(View.INVISIBLE);
        cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
        final int width = WindowManager.LayoutParams.WRAP_CONTENT;
        final int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wrap-content size lets the popup take the picker layout's own dimensions.
        window = new PopupWindow(v, width, height);
        // On older platform versions a popup with no background ignores outside touches and the
        // back key. Setting one, together with outside-touchable and focusable, lets it close on a
        // tap outside.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

}
