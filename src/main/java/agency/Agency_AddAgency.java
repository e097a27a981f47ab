/*
 * Shows the QR code and invite code used to add an agent, and for area managers polls the server
 * until someone scans that code. init builds a QR request that depends on the local user's seller
 * type. Its response loads the image and invite code. For area managers it also stores the
 * returned timestamp and starts the timer, whose ticks call ScanningApply. Once a poll response
 * reports "IsEmpty" as "0", the timer is cancelled, the Seller fields are copied into the shared
 * mPersonData and Agency_JoinAgency is opened with it. Leaving through finish also cancels the
 * timer.
 */
package agency;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.BitmapManager;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mPersonData;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Agency_AddAgency extends Activity implements View.OnClickListener {
	private ImageView qrcodeImgView;//二维码图片
	private Button button;
	private BitmapManager bitmapManager;
	/**
	 * Shared by init and ScanningApply; each reassigns it from the local user's seller type just
	 * before sending, so it holds whichever request was built last.
	 */
	private Server_API api;
	private TextView InviteCode;
	private Button copyBtn;
	/**
	 * Starts empty; each timer tick passes it to ScanningApply, which sends it as "timestamp" for
	 * area managers or as "url" for tenants.
	 */
	private String timestamp;
	/**
	 * One instance, created in init, is filled from a successful poll response and handed
	 * serialized to Agency_JoinAgency under KeyCode.AgencyInfo.
	 */
	private mPersonData data;
	private ClipboardManager cmb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 内容区
		this.setContentView(R.layout.agency_add_qrcode);
		// 头区
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);

		((TextView) findViewById(R.id.titleName)).setText("添加代理");
		init();
	}
	/**
	 * Overridden so that leaving through finish, including the phone-invite button below, also
	 * stops the polling timer.
	 */
	@Override
	public void finish() {
		
		super.finish();
		timer.cancel();
	}
	/**
	 * Builds one poll request from the local user's type: area managers send their uid plus the QR
	 * timestamp, tenants send only ts under "url".
	 */
	private void ScanningApply(String ts) {
		mMutableDictionary o = new mMutableDictionary();
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) { 
			o.SetValues("dealerid", Base.LocalUser.getUId());
			o.SetValues("timestamp", ts);
			api = Server_API.OMS_API_Dealer_ScanningApply;
		}else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
			api = Server_API.OMS_API_Tenant_ScanningApply;
			o.SetValues("url", ts);
		}
		Util.Send(Agency_AddAgency.this, o, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// Only an "IsEmpty" of "0" reads the Seller object; any other value leaves the
					// timer running, so the next tick asks again.
					if (oj.getString("IsEmpty").equals("0")) {
						LogUtils.e("申请成功", ".....申请成功...");
						// Cancelled before navigating so later ticks stop polling once an
						// applicant has been found.
						timer.cancel();
							// Each getString throws JSONException when its key is missing, which
							// drops into the catch and skips opening Agency_JoinAgency.
							JSONObject object = oj.getJSONObject("Seller");
							data.setSellerId(object.getString("SellerId"));
							data.setSellerName(object.getString("SellerName"));
							data.setMobileNo(object.getString("MobileNo"));
							data.setIdCardNo(object.getString("IdCardNo"));
							data.setProvinceName(object.getString("ProvinceName"));
							data.setCityName(object.getString("CityName"));
							data.setCountyName(object.getString("CountyName"));
							data.setAddress(object.getString("Address"));
							Bundle bundle = new Bundle();
							Intent intent = new Intent();
							intent.setClass(Agency_AddAgency.this, Agency_JoinAgency.class);
							bundle.putSerializable(KeyCode.AgencyInfo, data);
							intent.putExtras(bundle);
							startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 每5秒轮询一次扫码申请结果
	CountDownTimer timer = new CountDownTimer(990000, 5000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			ScanningApply(timestamp);
			
		}
		
		@Override
		public void onFinish() {
			
		}
	};
	/**
	 * Wires the views and listeners, then requests the QR code for the user's type; only the
	 * area-manager branch of the response stores a timestamp and starts the timer.
	 */
	private void init() {
		data = new mPersonData();
		bitmapManager = new BitmapManager();
		qrcodeImgView = (ImageView) findViewById(R.id.Agency_QRcode_Image);
		button = (Button) findViewById(R.id.Agency_QRcode_Button);
		InviteCode = (TextView) findViewById(R.id.Agency_QRcode_InviteCode);
		copyBtn = (Button) findViewById(R.id.Agency_QRcode_Copy);
		cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		button.setOnClickListener(this);
		copyBtn.setOnClickListener(this);
		timestamp = "";
		mMutableDictionary o = new mMutableDictionary();
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) {
			o.SetValues("dealerid", Base.LocalUser.getUId());
			api = Server_API.OMS_API_Dealer_GetQrCode;
		}
		else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT)
		{
			api = Server_API.OMS_API_Tenant_GetQrCode;
		}
		Util.SendLoading(this, o, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("Agency_AddAgency", resData.getData().toString());
				JSONObject oj = (JSONObject) resData.getData();
				try {
					String Url="";
					if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_AREA_MANAGER) {
						Url = oj.getString("DealerQrcode");
						// The timestamp is stored before timer.start because onTick reads this
						// field when it sends each poll.
						timestamp = oj.getString("Timestamp");
						timer.start();
					}else if(Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT){
						Url = oj.getString("TenantQrcode");
					}
					
					// Url stays "" if the user is neither area manager nor tenant; both types read
					// "InviteCode" from the same response.
					bitmapManager.loadBitmap(Url, qrcodeImgView);
					InviteCode.setText(oj.getString("InviteCode"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.Agency_QRcode_Copy:
			// Copies whatever text the invite-code view currently shows, which is empty until the
			// QR response has arrived.
			cmb.setText(InviteCode.getText().toString());
			ShowUtil.toast(this, "复制完成");
			break;
		case R.id.Agency_QRcode_Button:
			startActivity(new Intent(Agency_AddAgency.this,
					Agency_AddAgency_ByPhone.class));
			// This runs the finish override above, so switching to the phone screen also cancels
			// polling.
			finish();
			break;

		default:
			break;
		}

	}
}
