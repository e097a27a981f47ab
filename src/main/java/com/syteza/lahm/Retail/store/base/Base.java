/*
 * Shared static configuration and helpers for the app. It holds the server endpoints and request
 * constants, converts screen sizes and density units, and sorts scanned QR strings into types by
 * URL prefix. It also builds the encrypted, signed parameter object sent with each server request.
 * createServerParames reads the static LocalUser, so the caller must assign the user data
 * (MainActivity does this on creation) before building requests.
 */
package com.syteza.lahm.Retail.store.base;

import android.content.Context;
import android.view.WindowManager;

import com.syteza.lahm.Retail.store.enums.QRCode_Type;
import com.syteza.lahm.Retail.store.lib.MD5;
import com.syteza.lahm.Retail.store.lib.crypt3Des;
import com.syteza.lahm.Retail.store.model.mClientLocalData;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerParames;
import com.syteza.lahm.Retail.store.model.mSize;
import com.syteza.lahm.util.LogUtils;

public class Base {
	public static String APP_VER = "1.4";
	public static String DTPYE = "2";
	public static String APP_LOCAL_KEY = "YOUR_APP_LOCAL_KEY";// 接口加密及签名密钥
	public static String OMS_API_SERVER = "http://api.retail.example/"; // 数据接口地址
	public static String OMS_DOMAIN = "http://qr.retail.example";// 二维码域名
	public static String OMS_API_SERVER_URL = "http://203.0.113.10:1314/"; // 数据接口地址

	public static String APP_KEEPLIVE_SERVER = "keeplive.retail.example";
	public static int APP_KEEPLIVE_SERVER_PORT = 8889;

	public static mSize sizeOfContext(Context context) {
		WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
		// Uses the default display of the window manager, so the result is the full display size
		// in pixels and not the size of any one view.
		mSize _size = new mSize(wm.getDefaultDisplay().getWidth(), wm
				.getDefaultDisplay().getHeight());
		return _size;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before the int cast so the result rounds to the nearest pixel instead of
		// truncating: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, so 11 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in the other direction: 11 px at density 1.5 gives 7.33 + 0.5 =
		// 7.83, so 7 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * The checks run in order, and a later match overwrites an earlier one. Every specific prefix
	 * also starts with OMS_DOMAIN + "/", so a string starting with OMS_DOMAIN + "/s?" first
	 * becomes PRODUCT and then STORE. A string that does not begin with the domain at index 0
	 * stays QRCODE_NONE, and a null string throws NullPointerException.
	 */
	public static QRCode_Type typeOfQRCode(String qrcodeData) {
		QRCode_Type type = QRCode_Type.QRCODE_NONE;

		if (qrcodeData.indexOf(OMS_DOMAIN + "/") == 0) {
			type = QRCode_Type.QRCODE_PRODUCT;
		}
		if (qrcodeData.indexOf(OMS_DOMAIN + "/t?") == 0) {
			type = QRCode_Type.QRCODE_TREAD;
		}
		if (qrcodeData.indexOf(OMS_DOMAIN + "/s?") == 0) {
			type = QRCode_Type.QRCODE_STORE;
		}
		if (qrcodeData.indexOf(OMS_DOMAIN + "/b?") == 0) {
			type = QRCode_Type.QRCODE_STOCKUP;
		}
		if (qrcodeData.indexOf(OMS_DOMAIN + "/ct?") == 0) {
			type = QRCode_Type.QRCODE_TENANT;
		}
		return type;
	}

	/**
	 * Starts as an empty instance and is replaced by MainActivity.onCreate. createServerParames
	 * reads the store, tenant and user ids from whatever instance is current.
	 */
	public static mClientLocalData LocalUser = new mClientLocalData();

	/**
	 * Adds time, store, tenant, seller type and seller id entries to the caller's params, so the
	 * caller's dictionary is changed. It then 3DES-encrypts the JSON with APP_LOCAL_KEY. The same
	 * timestamp goes into both the encrypted payload and the plain time field.
	 */
	public static mServerParames createServerParames(mMutableDictionary params) {
		mServerParames returnObj = new mServerParames();
		long tmp = System.currentTimeMillis();
		params.SetValues("time", tmp);
		params.SetValues("storeid", LocalUser.getStoreId());
		params.SetValues("tenantid", LocalUser.getTenantid());
		params.SetValues("sellertype", "0");
		params.SetValues("sellerid", LocalUser.getUId());
		returnObj.setTime(String.valueOf(tmp));
		returnObj.setData(crypt3Des.enCode(APP_LOCAL_KEY, params.toJSON()));
		returnObj.setVer(APP_VER);
		returnObj.setDtype(DTPYE);
		returnObj.setAppid("0");
		// The hash is the MD5 of the encrypted data joined to the key, so it must be computed
		// after setData; if it ran earlier, getData would not yet hold the payload.
		returnObj.setHash(MD5.enCode(returnObj.getData() + APP_LOCAL_KEY));
		LogUtils.d("base 请求参数",params.toJSON());
		LogUtils.d("系统级参数",String.valueOf(returnObj));
		return returnObj;
	}
}
