/*
 * Shows the details of one agency applicant passed in through the intent and lets the logged-in
 * dealer approve or dismiss the application. Confirm sends the applicant's seller id and the
 * current user's id to the join-agency API. The screen closes with a toast once the server
 * responds. Cancel just closes it.
 */
package agency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPersonData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;

/** 申请代理商详细信息;审核代理商界面;*/
public class Agency_JoinAgency extends Activity implements OnClickListener{

	private TextView address,name,idCard,phone;
	private Button Confir, Cancel;
	private mPersonData persons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.agency_joinagency);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("审核代理");
		
		init();
	}
	
	private void init(){
		persons = (mPersonData) getIntent().getSerializableExtra(KeyCode.AgencyInfo);
		
		name = (TextView)findViewById(R.id.Agency_Join_Name);
		phone = (TextView)findViewById(R.id.Agency_Join_LinkPhone);
		address = (TextView)findViewById(R.id.Agency_Join_Address);
		idCard = (TextView)findViewById(R.id.Agency_Join_IDCard);
		Confir = (Button)findViewById(R.id.Agency_Join_Confir);
		Cancel = (Button)findViewById(R.id.Agency_Join_Cancel);
		
		// Builds the address as province, city and county on one line and the street address on
		// the next. For example, province P, city C, county D and address A give "P C D " followed
		// by a line break and then "A". A null part appears as the text null.
		String buffer =	new StringBuilder(String.valueOf(persons.getProvinceName())).append(" ")
				.append(persons.getCityName()).append(" ")
				.append(persons.getCountyName()).append(" \n")
				.append(persons.getAddress()).toString();
		name.setText(persons.getSellerName());
		phone.setText(persons.getMobileNo());
		address.setText(buffer);
		idCard.setText(persons.getIdCardNo());
		Confir.setOnClickListener(this);
		Cancel.setOnClickListener(this);
		
	}
	//提交申请;dealerId代理商sellerId申请者;成功后FINISH该界面;
	private void submit(){
		Server_API aPI = Server_API.OMS_API_Dealer_JoinAgency;
		mMutableDictionary parameter = new mMutableDictionary();
		// applysellerid is the applicant shown on this screen. dealerid is the logged-in user from
		// Base.LocalUser, who is doing the approving.
		parameter.SetValues("applysellerid", persons.getSellerId());
		parameter.SetValues("dealerid", Base.LocalUser.getUId());
		Util.Send(this,  parameter, aPI, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Closes the screen as soon as the server responds, then shows a confirmation
				// toast.
				finish();
				ShowUtil.toast(Agency_JoinAgency.this, "审核完成");
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel sends nothing to the server; it only closes the screen.
		case R.id.Agency_Join_Cancel:
			finish();
			break;

		case R.id.Agency_Join_Confir:
			submit();
			break;

		default:
			break;
		}
	}
}
