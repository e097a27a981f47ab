/*
 * Splash screen that waits 1200 ms and then routes the user. If either stored FirstInt or LastInt
 * is missing (read as -1), it opens StatusSelectNewActivity; otherwise it opens TabActivity with a
 * fade.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;

import home.StatusSelectNewActivity;
import home.TabActivity;

public class LoadingActivity2 extends Activity {
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		context = this;
		
		
		// A Handler created on the main thread runs the Runnable there after 1200 ms; the post is
		// not cancelled if the activity is left early.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Finishing first still lets startActivity run, because the activity is only
				// marked as finishing and is not yet destroyed.
				finish();
				// -1 is the default for a missing value, so a user with only one of the two values
				// stored still goes to the selection screen.
				if(SharedPrefsUtil.getValue(context, KeyCode.FirstInt, -1)==-1||SharedPrefsUtil.getValue(context, KeyCode.LastInt, -1)==-1)
				{
					startActivity(new Intent(context,StatusSelectNewActivity.class));

				}else{
					Intent intent = new Intent(LoadingActivity2.this,TabActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
			}
		}, 1200);  
		  
	}
}
