/*
 * Signs a seller in by mobile number and password, and also links to registration and password
 * reset. On a successful login reply it parses the data with JsonAnalyzing and saves seller
 * details and login flags through SharedPrefsUtil. It then starts or resumes JPush, registers the
 * account number as the push alias and moves to StatusSelectNewActivity.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPersonData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import home.StatusSelectNewActivity;

import java.util.Set;

/**
 * 登錄主窗體
 * 
 */
public class LoginActivity extends Activity  {
	/** 程序的上下文内容 **/
	private Context context;
	/** 帳臺號 **/
	private EditText mAccount;
	/** 密碼 **/
	private EditText mPassword;
	/** 標題欄 **/
	private TitleView mTitleView;
	private TagAliasCallback tagAliasCallback;
	/**
	 * Holds the most recently created login screen so ForgetPasswordActivity can finish it after a
	 * password reset; it is set in onCreate and never cleared here.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_main_new);
		context = this;
		initView();
		activity = this;
		// The alias callback receives the push service's result but takes no action on it.
		tagAliasCallback = new TagAliasCallback() {

			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {

			}
		};

	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_login);
		mTitleView.setLeftToBack(this);

		mAccount = (EditText) findViewById(R.id.login_account);
		mPassword = (EditText) findViewById(R.id.login_password);
	}

	/**
	 * Handles all three buttons by view id; each branch that leaves the screen also finishes it,
	 * so Back from the next screen does not return here.
	 */
	public void LoginClick(View v) {
		switch (v.getId()) {
		case R.id.login_register:
			startActivity(new Intent(LoginActivity.this,
					RegisterPasswordActivity.class));
			finish();
			break;
		case R.id.login_login:
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("mobileno", mAccount.getText().toString());
			params.SetValues("password", mPassword.getText().toString());
			// The device id parameter is filled with the account number, and the device type is
			// always "2".
			params.SetValues("logindeviceid", mAccount.getText().toString()); // 设备的信息
			params.SetValues("logindevicetype", "2");
			Server_API api = Server_API.OMS_API_LOGIN;
			HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					mPersonData data = new JsonAnalyzing().test(resData
							.getData().toString());
					// 登录成功将SellerId等信息存放到手机
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.SellerId,data.getSellerId());
					SharedPrefsUtil.putValue(getApplicationContext(),KeyCode.SellerName,data.getSellerName()
							);
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.IsSetTradePassword,
							data.getIsSetTradePassword());
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.AvatarUrl,
							data.getAvatarUrl());
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.GatheringMethod,
							data.getGatheringMethod());
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.UserName,
							mAccount.getText().toString());
					// UserPassword is stored as true, a flag, not the password text.
					SharedPrefsUtil.putValue(LoginActivity.this,
							KeyCode.UserPassword,
							true);
					Intent intent = new Intent();
					intent.setClass(context, StatusSelectNewActivity.class);
					SharedPrefsUtil.putValue(context, KeyCode.LOGON_INSTANCE,
							true);
					// If push was stopped it is resumed, otherwise it is initialised, before the
					// alias is set to the account number.
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.resumePush(getApplicationContext());
					} else {
						JPushInterface.init(getApplicationContext());
					}
					JPushInterface.setAlias(context, mAccount.getText()
							.toString(), tagAliasCallback);
					startActivity(intent);
					finish();
				}

			};

			Util.SendLoading(context, params, api, _callBack);
			break;
		case R.id.login_forget_psw:
			Intent id = new Intent();
			id.setClass(this, ForgetPasswordActivity.class);
			// NO_HISTORY keeps the reset screen off the back stack once the user leaves it.
			id.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(id);
			finish();
			break;
		}
	}
	
	

	@Override
	protected void onResume() {
		// JPush's lifecycle hooks run in onResume and onPause, each before the superclass call.
		JPushInterface.onResume(this);
		super.onResume();
	}



	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	
	
}
