/*
 * Resets a seller's password by mobile number in two server calls: one asks for a verification
 * code, and the other sends the number, new password and code together. A successful code request
 * starts a sixty-second countdown on the code button. A successful reset reopens LoginActivity and
 * finishes the old login screen through its static activity field.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码
 * 
 */
public class ForgetPasswordActivity extends Activity implements
		android.view.View.OnClickListener {
	/** 程序的上下文内容 **/
	private Context context;
	/** 帳臺號 **/
	private EditText mAccount;
	/** 密碼 **/
	private EditText mPassword;
	/** 验证码 **/
	private EditText mCheck;
	/** 重置 **/
	private Button mRestart;
	/** 標題欄 **/
	private TitleView mTitleView;
	private Button checkBtn;
	private Button backLogin;
	/**
	 * Seconds left in the code countdown; the timer counts it down and restores it to 60 when it
	 * reaches zero.
	 */
	int recTime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_itemize);
		context = this;
		mTitleView = (TitleView) findViewById(R.id.tiv_Register);
		mTitleView.setTitle("用户密码重置");
		mTitleView.setLeftToBack(this);
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);
		mRestart = (Button) findViewById(R.id.loginItem_login);
		backLogin = (Button) findViewById(R.id.backLogin);
		mRestart.setText("重置密码");
		mRestart.setBackgroundResource(R.drawable.shape_round_reset);
		mRestart.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backLogin.setOnClickListener(this);
	}

	// 验证码按钮倒计时，每秒更新一次
	private void timer() {
		// Ticks start at once and repeat every second on the Timer's thread, so each update is
		// posted to the UI thread. Starting at 60, the first tick shows 59 seconds, and the
		// sixtieth reaches 0, re-enables the button and stops.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recTime--;
						checkBtn.setText("剩下" + recTime + "秒");
						checkBtn.setEnabled(false);
						if (recTime == 0) {
							checkBtn.setText("获取验证码");
							checkBtn.setEnabled(true);
							// cancel() here is the enclosing TimerTask's, so no further ticks run.
							cancel();
							recTime = 60;
						}
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		Server_API api;
		switch (v.getId()) {
		case R.id.loginItem_checkBtn:
			String et = mAccount.getText().toString();
			// Only an empty number is rejected; no format check happens before the code is
			// requested.
			if (et == null || et.equals("")) {
				ShowUtil.toast(getApplicationContext(), "手机号码不能为空", 2000);
			} else {
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("mobileno", mAccount.getText().toString());
				params.SetValues("typecode", "seller_setpwd");
				api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE;
				new Util(getApplicationContext()).HttpSend(params, api,
						new HttpConnectionCallBack() {
							@Override
							public void onResponse(String tag,
									mServerRequest resData) {
								ShowUtil.toast(getApplicationContext(),
										"验证已经发送", 2000);
								// The countdown starts only after the server answers, so the
								// button stays enabled while the request is in flight.
								timer();
							}
						});
			}
			break;
		case R.id.loginItem_login:
			// The reset call sends the fields as typed, without checking that any are filled in.
			mMutableDictionary ps = new mMutableDictionary();
			ps.SetValues("mobileno", mAccount.getText().toString());
			ps.SetValues("password", mPassword.getText().toString());
			ps.SetValues("vcode", mCheck.getText().toString());
			api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE;
			new Util(context).HttpSend(ps, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "密码重置成功");
					startActivity(new Intent(ForgetPasswordActivity.this,
							LoginActivity.class));
					LoginActivity.activity.finish();
				}
			});
			break;
		// Going back starts a fresh login screen and closes this one.
		case R.id.backLogin:
			startActivity(new Intent(ForgetPasswordActivity.this,
					LoginActivity.class));
			finish();
			break;
		}
	}
}
