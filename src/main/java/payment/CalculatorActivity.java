/*
 * Shows the amount from the "Price" extra and, on a submit click, posts the trade id, parent flag,
 * payment method and the local user's id to a server API, then closes with a result code.
 * Subclasses switch the title, method, API and result by assigning these protected fields in their
 * constructor, which runs before onCreate reads them.
 */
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
 * 预存款收款: confirms the payment of the trade from the prepaid limit (paymentmethod 1,
 * TRADE_CASHPAY_SUCCESS) and returns result 5 to the caller. POSMachineActivity sets its own.
 */
public class CalculatorActivity extends Activity implements View.OnClickListener {

	protected String title = "预存款支付";
	protected String paymentMethod = "1";
	protected Server_API api = Server_API.OMS_API_TRADE_CASHPAY_SUCCESS;
	/**
	 * Passed to setResult together with the launching intent, so the caller gets its own extras
	 * back alongside this code.
	 */
	protected int result = 5;
	private TitleView mTitleView;
	private TextView price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		mTitleView = (TitleView) findViewById(R.id.tiv_calculator);
		mTitleView.setTitle(title);
		mTitleView.setLeftToBack(this);
		price = (TextView) findViewById(R.id.calculator_price);
		// A missing extra prints as "￥ null"; the amount is only displayed and is not part of the
		// request.
		price.setText("￥ " + getIntent().getStringExtra("Price"));
		findViewById(R.id.calculator_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", intent.getStringExtra("TradeId"));
		params.SetValues("isparent", intent.getStringExtra("isparent"));
		params.SetValues("paymentmethod", paymentMethod);
		params.SetValues("servicesellerid", Base.LocalUser.getUId());
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				setResult(result, getIntent());
				finish();
			}
		});
	}
}
