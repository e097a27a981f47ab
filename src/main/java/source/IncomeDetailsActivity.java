/*
 * Shows one commission record. Its id arrives in the "brokerageid" extra and is sent as the only
 * request parameter, and the parsed reply fills the trade and commission text views and a goods
 * list. initView must run before reqData, because the response callback writes straight into the
 * views that initView finds.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.adapter.IncomeDetailsAdapter;
import com.syteza.lahm.Retail.store.enums.CommunalState;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.IncomeDetailsEntity;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

/**
 * 提成明细(二级界面)
 */
public class IncomeDetailsActivity extends Activity {
	private TextView TradeUse_WaterNum, TradeUse_Time, TradeUse_Company, TradeUse_Remark, TradeUse_Cash, TradeUse_Type, TradeUse_CashReserve, TradeUse_Type_money;
	private TitleView mTitleView;
	private ListView lv_income_detail;
	private IncomeDetailsAdapter adapter;
	/**
	 * Starts as an empty entity and is replaced by the parsed reply; nothing in this class reads
	 * it before the response arrives.
	 */
	private IncomeDetailsEntity data = new IncomeDetailsEntity();
	private String brokerageid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_details);
		initView();
		reqData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_income_detail);
		mTitleView.setLeftToBack(this);
		// 进来带过来的值--提成明细的id
		brokerageid = getIntent().getStringExtra("brokerageid");
		// 交易信息----流水号/支付方式
		TradeUse_WaterNum = (TextView) findViewById(R.id.TradeUse_WaterNum);
		TradeUse_Time = (TextView) findViewById(R.id.TradeUse_Time);
		TradeUse_Company = (TextView) findViewById(R.id.TradeUse_Company);
		TradeUse_Remark = (TextView) findViewById(R.id.TradeUse_Remark);
		TradeUse_Cash = (TextView) findViewById(R.id.TradeUse_Cash);
		TradeUse_Type = (TextView) findViewById(R.id.TradeUse_Type);
		// 提成信息
		TradeUse_CashReserve = (TextView) findViewById(R.id.TradeUse_CashReserve);
		TradeUse_Type_money = (TextView) findViewById(R.id.TradeUse_Type_money);
		lv_income_detail = (ListView) findViewById(R.id.lv_income_detail);
	}

	private void reqData() {
		Server_API api = Server_API.OMS_API_GETCLERKBDBYID;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("brokerageid", brokerageid);
		Util mutil = new Util(this);
		HttpConnectionCallBack back = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("提成明细", resData.getData().toString());
				data = new JsonAnalyzing().mbgGetClerkbdById((JSONObject) resData.getData());
				// 交易信息
				TradeUse_WaterNum.setText(data.getTradeId());
				TradeUse_Time.setText(data.getTimeCreate());
				// Payment method, receive method and trade state are codes that CommunalState
				// turns into display text before they are shown.
				TradeUse_Company.setText(CommunalState.paymentMethod(data.getPaymentMethod()));
				TradeUse_Remark.setText(CommunalState.receiveMethod(data.getReceiveMethod()));
				TradeUse_Cash.setText(CommunalState.tradeState(data.getTradeState()));
				// Amounts are shown with a yuan sign placed before the raw value, e.g. "￥" + 12.5
				// gives ￥12.5.
				TradeUse_Type.setText("￥" + data.getTradeAmount());
				// 提成信息
				TradeUse_CashReserve.setText(data.getMemberNickName());
				TradeUse_Type_money.setText("￥" + data.getMoney());
				// 设置listView
				adapter = new IncomeDetailsAdapter(IncomeDetailsActivity.this.getApplicationContext(), data.getIncomeDetailsGoodListEntity(),
						R.drawable.default_houses_avatar);
				lv_income_detail.setAdapter(adapter);
			}
		};
		// The views stay blank until this callback runs, since nothing else sets their text.
		mutil.HttpSend(params, api, back);
	}
}
