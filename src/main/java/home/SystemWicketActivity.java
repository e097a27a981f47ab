package home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;

import login.LoginImageActivity;

/**
 * Forced re-login screen with one button that signs out and opens the login screen.
 */
public class SystemWicketActivity extends Activity implements View.OnClickListener{
	private TextView tv_sw_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_wicket);
		initView();
	}

	private void initView() {
		tv_sw_submit = (TextView) findViewById(R.id.tv_sw_submit);
		tv_sw_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sw_submit:
			// Clears the push alias, stops push, then wipes every saved preference before opening
			// login in a new task that replaces the old one.
			JPushInterface.setAlias(this, "", null);
			JPushInterface.stopPush(this);
			SharedPrefsUtil.clear(this);
			Intent sendIntent = new Intent();
			sendIntent.setClass(this, LoginImageActivity.class);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(sendIntent);
			break;
		}
	}
	
	// Consumes every key press, so back cannot dismiss this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	        return true;
		 }
		// Returns true for all keys, not just back, so every key press is consumed.
		return true;
	}

}
