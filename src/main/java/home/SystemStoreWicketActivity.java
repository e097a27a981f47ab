/*
 * Shows a re-login prompt. Cancel only closes it. Confirm removes the push alias, stops push,
 * wipes all stored preferences, and starts the login screen as a new task in place of the current
 * one.
 */
package home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;

import login.LoginImageActivity;

public class SystemStoreWicketActivity extends Activity implements View.OnClickListener{
	private TextView tv_call_cancle, tv_call_confire, tv_call_number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_store_wicket);
		initView();
	}

	private void initView() {
		tv_call_cancle = (TextView) findViewById(R.id.tv_call_cancle);
		tv_call_confire = (TextView) findViewById(R.id.tv_call_confire);
		tv_call_number = (TextView) findViewById(R.id.tv_call_number);
		tv_call_cancle.setOnClickListener(this);
		tv_call_confire.setOnClickListener(this);
		// Expects a "limit" extra to be present. Only the exact string "true" swaps in the
		// trade-limit wording; otherwise the layout's own text stays.
		String test = this.getIntent().getStringExtra("limit");
		if(test.equals("true")){
			tv_call_number.setText("交易额度权限变更,需要重新登录才可正常使用此功能，是否立即重新登录？");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_cancle:
			finish();
			break;
		case R.id.tv_call_confire:
			JPushInterface.setAlias(this, "", null);
			JPushInterface.stopPush(this);
			SharedPrefsUtil.clear(this);
			Intent sendIntent = new Intent();
			sendIntent.setClass(this, LoginImageActivity.class);
			// NEW_TASK with CLEAR_TASK drops every activity in the old task, so back cannot return
			// to it.
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(sendIntent);
			break;
		}
	}

}
