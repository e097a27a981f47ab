/*
 * Routes each launch to one of two screens from saved preferences and then finishes itself, so
 * this activity never stays in the back stack: LoadingActivity2 when a stored login is complete,
 * LoginActivity otherwise.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity2;

/**
 * 登录入口：已登录时打开LoadingActivity2，否则打开LoginActivity
 */
public class LoginImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logged in as Push_Handler.judgeState sees it: user name, password flag and logon flag.
		String userName = SharedPrefsUtil.getValue(this, KeyCode.UserName, "-1");
		boolean userPassword = SharedPrefsUtil.getValue(this, KeyCode.UserPassword, false);
		boolean islogin = SharedPrefsUtil.getValue(this, KeyCode.LOGON_INSTANCE, false);
		// All three checks must pass; a missing user name reads as the "-1" default, so a fresh
		// install goes to LoginActivity.
		if (userPassword && !userName.equals("-1") && islogin) {
			startActivity(new Intent(this, LoadingActivity2.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}

}
