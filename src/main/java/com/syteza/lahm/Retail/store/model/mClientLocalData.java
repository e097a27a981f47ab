/*
 * Holds the signed-in seller's identity, store, tenant and payment-option flags. The Context
 * constructor fills the seller id, store id, tenant id and store name from shared preferences,
 * passing "0" as the fallback for each key, and maps a stored seller-type code to a Seller_Type
 * value. The other fields keep their initial values until their setters run. The no-argument
 * constructor leaves every field at its initializer. Accessors are plain field reads and writes
 * with no validation.
 */
package com.syteza.lahm.Retail.store.model;

import android.content.Context;

import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Seller_Type;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.util.LogUtils;

public class mClientLocalData {
	private String _uid = "";
	private String _mobile = "";
	private String _name = "";
	/**
	 * Stays SELLER_TYPE_CLECK when the Context constructor reads a type code other than "0" to
	 * "3", because no branch then calls setType.
	 */
	private Seller_Type _type = Seller_Type.SELLER_TYPE_CLECK;
	/**
	 * Starts as "0" rather than empty, the same value the Context constructor passes as the
	 * fallback for this key.
	 */
	private String _storeid = "0";
	private String _storename = "";
	private String _lastupdatetime = "";
	private String _tenantid = "0";
	/**
	 * The Context constructor does not read this from preferences; only setIsManager changes it.
	 */
	private boolean _ismanager = false;
	
	// 支付方式
	private boolean _isEnableWechat = false; // 是否启用微信扫码支付
	/**
	 * This flag and the other payment flags, including the WeChat one above, are not loaded by the
	 * Context constructor; each stays false until its setter is called.
	 */
	private boolean _isEnableCash = false; // 是否启用现金支付
	private boolean _isEnableStorePos = false; // 是否启用店内POS机支付
	private boolean _isEnableAliPay = false; // 是否启用支付宝支付
	private boolean _isEnableUnionPay = false; // 是否启用银联支付
	private boolean _isEnableSinaWeibo = false; // 是否启用新浪微博支付
	private boolean _isEnableCod = false; // 是否支持货到付款

	public mClientLocalData() {

	}

	/**
	 * Loads in a fixed order: seller id, store id, tenant id and store name, each with "0" as the
	 * fallback, and then the seller-type code. Mobile, name, last update time, the manager flag
	 * and the payment flags are not loaded here.
	 */
	public mClientLocalData(Context context) {

		setUId(SharedPrefsUtil.getValue(context, KeyCode.SellerId, "0"));
		setStoreId(SharedPrefsUtil.getValue(context, KeyCode.StoreId, "0"));
		setTenantid(SharedPrefsUtil.getValue(context, KeyCode.TenantId, "0"));
		// The fallback passed here is "0", not the empty string this field starts with.
		setStoreName(SharedPrefsUtil.getValue(context, KeyCode.StoreName, "0"));
		// The type is stored as a code string. For example, "2" selects SELLER_TYPE_AREA_MANAGER
		// and "3" selects SELLER_TYPE_TENANT. A value such as "7" matches no branch and leaves the
		// default type.
		String TYPE = SharedPrefsUtil.getValue(context, KeyCode.SellerType,"0");
		if (TYPE.equals("0")) {
			setType(Seller_Type.SELLER_TYPE_CLECK);
		} else if (TYPE.equals("1")) {
			setType(Seller_Type.SELLER_TYPE_AGENCY);
		} else if (TYPE.equals("2")) {
			setType(Seller_Type.SELLER_TYPE_AREA_MANAGER);
		} else if (TYPE.equals("3")) {
			setType(Seller_Type.SELLER_TYPE_TENANT);
		}
		// Runs after all the setters, so the logged ids and type are the final loaded values.
		LogUtils.d("UID",getUId());
		LogUtils.d("Tenantid",getTenantid());
		LogUtils.d("TYPE","" + getType());
		LogUtils.d("Store",getStoreId()+"");
	}

	public void setUId(String uid) {
		_uid = uid;
	}

	public String getUId() {
		return _uid;
	}

	public void setMobile(String mobile) {
		_mobile = mobile;
	}

	public String getMobile() {
		return _mobile;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setType(Seller_Type type) {
		_type = type;
	}

	public Seller_Type getType() {
		return _type;
	}

	public void setStoreId(String storeid) {
		_storeid = storeid;
	}

	public String getStoreId() {
		return _storeid;
	}

	public void setStoreName(String storename) {
		_storename = storename;
	}

	public String getStoreName() {
		return _storename;
	}

	public void setLastUpdateTime(String lastupdatetime) {
		_lastupdatetime = lastupdatetime;
	}

	public String getLastUpdateTime() {
		return _lastupdatetime;
	}

	public void setTenantid(String tenantid) {
		_tenantid = tenantid;
	}

	public String getTenantid() {
		return _tenantid;
	}

	public void setIsManager(boolean ismanager) {
		_ismanager = ismanager;
	}

	public boolean getIsManager() {
		return _ismanager;
	}

	public void setIsEnableWechat(boolean isEnableWechat) {
		_isEnableWechat = isEnableWechat;
	}

	public boolean getIsEnableWechat() {
		return _isEnableWechat;
	}

	public void setIsEnableCash(boolean isEnableCash) {
		_isEnableCash = isEnableCash;
	}

	public boolean getIsEnableCash() {
		return _isEnableCash;
	}

	public void setIsEnableStorePos(boolean isEnableStorePos) {
		_isEnableStorePos = isEnableStorePos;
	}

	public boolean getIsEnableStorePos() {
		return _isEnableStorePos;
	}

	public void setIsEnableAliPay(boolean isEnableAliPay) {
		_isEnableAliPay = isEnableAliPay;
	}

	public boolean getIsEnableAliPay() {
		return _isEnableAliPay;
	}

	public void setIsEnableUnionPay(boolean isEnableUnionPay) {
		_isEnableUnionPay = isEnableUnionPay;
	}

	public boolean getIsEnableUnionPay() {
		return _isEnableUnionPay;
	}

	public void setIsEnableSinaWeibo(boolean isEnableSinaWeibo) {
		_isEnableSinaWeibo = isEnableSinaWeibo;
	}

	public boolean getIsEnableSinaWeibo() {
		return _isEnableSinaWeibo;
	}

	public void setIsEnableCod(boolean isEnableCod) {
		_isEnableCod = isEnableCod;
	}

	public boolean getIsEnableCod() {
		return _isEnableCod;
	}

	public void Save() {

	}
}
