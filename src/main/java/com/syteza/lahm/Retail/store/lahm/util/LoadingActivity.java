/*
 * Plain loading screen that publishes itself through two static fields: finshActivity points to
 * the latest created instance so other code can close it, and initiateFlag is true from onCreate
 * until finish. Back closes it with a fade transition.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.LogUtils;

public class LoadingActivity extends Activity {
	/**
	 * Set in onCreate and not cleared in finish, so it still points to the last instance after
	 * that instance has closed.
	 */
	public static Activity finshActivity;
	public static boolean initiateFlag = false;
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		
		finshActivity = this;
		initiateFlag = true;
		LogUtils.d("LoadingActivity  -- ", "oncreate");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// finish() below already applies the fade transition; the extra call here repeats the
			// same animation pair.
			finish();
			overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish(), so code checking initiateFlag sees false as soon as
		// finishing begins.
		initiateFlag = false;
		LogUtils.d("LoadingActivity  -- ", "finish()");
		overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
	}

}
