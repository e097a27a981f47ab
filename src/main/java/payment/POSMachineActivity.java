package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.oms.pos.view.TitleView;

/**
 * POS刷卡收款: after the card is swiped on the store POS, confirms the payment (paymentmethod 7,
 * TRADE_POSPAY_SUCCESS) and returns result 6 to the caller.
 */
public class POSMachineActivity extends Activity implements View.OnClickListener {

	private TitleView mTitleView;
	private TextView price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pos_machine);
		mTitleView = (TitleView) findViewById(R.id.tiv_pos_machine);
		mTitleView.setTitle("POS刷卡支付");
		mTitleView.setLeftToBack(this);
		price = (TextView) findViewById(R.id.pos_machine_price);
		price.setText("￥ " + getIntent().getStringExtra("Price"));
		findViewById(R.id.pos_machine_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getStringExtra("TradeId"));
		params.SetValues("isparent", intent.getStringExtra("isparent"));
		params.SetValues("paymentmethod", "7");
		params.SetValues("servicesellerid", Base.LocalUser.getUId());
		new Util(this).HttpSend(params, Server_API.OMS_API_TRADE_POSPAY_SUCCESS, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				setResult(6, getIntent());
				finish();
			}
		});
	}
}
