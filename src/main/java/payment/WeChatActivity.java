/*
 * Displays the trade number and a QR image loaded from the "WeixinPayQrCode" extra, and registers
 * itself with a KeepLive object keyed by the same "tradeNum" extra. Of the three callbacks only
 * onWxPay acts, returning result 4 with the original intent; the notice and new-pay callbacks do
 * nothing here.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.keeplive.KeepLive;
import com.syteza.lahm.Retail.store.keeplive.KeepLiveCallBack;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.oms.pos.view.TitleView;

/**
 * 微信扫码收款: shows the trade's WeChat pay QR code and polls TRADE_ISPAID through KeepLive;
 * once paid it returns result 4 to the caller.
 */
public class WeChatActivity extends Activity implements KeepLiveCallBack {

	private TitleView mTitleView;
	private ImageView qrcode;
	private TextView tradeNum;
	private KeepLive keepLive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_pay);
		Intent intent = getIntent();
		mTitleView = (TitleView) findViewById(R.id.tiv_wechat_pay);
		mTitleView.setTitle("微信支付");
		mTitleView.setLeftToBack(this);
		tradeNum = (TextView) findViewById(R.id.wechat_pay_tradenum);
		qrcode = (ImageView) findViewById(R.id.wechat_pay_qrcode);
		tradeNum.setText("订单号码: " + intent.getStringExtra("tradeNum"));
		new BitmapManager().loadBitmap(intent.getStringExtra("WeixinPayQrCode"), qrcode);
		keepLive = new KeepLive();
		keepLive.Create(this, intent.getStringExtra("tradeNum"), this);
	}

	@Override
	public void onWxPay() {
		setResult(4, getIntent());
		finish();
	}

	@Override
	public void onHasNotice() {
	}

	@Override
	public void onHasNewPay() {
	}

	@Override
	protected void onDestroy() {
		// Removes the KeepLive registration whenever the activity is destroyed, including after
		// onWxPay's finish, so its callbacks stop targeting this activity.
		keepLive.remove();
		super.onDestroy();
	}
}
