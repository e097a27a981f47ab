/*
 * Carries the result of creating a trade as strings: the trade and parent ids, the WeChat pay QR
 * code and URL, and a take code. It has plain accessors and a toString that lists all five fields.
 */
package com.syteza.lahm.Retail.store.model;

public class mCreateTrade {
	private String TradeId, ParentId, WeixinPayQrCode, WeixinPayUrl, TakeCode;

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getWeixinPayQrCode() {
		return WeixinPayQrCode;
	}

	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}

	public String getWeixinPayUrl() {
		return WeixinPayUrl;
	}

	public void setWeixinPayUrl(String weixinPayUrl) {
		WeixinPayUrl = weixinPayUrl;
	}

	public String getTakeCode() {
		return TakeCode;
	}

	public void setTakeCode(String takeCode) {
		TakeCode = takeCode;
	}

	/**
	 * Concatenation prints fields that were never set as the word null rather than throwing.
	 */
	@Override
	public String toString() {
		return "mCreateTrade [TradeId=" + TradeId + ", ParentId=" + ParentId
				+ ", WeixinPayQrCode=" + WeixinPayQrCode + ", WeixinPayUrl="
				+ WeixinPayUrl + ", TakeCode=" + TakeCode + "]";
	}

}
