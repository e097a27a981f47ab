/*
 * Runs a camera screen that decodes preview frames with the ZBar scanner and acts on the first
 * symbol it finds. The screen shows a live preview under a dimmed overlay that leaves a square
 * scan window. Camera.PreviewCallback hands each frame to scanAction. QR codes are classified by
 * Base.typeOfQRCode: store and tenant codes open the join-store or create-store screens, while
 * product and trade codes are looked up on the server. Those lookups go through handler, which
 * opens a detail screen only if the saved tenant id matches (and, for trades, the saved store id
 * too). The shared previewing flag gates both frame decoding and the autofocus loop.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.QRCode_Type;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.entity.JoinStoreEntity;
import com.syteza.oms.pos.entity.StoreQrcode;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.ProductViewMainActivity;

import stores.AddStoreAtivity;
import stores.JoinStoreActivity;

import trade.TradeDetailActivity;

public class ScanViewMainActivity extends Activity {

	
	static {
		// Runs once when the class is loaded, so the native library is in place before onCreate
		// builds the ImageScanner.
		System.loadLibrary("iconv");
	}
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;

	private RelativeLayout layout;
	ImageScanner scanner;

	/**
	 * Cleared as soon as a frame decodes, so only the first hit is handled. It becomes true again
	 * when a camera is created or an unrecognised QR code is seen.
	 */
	private boolean previewing = false;

	private String StoreId;
	/**
	 * Holds the trade id, trade state and receive method in that order; getTradeId's callback
	 * fills it and the handler reads it by index for message 0.
	 */
	ArrayList<String> list;
	private  StoreQrcode qrcode;
	private String s;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		layout.setBackgroundColor(Color.BLACK);

		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			autoFocusHandler = new Handler();
			scanner = new ImageScanner();
			// A density of 3 makes ZBar scan every third pixel column and row, trading some
			// accuracy for speed on each preview frame.
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
		} catch (Exception e) {
			ShowUtil.toast(this, "相机打开失败");
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check skips a second open when onStart has just created the camera. After a
		// pause that did not stop the activity, onPause has set mCamera to null, so the camera is
		// opened here.
		if (mCamera == null)
			createCamera();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The camera is opened on every onStart and released in onPause; onResume reopens it when
		// a pause did not stop the activity.
		createCamera();
		LogUtils.e("扫描", "onStart");
	}

	/**
	 * Yields null when Camera.open throws; callers must check for null before using the result.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (RuntimeException e) {
			// another process holds the camera
		}
		return c;
	}

	private void createCamera() {
		// Set before the camera opens so the new preview's frames are decoded again after an
		// earlier hit cleared the flag.
		previewing = true;
		mCamera = getCameraInstance(); // 拿到相机对象
		if (mCamera == null) { // none on the device, or held by another process
			ShowUtil.toast(this, "相机打开失败");
			finish();
			return;
		}
		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		layout.addView(mPreview);
		createKuang();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			// The callback is detached before stopPreview and release, so no frame reaches
			// previewCb with a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release(); // 不使用时释放相机对象
			mCamera = null;
			// Removing all views also removes the overlay, which createCamera rebuilds on the next
			// onStart or onResume.
			layout.removeAllViews();
		}
	}

	/**
	 * Lays the overlay out by translation inside the RelativeLayout. For example, on a 1080 px
	 * wide screen where dip2px gives 900 for 300 and 210 for 70, each side strip is (1080 - 900) /
	 * 2 = 90 px wide at y = 210. The right strip starts at x = 990, and the bottom block starts at
	 * y = 1110.
	 */
	private void createKuang() {
		View topView=LayoutInflater.from(this).inflate(R.layout.activity_scan_code_topview, null, false);
		topView.setBackgroundColor(Color.BLACK);
		topView.getBackground().setAlpha(98);	
		topView.setLayoutParams(new android.view.ViewGroup.LayoutParams(Base.sizeOfContext(this).Width(), Base.dip2px(this, 70)));
		topView.setTranslationX(0);
		topView.setTranslationY(0);
		//闪光灯开关
		lin_scan_code=(LinearLayout) topView.findViewById(R.id.lin_scan_code);
		lin_scan_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isopent tracks whether the torch is on. Each tap flips it and writes
				// FLASH_MODE_TORCH or FLASH_MODE_OFF to the camera parameters before restarting
				// the preview.
				if(!isopent){
					Camera.Parameters params = mCamera.getParameters();    
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);    
					mCamera.setParameters(params);  
					mCamera.startPreview();
					isopent=true;
				}else{
					Camera.Parameters params = mCamera.getParameters();    
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);    
					mCamera.setParameters(params);  
					mCamera.startPreview();
					isopent=false;
				}
				
			}
		});
		layout.addView(topView);
		
		// 扫描时显示的确界，需要提前算好尺寸
		int scanview_width = Base.dip2px(this, 300);
		int left_width = (Base.sizeOfContext(this).Width() - scanview_width) / 2;
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.BLACK);
		leftView.getBackground().setAlpha(98);

		leftView.setLayoutParams(new android.view.ViewGroup.LayoutParams(left_width, (int) (scanview_width)));
		leftView.setTranslationX(0);
		leftView.setTranslationY(Base.dip2px(this, 70));

		layout.addView(leftView);

		View rightView = new View(this);
		rightView.setBackgroundColor(Color.BLACK);
		rightView.getBackground().setAlpha(98);
		rightView.setLayoutParams(new android.view.ViewGroup.LayoutParams(left_width, scanview_width));
		rightView.setTranslationX(left_width + scanview_width);
		rightView.setTranslationY(Base.dip2px(this, 70));
		layout.addView(rightView);

		View buttomView = new View(this);
		buttomView.setBackgroundColor(Color.BLACK);
		buttomView.getBackground().setAlpha(98);
		buttomView.setLayoutParams(new android.view.ViewGroup.LayoutParams(Base.sizeOfContext(this).Width(), Base
				.sizeOfContext(this).Height()
				- scanview_width));
		buttomView.setTranslationX(0);
		buttomView.setTranslationY(Base.dip2px(this, 70) + scanview_width);
		layout.addView(buttomView);
		// 扫描线
		View line = new View(this);
		// The line is the scan window's width less 20 dp, shifted 10 dp in from the left strip so
		// it is inset evenly. It sits at the window's vertical middle.
		line.setLayoutParams(new android.view.ViewGroup.LayoutParams((int) (Base.sizeOfContext(this).Width() - left_width
				* 2 - Base.dip2px(this, 20)),(int) (Base.dip2px(this, 1))));
		line.setBackgroundColor(Color.GREEN);
		line.setTranslationX(Base.dip2px(this, 10) + left_width);
		line.setTranslationY(scanview_width / 2 + Base.dip2px(this, 70));
		layout.addView(line);
		// 提示文字
		TextView textView = new TextView(this);
		// The "show" extra defaults to true. A caller passing false gets the shorter prompt for
		// scanning a store manager's code.
		if (getIntent().getBooleanExtra("show", true)) {
			textView.setText("将二维码置入矩形框内，\n支持扫描商品，订单，备货单等\n\n");
		} else {
			textView.setText("扫描店长手机上的二维码\n\n");
		}
		textView.setTextColor(this.getResources().getColor(android.R.color.white));
		textView.setTextSize(17);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 0, 0, 100); // 下面留白显示文字
		//文字显示到底部
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addView(textView, lp);
	}

	Runnable doAutoFocus = new Runnable() {
		@Override
		public void run() {
			// Re-arms focus only while previewing. The loop runs autoFocus, then autoFocusCB, then
			// a one-second delay back to here, so it stops once a code has been decoded.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};
	private  LinearLayout lin_scan_code;
	private  boolean isopent=false;
	private   JoinStoreEntity entitys=new JoinStoreEntity();
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (!previewing) // 未在预览时直接丢弃本次回调
				return;
			// 获取Camera.Parameters
			Camera.Parameters parameters = camera.getParameters();
			// 获取预览大小
			Camera.Size size = parameters.getPreviewSize();
			// 实例一个Image对象
			Image barcode = new Image(size.width, size.height, "Y800");
			// 向Image对象设置预览数据
			barcode.setData(data);

			int result = scanner.scanImage(barcode);
			// scanImage returns the number of symbols found, so any non-zero count ends scanning
			// for this camera before the result is handled.
			if (result != 0) {
				previewing = false;
				SymbolSet syms = scanner.getResults();
				Symbol codeData = null;
				for (Symbol sym : syms) {
					codeData = sym;
					break; // 取结果集中的第一个结果
				}

				scanAction(codeData);
				return;
			}
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private void showcodeView(Symbol data) {
		Toast.makeText(getApplicationContext(), data.getData(), Toast.LENGTH_SHORT).show();
	}

	private void scanAction(Symbol data) {
		// Every symbology other than QR only gets a toast of its text. previewing stays false, so
		// no more frames are decoded until a camera is created again.
		switch (data.getType()) {
		case Symbol.QRCODE:
			qrcodeAction(data);
			break;
		default:
			barcodeAction(data);
			break;
		}
	}

	private void qrcodeAction(Symbol data) {
		// QRCODE_NONE turns previewing back on and returns before releaseCamera, so the same
		// camera keeps scanning. QRCODE_STOCKUP does nothing except release the camera.
		QRCode_Type codeType = Base.typeOfQRCode(data.getData());
		switch (codeType) {
		case QRCODE_NONE:
			Toast.makeText(getApplicationContext(), "无法识别的二维码", 2000).show();
			previewing = true;
			return;

		case QRCODE_PRODUCT:
			initStoreData(data);
			break;

		case QRCODE_TREAD:
			getTradeId(data);
			break;

		case QRCODE_STOCKUP:
			
			break;

		case QRCODE_STORE:
			// The raw QR text travels to the next screen in the "bd" extra (and in "QT" for tenant
			// codes); the new screen is started from this activity's context.
			finish();
			Intent intent = new Intent(this,JoinStoreActivity.class);//加入店铺
			intent.putExtra("bd", data.getData());
			startActivity(intent);
			break;

		case QRCODE_TENANT:
			finish();
			Intent intent2 = new Intent(this,AddStoreAtivity.class);//创建店铺
			intent2.putExtra("QT", data.getData());
			startActivity(intent2);
			break;
		default:
			showcodeView(data);
			break;
		}
		// Runs after every QR type except an unrecognised one, including the cases that already
		// finished the activity, so the camera is freed before the next screen takes it.
		releaseCamera();
	}
//扫描出来的数据存入对象中
	private void initStoreData(Symbol data) {
		// Sends the raw QR text as "url" to the product lookup. Each getString throws if its key
		// is absent, and the catch then only logs, so no message is posted and the screen stays
		// without a camera.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("url", data.getData());
		Server_API api = Server_API.OMS_API_PRODUCT_BYQRCODE;
		new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				
				LogUtils.d("商品扫描", resData.getData().toString());
				try {
					
					StoreQrcode qrcodes=new  StoreQrcode();
					JSONObject oj= (JSONObject)resData.getData();
					qrcodes.setQuotaQuantity(oj.getString("QuotaQuantity"));
					qrcodes.setIsAbolish(oj.getString("IsAbolish"));
					qrcodes.setTenantId(oj.getString("TenantId"));
					qrcodes.setGoodsStock(oj.getString("GoodsStock"));
					qrcodes.setGoodsId(oj.getString("GoodsId"));
					qrcodes.setFreight(oj.getString("Freight"));
					qrcodes.setGoodsPrice(oj.getString("GoodsPrice"));
					qrcodes.setStoreStock(oj.getString("StoreStock"));
					qrcodes.setIsUnder(oj.getString("IsUnder"));
					qrcodes.setOutsideBuyUrl(oj.getString("OutsideBuyUrl"));
					qrcodes.setGoodsPriceOriginal(oj.getString("GoodsPriceOriginal"));
					qrcodes.setGoodsPicture(oj.getString("GoodsPicture"));
					qrcodes.setGoodsName(oj.getString("GoodsName"));
					Message msg=new Message();
					msg.what=111;
					msg.obj=qrcodes;
					// Posts the parsed product to handler, which is bound to the looper of the
					// thread that created the activity.
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	//根据扫描结果跳转至订单详情或商品页面
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				Intent intent = new Intent();
				// The trade id is passed as the intent action, with the state and receive method
				// as extras under the KeyCode keys.
				intent.setAction(list.get(0));
				LogUtils.d("二维码传递的数据", list.get(0));
				intent.putExtra(KeyCode.TradeState, list.get(1));
				intent.putExtra(KeyCode.ReceiveMethod, list.get(2));
				intent.setClass(ScanViewMainActivity.this, TradeDetailActivity.class);
				startActivity(intent);
			}else if(msg.what==111){
				qrcode=(StoreQrcode)msg.obj;
				LogUtils.d("qrcodes.getTenantId", qrcode.getTenantId());
				LogUtils.d("KeyCode.TenantId", SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "null"));
				// An unsaved tenant id reads as the text "null", so a match requires the server's
				// TenantId to equal the stored one.
				if(qrcode.getTenantId().equals(SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "null"))){
					Intent intent = new Intent();
					intent.setClass(ScanViewMainActivity.this, ProductViewMainActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is set because this start goes through the
					// application context, which is not an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle=new Bundle();
					LogUtils.d("qrcode.toString()", qrcode.toString());
					bundle.putSerializable("qrcode", qrcode);
					intent.putExtras(bundle);
					getApplicationContext().startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "非法二维码", 2000).show();
					// qrcodeAction already released the camera for product codes, so a mismatch
					// reopens it to let the user scan again.
					if (mCamera == null)
						createCamera();
				}
				
			}
		}
		
	};
	//获取订单详情
	private ArrayList<String> getTradeId(Symbol data) {

		// The trade lookup response is read as a JSONArray and only its first element is used.
		// qrcodeAction ignores the returned list and relies on the field set in the callback.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("url", data.getData());
		Server_API api = Server_API.OMS_API_TRADE_BYQRCODE;
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				
				LogUtils.d("订单二维码", resData.getData().toString());
				JSONArray data=(JSONArray) resData.getData();
				try {
					JSONObject oj=(JSONObject) data.get(0);
					s=oj.getString("TradeId");
					 list=new ArrayList<String>();
					 list.add(s);
					 list.add(oj.getString("TradeState"));
					 list.add(oj.getString("ReceiveMethod"));
					 String TenantId=oj.getString("TenantId");
					 StoreId=oj.getString("StoreId");
					 //判断二维码是否是本店二维码
					if(TenantId.equals(SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.TenantId, "null"))&&StoreId.equals(SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.StoreId, "null"))){
						handler.sendEmptyMessage(0);
					}else{
						Toast.makeText(getApplicationContext(), "非法二维码", 2000).show();
						// The camera was released after the QR was handled, so a rejected trade
						// code reopens it for another scan.
						if (mCamera == null)
							createCamera();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		return list;
	}
	
	private void barcodeAction(Symbol data) {
		// Barcodes are only shown as a short toast; no lookup or navigation follows.
		showcodeView(data);
	}
}
