/*
 * Shows one trade credit record passed in the intent extra "TradeLimitEntity", which must be
 * present since its fields are read with no null check. The change type picks which rows stay
 * visible, and Translation.ActionType, given that type and the IsManager preference, supplies the
 * money prefix and fills the type label.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.Translation;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.TradeLimitEntity;
import com.syteza.oms.pos.view.TitleView;

/**
 * 交易信用额使用记录详情页
 */
public class TradeCredit_UseDetail_Activity extends Activity {

	private TextView SerialNumber, ActionType,
			TimeCreate, Money, CashReserve, TenantName, TradeIdText, TradeId,TradeUse_Remark,tv_yu_shangjia,TradeUse_Company_or;
	/**
	 * Manager flag from preferences, "0" when absent; it is passed to both Translation.ActionType
	 * calls.
	 */
	private String IsManager;
	private TitleView mTitleView;
	private Context context;
	private Intent intent;
	private TradeLimitEntity data;
	private RelativeLayout rl_TradeUse_TradeNum,rl_user_Company,rl_tud_shangjia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tradecredit_use_detail);
		context = this;
		intent = getIntent();
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_use_detail);
		mTitleView.setLeftToBack(this);
		data = (TradeLimitEntity) intent
				.getSerializableExtra("TradeLimitEntity");
		LogUtils.d("接收的数据", "" + data);
		IsManager = SharedPrefsUtil
				.getValue(context, KeyCode.IsManager, "0");
		SerialNumber = (TextView) findViewById(R.id.TradeUse_WaterNum);
		SerialNumber.setText(data.getSerialNumber());
		TimeCreate = (TextView) findViewById(R.id.TradeUse_Time);
		tv_yu_shangjia=(TextView) findViewById(R.id.tv_yu_shangjia);
		TimeCreate.setText(data.getTimeCreate());
		rl_user_Company=(RelativeLayout)findViewById(R.id.rl_user_Company);
		TenantName = (TextView) findViewById(R.id.TradeUse_Company);
		TradeUse_Company_or = (TextView) findViewById(R.id.TradeUse_Company_or);
		rl_TradeUse_TradeNum = (RelativeLayout) findViewById(R.id.rl_TradeUse_TradeNum);
		rl_tud_shangjia=(RelativeLayout)findViewById(R.id.rl_tud_shangjia);
		TradeId = (TextView) findViewById(R.id.TradeUse_TradeNum);
		TradeIdText = (TextView) findViewById(R.id.TradeUse_TradeNumText);
		// Type "0" shows the trade order row and hides the counterparty row; every other type
		// shows the counterparty title and name and hides the trade-number row, and type "1" also
		// hides the merchant row. The branches for "2", "3" and "4" act like the final else
		// whatever IsManager holds. getChangeType() must not return null, since equals is called
		// on it.
		if (data.getChangeType().equals("0")) {// 0返点
			TradeIdText.setText("交易订单");
			TradeId.setText(data.getTradeId());
			rl_user_Company.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("1")) {// 1 人工发放
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
			rl_tud_shangjia.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("2") && IsManager.equals("1")) {// 2 交易申请
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("2") && IsManager.equals("0")) {// 2 交易申请
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("3") && IsManager.equals("1")) {// 	3推定额
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("3") && IsManager.equals("0")) {// 	3推定额
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		} else if (data.getChangeType().equals("4")){//4 发展商家返点
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		}else {
			TradeUse_Company_or.setText(data.getActionObjectTitle());
			TenantName.setText(data.getActionObjectName());
			rl_TradeUse_TradeNum.setVisibility(View.GONE);
		}
		// The merchant row shows the tenant name stored in preferences, or the sample name when
		// none is stored; type "1" has already hidden this row.
		tv_yu_shangjia.setText(SharedPrefsUtil.getValue(context,KeyCode.TenantName , "示例商家"));
		TradeUse_Remark = (TextView) findViewById(R.id.TradeUse_Remark);
		Money = (TextView) findViewById(R.id.TradeUse_Cash);
		// The text is the string returned by Translation.ActionType followed by the raw amount;
		// the call is also handed the Money view itself.
		Money.setText(Translation.ActionType(data.getChangeType(), IsManager,
				Money, context, data.getMoney()) + data.getMoney());
		ActionType = (TextView) findViewById(R.id.TradeUse_Type);
		// Its return value is dropped here; the call is given the ActionType view to fill.
		Translation.ActionType(data.getChangeType(), ActionType, context,
				IsManager, data.getMoney());
		CashReserve = (TextView) findViewById(R.id.TradeUse_CashReserve);
		// Shown as received, with no formatting.
		CashReserve.setText(data.getCashReserve());

	}
}
