/*
 * First-launch guide screen. If the first-contact preference already holds "true", it opens
 * LoginImageActivity and finishes; otherwise it shows two choices and writes "true" so later
 * launches skip the guide. The store option opens LoginImageActivity, and the merchant option
 * opens StoreWebActivity carrying url.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;

import stores.StoreWebActivity;

/**
 * 登陆指向页
 */
public class loginGuideActivity extends Activity implements OnClickListener{
	private TextView tv_login_guide_store;
	private TextView tv_login_guide_shangjia;
	private String url = "http://wap.merchant-portal.example/common/merchant?tid=1&from=groupmessage&isappinstalled=0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not end onCreate, so on this path setContentView and initView still run
		// and write "true" again.
		if(SharedPrefsUtil.getFirstContactValue(loginGuideActivity.this,"false").equals("true")){
			startActivity(new Intent(this,LoginImageActivity.class));
			finish();
		}
		setContentView(R.layout.activity_login_guide);
		initView();
	}

	private void initView() {
		SharedPrefsUtil.putFirstContactValue(loginGuideActivity.this, "true");
		tv_login_guide_store = (TextView) findViewById(R.id.tv_login_guide_store);
		tv_login_guide_shangjia = (TextView) findViewById(R.id.tv_login_guide_shangjia);
		tv_login_guide_store.setOnClickListener(this);
		tv_login_guide_shangjia.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_guide_store:
			startActivity(new Intent(this,LoginImageActivity.class));
			finish();
			break;
		case R.id.tv_login_guide_shangjia:
			Intent intent = new Intent();        
		        // The link travels as the intent's action string, not as its data URI, so the
		        // receiving activity has to read it from the action.
		        intent.setAction(url);                
		        Log.d("URL", url);                
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
	        intent.setClass(this, StoreWebActivity.class);
	        startActivity(intent);
			break;
		}
		
	}

}
