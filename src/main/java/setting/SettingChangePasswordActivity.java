/*
 * Changes the signed-in seller's password. The button's listener checks that both fields are
 * non-empty. It then reads the seller id from shared preferences and posts the seller id, old
 * password and new password to OMS_API_CLERK_CHANGEPWD_BY_CLERKID. A status code of 0 shows a
 * success toast and closes the screen. Any other code only logs the reply data, and the screen
 * stays open.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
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
 * 修改密码
 */
public class SettingChangePasswordActivity extends Activity {
    /**
     * Keeps this activity so the anonymous listeners can pass it to toasts.
     */
    private Context context;

    private TitleView mTitleView;
    private EditText oldPwdEditText;
    private EditText newPwdEditText;
    private Button changePwdBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_changpassword);
        context = this;
        mTitleView = (TitleView) findViewById(R.id.update_account);
        mTitleView.setLeftToBack(this);
        oldPwdEditText = (EditText) findViewById(R.id.oldpwdEditText);
        newPwdEditText = (EditText) findViewById(R.id.newpwdEditText);
        changePwdBt = (Button) findViewById(R.id.changePwdBt);
        changePwdBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check compares with "" and does not trim, so a field holding only a space
                // passes.
                if (oldPwdEditText.getText().toString().equals("")) {
                    ShowUtil.toast(context, "旧密码不能为空", 1000);
                } else if (newPwdEditText.getText().toString().equals("")) {
                    ShowUtil.toast(context, "新密码不能为空", 1000);
                } else {
                    mMutableDictionary params = new mMutableDictionary();
                    // Reads the seller id stored under KeyCode.SellerId; it is "" when nothing has
                    // been stored.
                    String uid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.SellerId,"");
                    params.SetValues("sellerid",uid);
                    params.SetValues("oldpwd",oldPwdEditText.getText().toString());
                    params.SetValues("newpwd",newPwdEditText.getText().toString());
                    Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID;
                    // Util is built with the application context rather than this activity.
                    new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
                        @Override
                        public void onResponse(String tag, mServerRequest resData) {
                            // Only code 0 counts as success. Other codes give no toast here, so
                            // the user stays on the form.
                            if (resData.getStatus().getCode() == 0) {
                                ShowUtil.toast(context, "修改成功", 1000);
                                finish();
                            } else {
                                LogUtils.d("LoginJson", resData.getData().toString());
                            }

                        }
                    });
                }

            }
        });

    }

}
