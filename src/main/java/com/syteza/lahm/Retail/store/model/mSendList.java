/*
 * Holds one shipment as five strings. IndentId is plain text, and nothing here ties it to an
 * mIndent object.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * One shipment of an indent.
 */
public class mSendList {
	private String SendId;
	private String IndentId;
	private String GoodsAmount;
	private String TimeSend;
	/**
	 * IsSign is a flag held as text, so callers must compare it as a string.
	 */
	private String IsSign;

	public String getSendId() {
		return SendId;
	}

	public void setSendId(String sendId) {
		SendId = sendId;
	}

	public String getIndentId() {
		return IndentId;
	}

	public void setIndentId(String indentId) {
		IndentId = indentId;
	}

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getTimeSend() {
		return TimeSend;
	}

	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}

	public String getIsSign() {
		return IsSign;
	}

	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
}
