/*
 * Registration screen for a seller account keyed by mobile number. The code button sends the typed
 * number with typecode "seller_register" to the code endpoint, and once the server answers it
 * starts a one-second countdown that keeps the button disabled. The register button sends number,
 * password and code to the registration endpoint and closes the screen from the response callback.
 * The back button opens LoginActivity and closes this screen. recTime is shared by the countdown
 * ticks and goes back to 60 when a countdown ends.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class RegisterPasswordActivity extends Activity implements OnClickListener {
	private EditText mAccount;
	private EditText mCheck;
	private EditText mPassword;
	private Button checkBtn;
	private Button mRegister;
	private Button backButton;
	/**
	 * Seconds left before another code can be requested; each tick lowers it by one and the final
	 * tick resets it to 60 for the next countdown.
	 */
	private int recTime = 60;// 重发时间
	private Context context;
	private TitleView mTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_itemize);
		context=this;
		init();
	}
	@Override
	public void onClick(View v) {
		Server_API api = null;
		switch (v.getId()) { 
		case R.id.loginItem_checkBtn:
			String et=mAccount.getText().toString();
			// Only a non-empty number sends a request.
			if(et!=null&&!et.equals("")){
			mMutableDictionary params1 = new mMutableDictionary();
			params1.SetValues("mobileno", mAccount.getText().toString());
			params1.SetValues("typecode", "seller_register");
			api = Server_API.OMS_API_CLERK_REG_GETCODE;
			new Util(RegisterPasswordActivity.this).HttpSend(params1, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "验证已经发送", 2000);
							// The countdown begins in the response callback, not when the button
							// is tapped.
							timer();
						}
						 
					});
			}else{
				ShowUtil.toast(getApplicationContext(), "手机号码不能为空", 2000);
			}
			break;
		case R.id.loginItem_login:
			mMutableDictionary ps = new mMutableDictionary();
			ps.SetValues("mobileno", mAccount.getText().toString());
			ps.SetValues("password", mPassword.getText().toString());
			ps.SetValues("vcode", mCheck.getText().toString());
			api = Server_API.OMS_API_CLERK_REG;
			new Util(RegisterPasswordActivity.this).HttpSend(ps, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "注册成功");
							RegisterPasswordActivity.this.finish();
						}
					});
			break;
		case R.id.backLogin:
			startActivity(new Intent(this,LoginActivity.class));
			finish();
			break;
		}
	}
	private void init() {
		mTitleView=(TitleView) findViewById(R.id.tiv_Register);
		mTitleView.setLeftToBack(this);
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);
		mRegister = (Button) findViewById(R.id.loginItem_login);
		backButton=(Button) findViewById(R.id.backLogin);
		checkBtn.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Schedules a task with no delay and a one-second period. Each run posts to the UI thread
	 * because Timer runs tasks on its own background thread and views may only be changed on the
	 * UI thread. Example: with recTime at 60 the first tick shows "剩下59秒" at once, then 58 and so
	 * on; the 60th tick reaches 0, restores the label, re-enables the button and resets recTime to
	 * 60.
	 */
	private void timer(){
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			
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
							// Runnable has no cancel, so this calls the enclosing TimerTask's
							// cancel and stops further ticks of this task.
							cancel();
							recTime = 60;
						}
					}
				});
			}
		};
		timer.schedule(task, 0, 1000);
	}
	
}
