/*
 * Describes one line of a trade. It holds the detail and trade ids, the goods, unit fee, amount,
 * adjustment, reduction and its title, the promotion, the line state, the receive method and a
 * combo marker, plus a list of sub-entries. Every scalar value is a string, and no method here
 * computes or checks a total. Being Serializable, the object can be written whole with Java
 * serialization, sub-entry list included, as long as those entries are serializable.
 */
package com.syteza.lahm.Retail.store.model;

import com.syteza.oms.pos.entity.GoodsSubListEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表
 * 
 * @ClassName: mGoodList
 */
public class mGoodList implements Serializable {
	/**
	 * An explicit version id keeps serialized instances compatible until the field set changes
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fees stay as text. With FeeUnit "12.50" and Amount "2", for example, the line value of 25.00
	 * and any reduction must be computed by the caller.
	 */
	private String DetailId, TradeId, GoodsId, GoodsName, GoodsPicture,
			FeeUnit, Amount, FeeAdjust, FeeReduce, FeeReduceTitle, PromoId,
			DetailState;

	public String getReceiveMethod() {
		return ReceiveMethod;
	}

	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}

	/**
	 * IsCombo is a string, not a boolean, so callers compare it against whatever marker text the
	 * data carries.
	 */
	private String ReceiveMethod, IsCombo;

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getFeeUnit() {
		return FeeUnit;
	}

	public void setFeeUnit(String feeUnit) {
		FeeUnit = feeUnit;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getFeeAdjust() {
		return FeeAdjust;
	}

	public void setFeeAdjust(String feeAdjust) {
		FeeAdjust = feeAdjust;
	}

	public String getFeeReduce() {
		return FeeReduce;
	}

	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}

	public String getFeeReduceTitle() {
		return FeeReduceTitle;
	}

	public void setFeeReduceTitle(String feeReduceTitle) {
		FeeReduceTitle = feeReduceTitle;
	}

	public String getPromoId() {
		return PromoId;
	}

	public void setPromoId(String promoId) {
		PromoId = promoId;
	}

	public String getDetailState() {
		return DetailState;
	}

	public void setDetailState(String detailState) {
		DetailState = detailState;
	}

	public String getIsCombo() {
		return IsCombo;
	}

	public void setIsCombo(String isCombo) {
		IsCombo = isCombo;
	}

	/**
	 * Starts null, and the getter returns null until the setter runs. Serializing this object also
	 * serializes the list, so each GoodsSubListEntity must be serializable or writing fails with
	 * NotSerializableException.
	 */
	private ArrayList<GoodsSubListEntity> myGoodsSubListEntity;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public ArrayList<GoodsSubListEntity> getMyGoodsSubListEntity() {
		return myGoodsSubListEntity;
	}

	public void setMyGoodsSubListEntity(
			ArrayList<GoodsSubListEntity> myGoodsSubListEntity) {
		this.myGoodsSubListEntity = myGoodsSubListEntity;
	}

	/**
	 * Ends with the sub-list, whose toString prints each element, so the output grows with the
	 * number of sub-entries.
	 */
	@Override
	public String toString() {
		return "mGoodList [DetailId=" + DetailId + ", TradeId=" + TradeId
				+ ", GoodsId=" + GoodsId + ", GoodsName=" + GoodsName
				+ ", GoodsPicture=" + GoodsPicture + ", FeeUnit=" + FeeUnit
				+ ", Amount=" + Amount + ", FeeAdjust=" + FeeAdjust
				+ ", FeeReduce=" + FeeReduce + ", FeeReduceTitle="
				+ FeeReduceTitle + ", PromoId=" + PromoId + ", DetailState="
				+ DetailState + ", ReceiveMethod=" + ReceiveMethod
				+ ", IsCombo=" + IsCombo + ", myGoodsSubListEntity="
				+ myGoodsSubListEntity + "]";
	}
}
