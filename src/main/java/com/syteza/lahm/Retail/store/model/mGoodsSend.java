/*
 * Represents one shipment record: ids, express details, status markers and the times of sending,
 * abolishing and signing, all as strings, plus the list of goods lines it carries. Each accessor
 * is a plain field read or write. No setter records a time when a marker changes, so callers keep
 * IsSign with TimeSign, and IsAbolish with TimeAbolish, consistent themselves.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

/**
 * 待发货
 * 
 * @ClassName: mGoodsSend
 */
public class mGoodsSend {

	/**
	 * ExpressNumber and ExpressNo are distinct fields with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	private String IndentId, SendId, ExpressName, ExpressNumber, IsAbolish,
			IsSign, ExpressNo, GoodsAmount, TimeSend, TimeAbolish, TimeSign;

	public String getExpressNo() {
		return ExpressNo;
	}

	public void setExpressNo(String expressNo) {
		ExpressNo = expressNo;
	}

	public String getIsAbolish() {
		return IsAbolish;
	}

	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}

	public String getExpressNumber() {
		return ExpressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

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

	public String getTimeSign() {
		return TimeSign;
	}

	public void setTimeSign(String timeSign) {
		TimeSign = timeSign;
	}

	public String getIsSign() {
		return IsSign;
	}

	public void setIsSign(String isSign) {
		IsSign = isSign;
	}

	public String getTimeAbolish() {
		return TimeAbolish;
	}

	public void setTimeAbolish(String timeAbolish) {
		TimeAbolish = timeAbolish;
	}

	public String getTimeSend() {
		return TimeSend;
	}

	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}

	/**
	 * Null until setGoodsLists runs. The getter returns this same list object, so edits made
	 * through it change this record.
	 */
	private ArrayList<mGoodsList> goodsLists;

	public ArrayList<mGoodsList> getGoodsLists() {
		return goodsLists;
	}

	public void setGoodsLists(ArrayList<mGoodsList> goodsLists) {
		this.goodsLists = goodsLists;
	}

}
