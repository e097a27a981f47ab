/*
 * Lets the user look up a member by mobile number, view that member's saved delivery addresses,
 * and return one of them to the calling screen as intent extras. A lookup starts from the query
 * button or the keyboard Go action and runs initdata after a 500 ms delay. Its response stores
 * member and then triggers initAddress, which fills addressList and rebuilds the list adapter. The
 * shared flag field is updated by both responses and by list taps, and it decides what the title
 * bar's right button returns. The add button opens MemberNewAddress with request code 274; a
 * result code of 274 from that screen is passed straight back as the member result.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.MemberAddressAdapter;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.TradeDetailAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMember;
import com.syteza.lahm.Retail.store.model.mMemberAddress;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberActivity extends Activity implements View.OnClickListener {

    private EditText phoneEditText;
    private RelativeLayout layout;
    private Button quiryBtn;
    private Button addBtn;
    private ListView listView;
    /**
     * Null until the first address response arrives; the right-button handler checks it for both
     * null and empty before indexing into it.
     */
    private ArrayList<mMemberAddress> addressList;
    private MemberAddressAdapter adapter;
    /**
     * Position of the row last tapped, -1 before any tap; case 2 of the right-button handler reads
     * the address phone from this index.
     */
    private int currentId = -1;
    /**
     * Set by the mobile lookup response; the add button, onActivityResult and the result paths all
     * dereference it, so they depend on a lookup having completed.
     */
    private mMember member;
    private View emptyView;
    // 0: nothing loaded, 1: existing member, 2: address picked from list, 3: member has no address
    private int flag = 0;
    private Context context;
    private TitleView mTitleView;
    /**
     * These fields are copies of the tapped address, filled by the item click listener and sent
     * back unchanged when flag is 2; phone holds the member's mobile number, not the address
     * phone.
     */
    private String name;
    private String phone;
    private String provincename;
    private String provincecode;
    private String cityname;
    private String citycode;
    private String countyname;
    private String countycode;
    private String zipcode;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trademember_main);
        init();

        // Tapping a row selects it: the adapter is given the new position and redrawn only when
        // the position changes, and the address fields are cached so the right button can return
        // them without rereading the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (currentId != position) {
                    adapter.setCurrentId(position);
                    adapter.notifyDataSetChanged();
                }
                currentId = position;
                name = addressList.get(position).getConsignee();
                provincename = addressList.get(position).getProvinceName();
                provincecode = addressList.get(position).getProvinceCode();
                cityname = addressList.get(position).getCityName();
                citycode = addressList.get(position).getCityCode();
                countyname = addressList.get(position).getCountyName();
                countycode = addressList.get(position).getCountyCode();
                address = addressList.get(position).getAddress();
                zipcode = addressList.get(position).getZipCode();
				phone = member.getMobileNo();
                // Records an explicit choice, which replaces the first-address default used when
                // flag is 1.
                flag = 2;
            }
        });
    }

    /**
     * Finds the views and wires the listeners: the title's right button goes to this activity's
     * own onClick, while the query and add buttons share clickListener.
     */
    private void init() {

        mTitleView = (TitleView) findViewById(R.id.tiv_lahm);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);

        context = getApplicationContext();
        phoneEditText = (EditText) findViewById(R.id.member_phone);
        layout = (RelativeLayout) findViewById(R.id.member_layout);
        quiryBtn = (Button) findViewById(R.id.member_button);
        addBtn = (Button) findViewById(R.id.member_button2);
        listView = (ListView) findViewById(R.id.member_listview);
        emptyView = (View) findViewById(R.id.member_emptyView);
        quiryBtn.setOnClickListener(clickListener);
        addBtn.setOnClickListener(clickListener);

        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Go on the soft keyboard behaves like the query button: the keyboard is hidden,
                // the lookup runs 500 ms later, and returning true marks the action as consumed;
                // other actions return false and fall through.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager im = (InputMethodManager) getSystemService(MemberActivity.this.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(MemberActivity.this.getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initdata();
                        }
                    }, 500);
                    handled = true;

                }
                return handled;
            }
        });

    }

    /**
     * Sends the typed number under the key mobileno through Util.SendLoading; the response is
     * parsed into member, the result layout is made visible and the address fetch starts with the
     * returned member id.
     */
    private void initdata() {

        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("mobileno",
                phoneEditText.getText().toString());
        Server_API api = Server_API.OMS_API_MEMBER_MOBILE_ADD;
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("Member", resData.getData().toString());

                layout.setVisibility(View.VISIBLE);
                member = TradeDetailAnalyzing.mMember((JSONObject) resData
                        .getData());

                // flag becomes 1 only when the server reports the member as not new; for a new
                // member it keeps whatever value it already held, including one left over from an
                // earlier lookup.
                boolean IsNewMember = Translation
                        .format(member.getIsNewMember());

                if (!IsNewMember) {
                    flag = 1;
                }

                // Chained inside the response so the address query always has a member id; its own
                // response can change flag again, for example to 3.
                initAddress(member.getMemberId());

            }
        });

    }

    /**
     * Fetches the member's addresses by memberid, parses the returned array and builds a new
     * adapter from it, replacing any earlier list and adapter.
     */
    private void initAddress(String memberId) {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberId);
        Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_GET;

        new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("MemberAddress", resData.getData().toString());

                addressList = TradeDetailAnalyzing
                        .mMemberAddress((JSONArray) resData.getData());

                // An empty list sets flag 3 and overrides a 1 set by the member response just
                // before.
                if (addressList.size() <= 0) {
                    flag = 3;
                }

                adapter = new MemberAddressAdapter(context, addressList);
                // The ListView shows emptyView whenever the adapter has no rows.
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 274 comes back with the new address under the Adress* keys; each value is
        // copied to the matching Member* key that this activity's caller reads, and the activity
        // finishes with result rMember.
        if (resultCode == 274) {
            Intent intent = new Intent();
            intent.putExtra(KeyCode.MemberID, member.getMemberId());

            intent.putExtra(KeyCode.MemberName, data.getStringExtra(KeyCode.AdressName));
            intent.putExtra(KeyCode.MemberPhone, data.getStringExtra(KeyCode.AdressPhone));
            intent.putExtra(KeyCode.MemberZip, data.getStringExtra(KeyCode.AdressCode));
            intent.putExtra(KeyCode.MemberAddress, data.getStringExtra(KeyCode.AdressDetail));
            intent.putExtra(KeyCode.MemberProvinceName, data.getStringExtra(KeyCode.AdressProvince));
            intent.putExtra(KeyCode.MemberCityName, data.getStringExtra(KeyCode.AdressCity));
            intent.putExtra(KeyCode.MemberCountyName, data.getStringExtra(KeyCode.AdressCouny));

            intent.putExtra(KeyCode.MemberProvinceCode, data.getStringExtra(KeyCode.AdressProvinceCode));
            intent.putExtra(KeyCode.MemberCityCode, data.getStringExtra(KeyCode.AdressCityCode));
            intent.putExtra(KeyCode.MemberCountyCode, data.getStringExtra(KeyCode.AdressCounyCode));

            setResult(KeyCode.rMember, intent);
            finish();
        }
        // Any return from the request started with 274 reruns the lookup so a newly added address
        // appears in the list; this also runs after the finish() above.
        if (requestCode == 274) {
            initdata();
        }
    }

    /**
     * Shared handler for the query and add buttons, dispatched on view id.
     */
    android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.member_button:
                    // Same sequence as the keyboard Go action: hide the keyboard, then look the
                    // member up after 500 ms.
                    InputMethodManager im = (InputMethodManager) getSystemService(MemberActivity.this.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(MemberActivity.this.getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initdata();
                        }
                    }, 500);
                    break;
                case R.id.member_button2:
                    Intent intent = new Intent();
                    // Reads member, so the add button needs a completed lookup; the member id is
                    // passed to MemberNewAddress both as an extra and as the intent action.
                    intent.putExtra(KeyCode.MemberID, member.getMemberId());
                    intent.setAction(KeyCode.MemberID);
                    intent.setClass(MemberActivity.this, MemberNewAddress.class);
                    MemberActivity.this.startActivityForResult(intent, 274);
                    break;
            }
        }
    };

    /**
     * Handles the title's right button, which returns the chosen address to the caller according
     * to flag.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_title_right_button:
                // A null list (no address response yet) and an empty list both stop here with a
                // toast, so the cases below can index into addressList.
                if (addressList == null) {
                    Toast.makeText(getApplicationContext(), "收货地址不能为空", 2000).show();
                    break;
                }
                if (addressList.size() <= 0) {
                    Toast.makeText(getApplicationContext(), "收货地址不能为空", 2000).show();
                    break;
                }
                System.out.println(flag);
                switch (flag) {
                    // No existing-member default and no tapped row: the screen closes without
                    // setting a result.
                    case 0:
                        finish();
                        break;
                    // Existing member and no tap: the first address is returned. For example, with
                    // two addresses and flag 1, index 0 supplies the consignee, region names and
                    // codes, and the zip, while MemberPhone carries the member's own mobile
                    // number.
                    case 1:
                        intent.putExtra(KeyCode.MemberPhone, member.getMobileNo());
                        intent.putExtra(KeyCode.AdressPhone, addressList.get(0).getPhone());
                        LogUtils.d("设置的phone", addressList.get(0).getPhone());
                        intent.putExtra(KeyCode.MemberName, addressList.get(0).getConsignee());
                        intent.putExtra(KeyCode.MemberID, member.getMemberId());
                        intent.putExtra(KeyCode.MemberAddress, addressList.get(0).getAddress());
                        intent.putExtra(KeyCode.MemberProvinceCode, addressList.get(0).getProvinceCode());
                        intent.putExtra(KeyCode.MemberProvinceName, addressList.get(0).getProvinceName());
                        intent.putExtra(KeyCode.MemberCountyCode, addressList.get(0).getCountyCode());
                        intent.putExtra(KeyCode.MemberCountyName, addressList.get(0).getCountyName());
                        intent.putExtra(KeyCode.MemberCityCode, addressList.get(0).getCityCode());
                        intent.putExtra(KeyCode.MemberCityName, addressList.get(0).getCityName());
                        intent.putExtra(KeyCode.MemberZip, addressList.get(0).getZipCode());
                        setResult(KeyCode.rMember, intent);
                        finish();
                        break;
                    // A row was tapped: the cached fields are returned, and only the address phone
                    // is read again from addressList at currentId.
                    case 2:
                        intent.putExtra(KeyCode.MemberID, member.getMemberId());
                        intent.putExtra(KeyCode.MemberPhone, phone);
                        intent.putExtra(KeyCode.AdressPhone, addressList.get(currentId).getPhone());
                        LogUtils.d("设置的phone", addressList.get(currentId).getPhone());
                        intent.putExtra(KeyCode.MemberName, name);
                        intent.putExtra(KeyCode.MemberAddress, address);
                        intent.putExtra(KeyCode.MemberProvinceCode, provincecode);
                        intent.putExtra(KeyCode.MemberProvinceName, provincename);
                        intent.putExtra(KeyCode.MemberCountyCode, countycode);
                        intent.putExtra(KeyCode.MemberCountyName, countyname);
                        intent.putExtra(KeyCode.MemberCityCode, citycode);
                        intent.putExtra(KeyCode.MemberCityName, cityname);
                        intent.putExtra(KeyCode.MemberZip, zipcode);
                        setResult(KeyCode.rMember, intent);
                        finish();
                        break;
                    // Shows a toast and leaves the screen open.
                    case 3:
                        Toast.makeText(context, "地址不能为空", 2000).show();
                        break;
                }
                break;
        }
    }

}
