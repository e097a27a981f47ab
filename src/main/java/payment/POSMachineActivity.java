package payment;

import com.syteza.lahm.Retail.store.enums.Server_API;

/**
 * POS刷卡收款: after the card is swiped on the store POS, confirms the payment (paymentmethod 7,
 * TRADE_POSPAY_SUCCESS) and returns result 6 to the caller.
 */
public class POSMachineActivity extends CalculatorActivity {

	/**
	 * Runs before onCreate, so the inherited onCreate and onClick use these POS values.
	 */
	public POSMachineActivity() {
		title = "POS刷卡支付";
		paymentMethod = "7";
		api = Server_API.OMS_API_TRADE_POSPAY_SUCCESS;
		result = 6;
	}
}
