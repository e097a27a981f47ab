/*
 * Holds one product's details as strings: id, name, picture, current and original price, general
 * and store stock, the disabled, off-shelf and combo markers, tenant, OutsideBuyUrl,
 * QuotaQuantity, freight and GoodsUrl. It is Serializable but declares no serialVersionUID, so the
 * JVM derives one from the class shape, and adding or removing a field changes it. Fields are
 * declared in scattered places, but each accessor is a plain read or write, and toString lists
 * every field.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

/**
 * 商品详细信息
 * 
 * @ClassName: mGoodsData
 */
public class mGoodsData implements Serializable{
	/**
	 * Prices and stock are strings. With GoodsPrice "80" and GoodsPriceOriginal "100", for
	 * example, the 20 difference must be parsed and computed by the caller, because nothing here
	 * does it.
	 */
	private String GoodsId, GoodsName, GoodsPicture, GoodsPrice,
			GoodsPriceOriginal, GoodsStock;
	public String getIsAbolish() {
		return IsAbolish;
	}

	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}

	public String getIsUnder() {
		return IsUnder;
	}

	public void setIsUnder(String isUnder) {
		IsUnder = isUnder;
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

	public String getGoodsPrice() {
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}

	public String getGoodsPriceOriginal() {
		return GoodsPriceOriginal;
	}

	public void setGoodsPriceOriginal(String goodsPriceOriginal) {
		GoodsPriceOriginal = goodsPriceOriginal;
	}

	public String getGoodsStock() {
		return GoodsStock;
	}

	public void setGoodsStock(String goodsStock) {
		GoodsStock = goodsStock;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getOutsideBuyUrl() {
		return OutsideBuyUrl;
	}

	public void setOutsideBuyUrl(String outsideBuyUrl) {
		OutsideBuyUrl = outsideBuyUrl;
	}

	private String IsAbolish;//是否停用
	private String IsUnder;//是否下架
	private String IsCombo;//是否套组商品
	/**
	 * QuotaQuantity is text like the other fields; nothing in this class compares it with a
	 * purchase quantity.
	 */
	private String TenantId, OutsideBuyUrl, QuotaQuantity;

	public String getQuotaQuantity() {
		return QuotaQuantity;
	}

	public void setQuotaQuantity(String quotaQuantity) {
		QuotaQuantity = quotaQuantity;
	}

	private String Freight;

	public String getFreight() {
		return Freight;
	}

	public void setFreight(String freight) {
		Freight = freight;
	}

	/**
	 * GoodsStock and StoreStock are separate fields, and neither setter touches the other, so the
	 * two values can differ.
	 */
	public String getStoreStock() {
		return StoreStock;
	}

	public void setStoreStock(String storeStock) {
		StoreStock = storeStock;
	}

	private String StoreStock;
	private String GoodsUrl;

	public String getGoodsUrl() {
		return GoodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}

	public String getIsCombo() {
		return IsCombo;
	}

	public void setIsCombo(String isCombo) {
		IsCombo = isCombo;
	}

	/**
	 * Prints every field in a fixed order, including those declared after their accessors. Unset
	 * values appear as null.
	 */
	@Override
	public String toString() {
		return "mGoodsData [GoodsId=" + GoodsId + ", GoodsName=" + GoodsName
				+ ", GoodsPicture=" + GoodsPicture + ", GoodsPrice="
				+ GoodsPrice + ", GoodsPriceOriginal=" + GoodsPriceOriginal
				+ ", GoodsStock=" + GoodsStock + ", IsAbolish=" + IsAbolish
				+ ", IsUnder=" + IsUnder + ", IsCombo=" + IsCombo
				+ ", TenantId=" + TenantId + ", OutsideBuyUrl=" + OutsideBuyUrl
				+ ", QuotaQuantity=" + QuotaQuantity + ", Freight=" + Freight
				+ ", StoreStock=" + StoreStock + ", GoodsUrl=" + GoodsUrl + "]";
	}

}
