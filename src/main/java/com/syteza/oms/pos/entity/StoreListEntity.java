/*
 * Carries one store's listing data as ten text fields plus a boolean flag. The data is set either
 * all at once through the full constructor or one field at a time through setters, then read back
 * through getters and toString. Values are stored exactly as given: yes/no style fields such as
 * IsManager are strings and are never converted, so callers must agree on their text. Unlike
 * several of the other entities here, it does not implement Serializable.
 */
package com.syteza.oms.pos.entity;

public class StoreListEntity{
private String StoreId;
private String TenantId;
private String IsManager;
private String IsEnableCashLimit;
private String StoreName;
private String UrlStoreQrcode;
private String UrlStoreQrcodeOnly;
private String UrlStore;
private String IsOpenTakeBooking;
private String IsOpenShsm;
/**
 * The initializer makes flag false for any object built with the empty constructor; the full
 * constructor then overwrites it with its argument.
 */
private boolean flag=false;

public StoreListEntity() {
	super();
}

/**
 * All ten string parameters share one type, so swapping two arguments still compiles; call sites
 * must follow this exact order.
 */
public StoreListEntity(String StoreId, String TenantId, String IsManager, String IsEnableCashLimit, String StoreName,
		String UrlStoreQrcode, String UrlStoreQrcodeOnly, String UrlStore, String IsOpenTakeBooking, String IsOpenShsm, boolean flag) {
	super();
	this.StoreId = StoreId;
	this.TenantId = TenantId;
	this.IsManager = IsManager;
	this.IsEnableCashLimit = IsEnableCashLimit;
	this.StoreName = StoreName;
	this.UrlStoreQrcode = UrlStoreQrcode;
	this.UrlStoreQrcodeOnly = UrlStoreQrcodeOnly;
	this.UrlStore = UrlStore;
	this.IsOpenTakeBooking = IsOpenTakeBooking;
	this.IsOpenShsm = IsOpenShsm;
	this.flag = flag;
}
public String getStoreId() {
	return StoreId;
}

public void setStoreId(String storeId) {
	// Setters take lowercase parameters, so the bare capitalized name on the left is the field and
	// needs no this. prefix.
	StoreId = storeId;
}

public String getTenantId() {
	return TenantId;
}

public void setTenantId(String tenantId) {
	TenantId = tenantId;
}

public String getIsManager() {
	return IsManager;
}

public void setIsManager(String isManager) {
	IsManager = isManager;
}

public String getIsEnableCashLimit() {
	return IsEnableCashLimit;
}

public void setIsEnableCashLimit(String isEnableCashLimit) {
	IsEnableCashLimit = isEnableCashLimit;
}

public String getStoreName() {
	return StoreName;
}

public void setStoreName(String storeName) {
	StoreName = storeName;
}

public String getUrlStoreQrcode() {
	return UrlStoreQrcode;
}

public void setUrlStoreQrcode(String urlStoreQrcode) {
	UrlStoreQrcode = urlStoreQrcode;
}

public String getUrlStore() {
	return UrlStore;
}

public void setUrlStore(String urlStore) {
	UrlStore = urlStore;
}

public boolean isFlag() {
	return flag;
}

public void setFlag(boolean flag) {
	this.flag = flag;
}

public String getUrlStoreQrcodeOnly() {
	return UrlStoreQrcodeOnly;
}

public void setUrlStoreQrcodeOnly(String urlStoreQrcodeOnly) {
	UrlStoreQrcodeOnly = urlStoreQrcodeOnly;
}

public String getIsOpenTakeBooking() {
	return IsOpenTakeBooking;
}

public void setIsOpenTakeBooking(String isOpenTakeBooking) {
	IsOpenTakeBooking = isOpenTakeBooking;
}

public String getIsOpenShsm() {
	return IsOpenShsm;
}

public void setIsOpenShsm(String isOpenShsm) {
	IsOpenShsm = isOpenShsm;
}

@Override
public String toString() {
	// String concatenation prints a null field as the text null, so this never throws for an
	// object with unset fields.
	return "StoreListEntity [StoreId=" + StoreId + ", TenantId=" + TenantId + ", IsManager=" + IsManager
			+ ", IsEnableCashLimit=" + IsEnableCashLimit + ", StoreName=" + StoreName + ", UrlStoreQrcode="
			+ UrlStoreQrcode + ", UrlStoreQrcodeOnly=" + UrlStoreQrcodeOnly + ", UrlStore=" + UrlStore
			+ ", IsOpenTakeBooking=" + IsOpenTakeBooking + ", IsOpenShsm=" + IsOpenShsm + ", flag=" + flag + "]";
}

}
