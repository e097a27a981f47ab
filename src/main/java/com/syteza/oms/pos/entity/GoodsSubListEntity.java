/*
 * Holds one order line's goods data (ids, name, picture, stock, quantity, original and final
 * price, combo marker) plus three total fields, all as Strings filled through the long constructor
 * or the setters. Nothing here parses, checks or computes, so numeric text such as Amount or
 * PriceFinal must be parsed by the caller, and null is stored and returned as is. It is
 * Serializable with a fixed serialVersionUID, and every field is a String, so Java serialization
 * can write and read instances.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

public class GoodsSubListEntity implements Serializable{ 
	/**序列化*/
	private static final long serialVersionUID = 1L;
	/**商品数量*/	
	private String Amount;
	/**库存*/
	private String GoodsStock;
	/**商品ID*/
	private String GoodsId;
	/**原单价*/
	private String GoodsPrice;
	/**商品子表ID*/
	private String SubGoodsId;
	/**成交价*/
	private String PriceFinal;
	/**图片*/
	private String GoodsPicture;
	/**订单条目ID*/
	private String SubId;
	/**商品名称*/
	private String GoodsName;
    /**
     * Kept as free text; no method in this class reads or branches on it, so the meaning of its
     * values is set by callers.
     */
    private String isCombo;
    /**详情页展示用的汇总值*/
    private String totalPriceFinal;
    /**
     * The total fields are set independently of the per-line fields; nothing here recomputes them
     * when Amount or PriceFinal changes, so code that updates a line must update the totals too.
     */
    private String totalGoodsName;
    private String totalAmount;
    
	public GoodsSubListEntity() {
	
	}
	/**
	 * Parameters come in a different order from the field declarations (isCombo first, the totals
	 * last), and all thirteen are Strings, so a swapped argument compiles silently; match
	 * arguments against this signature, not against the field list.
	 */
	public GoodsSubListEntity(String isCombo, String amount, String goodsStock, String goodsId, String goodsPrice,
			String subGoodsId, String priceFinal, String goodsPicture, String subId, String goodsName,
			String totalPriceFinal, String totalGoodsName, String totalAmount) {
		super();
		this.isCombo = isCombo;
		Amount = amount;
		GoodsStock = goodsStock;
		GoodsId = goodsId;
		GoodsPrice = goodsPrice;
		SubGoodsId = subGoodsId;
		PriceFinal = priceFinal;
		GoodsPicture = goodsPicture;
		SubId = subId;
		GoodsName = goodsName;
		this.totalPriceFinal = totalPriceFinal;
		this.totalGoodsName = totalGoodsName;
		this.totalAmount = totalAmount;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getGoodsStock() {
		return GoodsStock;
	}
	public void setGoodsStock(String goodsStock) {
		GoodsStock = goodsStock;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public String getSubGoodsId() {
		return SubGoodsId;
	}
	public void setSubGoodsId(String subGoodsId) {
		SubGoodsId = subGoodsId;
	}
	public String getPriceFinal() {
		return PriceFinal;
	}
	public void setPriceFinal(String priceFinal) {
		PriceFinal = priceFinal;
	}
	public String getGoodsPicture() {
		return GoodsPicture;
	}
	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}
	public String getSubId() {
		return SubId;
	}
	public void setSubId(String subId) {
		SubId = subId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getIsCombo() {
		return isCombo;
	}
	public void setIsCombo(String isCombo) {
		this.isCombo = isCombo;
	}
	public String getTotalPriceFinal() {
		return totalPriceFinal;
	}
	public void setTotalPriceFinal(String totalPriceFinal) {
		this.totalPriceFinal = totalPriceFinal;
	}
	public String getTotalGoodsName() {
		return totalGoodsName;
	}
	public void setTotalGoodsName(String totalGoodsName) {
		this.totalGoodsName = totalGoodsName;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	@Override
	public String toString() {
		// Each field is concatenated through String.valueOf, so unset fields print as "null"; e.g.
		// a default instance with only GoodsName set to "Tea" prints "GoodsSubListEntity
		// [isCombo=null, Amount=null, ...]" with "GoodsName=Tea" near the end.
		return "GoodsSubListEntity [isCombo=" + isCombo + ", Amount=" + Amount + ", GoodsStock=" + GoodsStock + ", GoodsId="
				+ GoodsId + ", GoodsPrice=" + GoodsPrice + ", SubGoodsId=" + SubGoodsId + ", PriceFinal=" + PriceFinal
				+ ", GoodsPicture=" + GoodsPicture + ", SubId=" + SubId + ", GoodsName=" + GoodsName + ", totalPriceFinal="
				+ totalPriceFinal + ", totalGoodsName=" + totalGoodsName + ", totalAmount=" + totalAmount + "]";
	}
	

}
