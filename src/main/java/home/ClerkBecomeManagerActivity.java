/*
 * Presents a confirmation dialog. Cancelling, or tapping rl_dialog_cism, just closes it.
 * Confirming logs the user out: push is unbound and stopped, stored preferences are cleared, and
 * the login screen is started in a new task. initView must run after setContentView because it
 * looks up views in that layout.
 */
package home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;

import login.LoginImageActivity;

public class ClerkBecomeManagerActivity extends Activity implements
		View.OnClickListener {
	private TextView tv_call_cancle;
	private TextView tv_call_confire;
	private LinearLayout lin_dialog_cism;
	private RelativeLayout rl_dialog_cism;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_changer_ismange);
		initView();
	}

	private void initView() {
		tv_call_cancle = (TextView) findViewById(R.id.tv_call_cancle);
		tv_call_confire = (TextView) findViewById(R.id.tv_call_confire);
		tv_call_cancle.setOnClickListener(this);
		tv_call_confire.setOnClickListener(this);
		lin_dialog_cism = (LinearLayout) findViewById(R.id.lin_dialog_cism);
		// lin_dialog_cism gets this listener but has no case in onClick, so its clicks fall to
		// default and leave the dialog open.
		lin_dialog_cism.setOnClickListener(this);
		rl_dialog_cism = (RelativeLayout) findViewById(R.id.rl_dialog_cism);
		rl_dialog_cism.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_cancle:
			finish();
			break;
		case R.id.tv_call_confire:
			// Push is unbound and stopped before SharedPrefsUtil.clear wipes the stored values and
			// login is launched.
			JPushInterface.setAlias(this, "", null);
			JPushInterface.stopPush(this);
			//Clear SharePerfenceds
			SharedPrefsUtil.clear(this);
			Intent sendIntent = new Intent();
			sendIntent.setClass( this, LoginImageActivity.class );
			// NEW_TASK with CLEAR_TASK starts login in a fresh task; this screen is finished here.
			sendIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
			startActivity(sendIntent);
			finish();
			break;
		case R.id.rl_dialog_cism:
			finish();
			break;
		default:
			break;
		}
	}
}
