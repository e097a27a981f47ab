/*
 * Holds a store's payment switches as strings, one field for each method. Each field is null until
 * set, so a switch missing from the source reads as null, not "0".
 */
package com.syteza.lahm.Retail.store.model;

/**
 * Payment methods enabled for a store, each "1" or "0".
 */
public class mPayConfigdata {
	/**
	 * Comparing with "1".equals(value) treats both null and "0" as disabled. Calling
	 * value.equals("1") on an unset field throws a NullPointerException instead.
	 */
	private String IsEnableWeChat;
	private String IsEnableCash;
	private String IsEnableStorePos;
	private String IsEnableAliPay;
	private String IsEnableUnionPay;
	private String IsEnableSinaWeibo;
	private String IsEnableCod;

	public String getIsEnableWeChat() {
		return IsEnableWeChat;
	}

	public void setIsEnableWeChat(String isEnableWeChat) {
		IsEnableWeChat = isEnableWeChat;
	}

	public String getIsEnableCash() {
		return IsEnableCash;
	}

	public void setIsEnableCash(String isEnableCash) {
		IsEnableCash = isEnableCash;
	}

	public String getIsEnableStorePos() {
		return IsEnableStorePos;
	}

	public void setIsEnableStorePos(String isEnableStorePos) {
		IsEnableStorePos = isEnableStorePos;
	}

	public String getIsEnableAliPay() {
		return IsEnableAliPay;
	}

	public void setIsEnableAliPay(String isEnableAliPay) {
		IsEnableAliPay = isEnableAliPay;
	}

	public String getIsEnableUnionPay() {
		return IsEnableUnionPay;
	}

	public void setIsEnableUnionPay(String isEnableUnionPay) {
		IsEnableUnionPay = isEnableUnionPay;
	}

	public String getIsEnableSinaWeibo() {
		return IsEnableSinaWeibo;
	}

	public void setIsEnableSinaWeibo(String isEnableSinaWeibo) {
		IsEnableSinaWeibo = isEnableSinaWeibo;
	}

	public String getIsEnableCod() {
		return IsEnableCod;
	}

	public void setIsEnableCod(String isEnableCod) {
		IsEnableCod = isEnableCod;
	}
}
