/*
 * Collects a shipping address (consignee, phone, province/city/county picked from a popup region
 * picker, detail line, zip code) and hands it back to the launching activity as a result. The
 * launching intent's action picks one of four save modes, and its extras prefill the form. Each
 * region view holds the display name as its text and the region code as its tag. The title bar's
 * right button checks the form, then runs the mode's save path. Most paths post to the server
 * through Util and finish with result code KeyCode.rAddress and the fields as extras; the "z2"
 * path instead finishes with code 1001 and no data.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

/**
 * 地址对象取自传过来的intent实例
 */

public class MemberNewAddress extends Activity implements View.OnClickListener{
    /**
     * Application context, used for toasts and for the Util requests, so none of them depends on
     * this activity's own context.
     */
    private Context context;
    private TitleView mTitleView;
    private EditText name ;
    private EditText phone ;
    private LinearLayout addressLayout;
    private TextView provincename ;
    private TextView cityname ;
    private TextView country ;
    private EditText detail_address ;
    private EditText code;
    /**
     * Save mode set in onCreate from the intent action: 1 for KeyCode.MemberID, 9 for
     * KeyCode.Address, 8 for "z2". Any other action leaves 0, which routes the save to initdata.
     */
    int flag = 0;
    private PopupWindow window;
    /**
     * Window attributes of this activity, changed to dim the screen while the region popup is open
     * and to undim it on dismiss.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Picker inside the popup; its province, city and county wheels are looked up by id when a
     * selection is reported.
     */
    private CityPicker cityPicker;
    /**
     * Becomes true once the picker reports a selection and then stays true; while false, the
     * popup's confirm button fills in a fixed default region.
     */
    private boolean defaultFlag = false;
    /**
     * The launching intent, kept so the save paths can read KeyCode.MemberID and, in some modes,
     * return the result on this same object.
     */
    private Intent intent;

    /**
     * Order matters: initpop creates the popup before init wires the address row that opens it. lp
     * is assigned last, which works because lp is only read inside click and dismiss listeners
     * that run after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.member_newaddress);
        context = getApplicationContext();
        defaultFlag = false;
        mTitleView= (TitleView) this.findViewById(R.id.tiv_lahm);
        mTitleView.setLeftToBack(this);
        // The right title button is the save action; MyonClick matches it by the id
        // tv_title_right_button.
        mTitleView.mRightButtonTV.setOnClickListener(new MyonClick());
        initpop();
        init();
       intent = getIntent();
        if (intent.getAction().equals(KeyCode.MemberID)) {
            flag = 1;
        } else if(intent.getAction().equals(KeyCode.Address)){
            flag = 9;
        }else if(intent.getAction().equals("z2")){
            flag = 8;
        }
        lp = getWindow().getAttributes();
    }

    /**
     * Mode 0 save: posts the address with the member id from the launching intent. On response it
     * writes every field into that same intent, overwriting any prefill extras with the same keys,
     * and returns it as the result.
     */
    private void initdata() {
        mMutableDictionary mutableDictionary = new mMutableDictionary();
        // The member id comes straight from the intent extra; the form does not let the user edit
        // it.
        mutableDictionary.SetValues("memberid",intent.getStringExtra(KeyCode.MemberID));
        mutableDictionary.SetValues("consignee", name.getText().toString());
        mutableDictionary.SetValues("phone",phone.getText().toString());
        mutableDictionary.SetValues("provincecode", provincename.getTag().toString());
        mutableDictionary.SetValues("provincename", provincename.getText().toString());
        mutableDictionary.SetValues("citycode", cityname.getTag().toString());
        mutableDictionary.SetValues("cityname", cityname.getText().toString());
        mutableDictionary.SetValues("countycode", country.getTag().toString());
        mutableDictionary.SetValues("countyname", country.getText().toString());
        mutableDictionary.SetValues("zipcode", code.getText().toString());
        mutableDictionary.SetValues("address",detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;
       // The callback runs only on a server response, so the activity stays open until then. Text
       // and tags are read again at that point rather than captured at send time.
       Util.SendLoading(context, mutableDictionary, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
            LogUtils.d("MemberNewAdress", resData.getData().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressName, name.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressPhone,phone.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressProvince,provincename.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCity,cityname.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCouny,country.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCode,code.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressDetail,detail_address.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressProvinceCode,provincename.getTag().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCityCode,cityname.getTag().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCounyCode,country.getTag().toString());
                // Returning the launching intent means its other extras, such as its action and
                // the member id, come back to the caller too.
                MemberNewAddress.this.setResult(KeyCode.rAddress, MemberNewAddress.this.intent);
                finish();
            }
        });

    }

    /**
     * Mode 1 save. A member id of "0" skips the server and returns the form at once on the
     * launching intent. Any other id saves through the member-address API first and then returns a
     * new intent.
     */
    private void initdata2() {
        // equals is called on the extra, so in this mode the launching intent must carry
        // KeyCode.MemberID.
        if (intent.getStringExtra(KeyCode.MemberID).equals("0"))
        {
            intent.putExtra(KeyCode.AdressName, name.getText().toString());
            intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
            intent.putExtra(KeyCode.AdressProvince,provincename.getText().toString());
            intent.putExtra(KeyCode.AdressCity,cityname.getText().toString());
            intent.putExtra(KeyCode.AdressCouny,country.getText().toString());
            intent.putExtra(KeyCode.AdressCode,code.getText().toString());
            intent.putExtra(KeyCode.AdressDetail,detail_address.getText().toString());
            intent.putExtra(KeyCode.AdressProvinceCode,provincename.getTag().toString());
            intent.putExtra(KeyCode.AdressCityCode,cityname.getTag().toString());
            intent.putExtra(KeyCode.AdressCounyCode,country.getTag().toString());
            // No network call on this branch: the caller gets the entered address back right away
            // with result code KeyCode.rAddress.
            setResult(KeyCode.rAddress, intent);
            finish();
        }else {
           mMutableDictionary mutableDictionary = new mMutableDictionary();
            mutableDictionary.SetValues("memberid",intent.getStringExtra(KeyCode.MemberID));
            mutableDictionary.SetValues("consignee", name.getText().toString());
            mutableDictionary.SetValues("phone",phone.getText().toString());
            mutableDictionary.SetValues("provincecode", provincename.getTag().toString());
            mutableDictionary.SetValues("provincename", provincename.getText().toString());
            mutableDictionary.SetValues("citycode", cityname.getTag().toString());
            mutableDictionary.SetValues("cityname", cityname.getText().toString());
            mutableDictionary.SetValues("countycode", country.getTag().toString());
            mutableDictionary.SetValues("countyname", country.getText().toString());
            mutableDictionary.SetValues("zipcode", code.getText().toString());
            mutableDictionary.SetValues("address",detail_address.getText().toString());
            Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;
            // Same payload and API as initdata; only the returned intent differs.
            Util.SendLoading(context, mutableDictionary, api, new HttpConnectionCallBack() {
                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    // A fresh Intent, unlike the "0" branch: the result carries only the address
                    // extras, not the caller's original ones.
                    Intent intent = new Intent();
                    intent.putExtra(KeyCode.AdressName, name.getText().toString());
                    intent.putExtra(KeyCode.AdressPhone,phone.getText().toString());
                    intent.putExtra(KeyCode.AdressProvince,provincename.getText().toString());
                    intent.putExtra(KeyCode.AdressCity,cityname.getText().toString());
                    intent.putExtra(KeyCode.AdressCouny,country.getText().toString());
                    intent.putExtra(KeyCode.AdressCode,code.getText().toString());
                    intent.putExtra(KeyCode.AdressDetail,detail_address.getText().toString());
                    intent.putExtra(KeyCode.AdressProvinceCode,provincename.getTag().toString());
                    intent.putExtra(KeyCode.AdressCityCode,cityname.getTag().toString());
                    intent.putExtra(KeyCode.AdressCounyCode,country.getTag().toString());
                    MemberNewAddress.this.setResult(KeyCode.rAddress, intent);
                    finish();
                }
            });

        }

    }
    /**
     * Mode 8 ("z2") save: appends the address through the store-address API, with no member id in
     * the payload.
     */
    private void StroreAddress(){
        mMutableDictionary mutableDictionary = new mMutableDictionary();
        mutableDictionary.SetValues("consignee", name.getText().toString());
        mutableDictionary.SetValues("phone",phone.getText().toString());
        mutableDictionary.SetValues("provincecode", provincename.getTag().toString());
        mutableDictionary.SetValues("provincename", provincename.getText().toString());
        mutableDictionary.SetValues("citycode", cityname.getTag().toString());
        mutableDictionary.SetValues("cityname", cityname.getText().toString());
        mutableDictionary.SetValues("countycode", country.getTag().toString());
        mutableDictionary.SetValues("countyname", country.getText().toString());
        mutableDictionary.SetValues("zipcode", code.getText().toString());
        mutableDictionary.SetValues("address",detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_STORE_ADDRESS_APPEND;
        // Uses an instance Util and HttpSend rather than the static SendLoading used by the other
        // save paths.
        Util connection = new Util(MemberNewAddress.this.context);connection.HttpSend(mutableDictionary, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("MemberNewAdress", resData.getData().toString());
               // Finishes with the bare result code 1001 and no data intent, so the caller gets no
               // address fields back from this path.
               MemberNewAddress.this.setResult(1001);
                finish();
            }
        });
    }
    /**
     * Mode 9 save: sends the address through the seller add-address API. On response it shows a
     * short "saved successfully" toast, then returns the form on the launching intent, as initdata
     * does.
     */
    private void AddAddress() {
        mMutableDictionary mutableDictionary = new mMutableDictionary();
        mutableDictionary.SetValues("consignee", name.getText().toString());
        mutableDictionary.SetValues("phone",phone.getText().toString());
        mutableDictionary.SetValues("provincecode", provincename.getTag().toString());
        mutableDictionary.SetValues("provincename", provincename.getText().toString());
        mutableDictionary.SetValues("citycode", cityname.getTag().toString());
        mutableDictionary.SetValues("cityname", cityname.getText().toString());
        mutableDictionary.SetValues("countycode", country.getTag().toString());
        mutableDictionary.SetValues("countyname", country.getText().toString());
        mutableDictionary.SetValues("zipcode", code.getText().toString());
        mutableDictionary.SetValues("address",detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_SELLER_ADDADDRESS;
        Util.SendLoading(context, mutableDictionary, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
            LogUtils.d("MemberNewAdress", resData.getData().toString());
                // 500 ms toast; finish() follows right after, and the toast uses the application
                // context.
                ShowUtil.toast(context,"保存成功",500);
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressName, name.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressPhone,phone.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressProvince,provincename.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCity,cityname.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCouny,country.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCode,code.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressDetail,detail_address.getText().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressProvinceCode,provincename.getTag().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCityCode,cityname.getTag().toString());
                MemberNewAddress.this.intent.putExtra(KeyCode.AdressCounyCode,country.getTag().toString());
                MemberNewAddress.this.setResult(KeyCode.rAddress, MemberNewAddress.this.intent);
               finish();
            }
        });


    }


    /**
     * Handles the title bar's save button: checks the required fields, then dispatches on flag to
     * one save method.
     */
    private class MyonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent =new Intent();
            switch (v.getId()) {
                case R.id.tv_title_right_button:
                        // Checks run in order (consignee, phone, region, detail address) and stop
                        // at the first empty one with a toast. The zip code is never required, and
                        // the region check looks only at the province text, not its tag code.
                        if (name.getText().toString().equals("")) {
                            ShowUtil.toast(context,"收货人不能为空",2000);
                            break;
                        }else if (phone.getText().toString().equals("")){
                            ShowUtil.toast(context,"联系电话不能为空",2000);
                            break;
                        }else if (provincename.getText().toString().equals("")){
                            ShowUtil.toast(context,"请选择地区",2000);
                            break;
                        }else if (detail_address.getText().toString().equals("")){
                            ShowUtil.toast(context,"请填写详细地址",2000);
                            break;
                        }
                    // Each break leaves the switch. If flag is none of 0, 1, 9 or 8, control falls
                    // to the default label and nothing is saved.
                    if(flag ==0){
                        initdata();
                        break;
                    }
                     else if (flag == 1) {
                        initdata2();
                        break;
                    }else if (flag == 9) {
                        AddAddress();
                        break;
                    }else if (flag == 8) {
                        StroreAddress();
                        break;
                    }
                    default:
                    break;
            }
        }
    }
    /**
     * Builds the region popup once. It is shown from the address row in init and confirmed by this
     * activity's onClick through citypicker_Button.
     */
    @SuppressLint("InflateParams")
    private void initpop() {
        View v = LayoutInflater.from(this).inflate(R.layout.city, null, false);
        cityPicker  = (CityPicker) v.findViewById(R.id.citypicker2);
        Button button = (Button) v.findViewById(R.id.citypicker_Button);
        button.setOnClickListener(this);
        window = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable, so a tap
        // outside the popup closes it the same way the confirm button does.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Any dismissal path (confirm button or outside tap) restores full opacity,
                // undoing the 0.4 dim set when the popup opened.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
    /**
     * Binds the form views and prefills them from the launching intent's extras. Region codes go
     * into the view tags, where the save paths read them back with getTag().toString().
     */
    private void init() {
         name = (EditText) findViewById(R.id.address_name);
         phone= (EditText) findViewById(R.id.address_phone);
        addressLayout= (LinearLayout) findViewById(R.id.addressLayout);
        provincename = (TextView)findViewById(R.id.address_provincename);
        cityname = (TextView)findViewById(R.id.address_cityname);
        country = (TextView)findViewById(R.id.address_country);
        detail_address = (EditText) findViewById(R.id.address_detail);
        code = (EditText) findViewById(R.id.address_code);
        // Missing extras give null, which leaves the view empty, so a new address starts blank and
        // an edit starts filled.
        name.setText(getIntent().getStringExtra(KeyCode.AdressName));
        phone.setText(getIntent().getStringExtra(KeyCode.AdressPhone));
        provincename.setText(getIntent().getStringExtra(KeyCode.AdressProvince));
        cityname.setText(getIntent().getStringExtra(KeyCode.AdressCity));
        country.setText(getIntent().getStringExtra(KeyCode.AdressCouny));
        detail_address.setText(getIntent().getStringExtra(KeyCode.AdressDetail));
        // If the intent has no code extras, the tags stay null until the user confirms the picker,
        // which sets either the chosen or the default codes.
        provincename.setTag(getIntent().getStringExtra(KeyCode.AdressProvinceCode));
        cityname.setTag(getIntent().getStringExtra(KeyCode.AdressCityCode));
        country.setTag(getIntent().getStringExtra(KeyCode.AdressCounyCode));
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Hides the soft keyboard first so it does not cover the popup that opens at the
                // bottom of the screen.
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Dims the activity to 40% opacity behind the popup; onDismiss sets it back to 1.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // The selecting listener is set again on every tap of the address row, each time
                // with the same behaviour.
                cityPicker .setOnSelectingListener(new CityPicker.OnSelectingListener() {
                    @Override
                    public void selected(boolean selected) {
                        // On a selection, the province, city and county are all copied at once,
                        // for example province text and code from the province wheel into
                        // provincename's text and tag.
                        if (selected) {
                            defaultFlag =true;
                            // This local cityPicker shadows the field, so the field is reached as
                            // MemberNewAddress.this.cityPicker to find the three wheels by id.
                            ScrollerNumberPicker cityPicker = (ScrollerNumberPicker)MemberNewAddress.this.cityPicker .findViewById(R.id.city);
                            ScrollerNumberPicker provincePicker = (ScrollerNumberPicker)MemberNewAddress.this.cityPicker .findViewById(R.id.province);
                            ScrollerNumberPicker cPicker = (ScrollerNumberPicker)MemberNewAddress.this.cityPicker .findViewById(R.id.couny);
                            provincename.setText(provincePicker.getSelectedText());
                            provincename.setTag(provincePicker.getSelectedCode());
                            cityname.setText(cityPicker.getSelectedText());
                            cityname.setTag(cityPicker.getSelectedCode());
                            country.setText(cPicker.getSelectedText());
                            country.setTag(cPicker.getSelectedCode());
                            LogUtils.d("地址编辑 省code", provincename.getTag() + "");
                            LogUtils.d("地址编辑 市code", cityname.getTag() + "");
                            LogUtils.d("地址编辑 县code", country.getTag() + "");

                        }
                    }
                });
            }
        });
    }

    /**
     * Click handler for the popup's confirm button, registered in initpop. It is the only view
     * wired to this listener, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.citypicker_Button:
                // If the user never moved the picker, the form gets a fixed default region. Each
                // view gets a name and its code, so the tags are never left null after confirming.
                if (!defaultFlag) {
                    provincename.setText("北京");
                    provincename.setTag("11");
                    cityname.setText("北京");
                    cityname.setTag("1101");
                    country.setText("东城区");
                    country.setTag("110101");
                }
                // Dismissing here also fires the popup's dismiss listener, which undims the
                // window.
                window.dismiss();
                break;
        }
    }


}
