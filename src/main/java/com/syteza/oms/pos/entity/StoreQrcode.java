/*
 * Holds one goods entry as thirteen text fields covering identifiers, stock counts, prices,
 * freight, status markers, an outside purchase link and a picture reference. It is filled either
 * through the full constructor or field by field with setters, then read back through getters and
 * rendered by toString. No method converts or validates anything, so prices and stock stay strings
 * and any arithmetic on them needs parsing by the caller.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
 * structure and renaming or adding a field changes it.
 */
public class StoreQrcode implements Serializable{
	  private String QuotaQuantity;
	  private String IsAbolish;
	  private String TenantId;
	  private String GoodsStock;
	  private String GoodsId;
	  private String Freight;
	  private String GoodsPrice;
	  private String StoreStock;
	  private String IsUnder;
	  private String OutsideBuyUrl;
	  private String GoodsPriceOriginal;
	  private String GoodsPicture;
	  private String GoodsName;
	public StoreQrcode() {
		super();
	}
	/**
	 * Thirteen String parameters in a row: the compiler cannot catch two swapped arguments, such
	 * as GoodsPrice and GoodsPriceOriginal, so call sites must follow this exact order.
	 */
	public StoreQrcode(String QuotaQuantity, String IsAbolish, String TenantId, String GoodsStock, String GoodsId,
			String Freight, String GoodsPrice, String StoreStock, String IsUnder, String OutsideBuyUrl,
			String GoodsPriceOriginal, String GoodsPicture, String GoodsName) {
		super();
		// The parameters shadow the fields by name, hence the this. prefix on every assignment.
		this.QuotaQuantity = QuotaQuantity;
		this.IsAbolish = IsAbolish;
		this.TenantId = TenantId;
		this.GoodsStock = GoodsStock;
		this.GoodsId = GoodsId;
		this.Freight = Freight;
		this.GoodsPrice = GoodsPrice;
		this.StoreStock = StoreStock;
		this.IsUnder = IsUnder;
		this.OutsideBuyUrl = OutsideBuyUrl;
		this.GoodsPriceOriginal = GoodsPriceOriginal;
		this.GoodsPicture = GoodsPicture;
		this.GoodsName = GoodsName;
	}
	public String getQuotaQuantity() {
		return QuotaQuantity;
	}
	public void setQuotaQuantity(String quotaQuantity) {
		// The parameter is lowercase, so the unqualified capitalized name here is the field
		// itself.
		QuotaQuantity = quotaQuantity;
	}
	public String getIsAbolish() {
		return IsAbolish;
	}
	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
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
	public String getFreight() {
		return Freight;
	}
	public void setFreight(String freight) {
		Freight = freight;
	}
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public String getStoreStock() {
		return StoreStock;
	}
	public void setStoreStock(String storeStock) {
		StoreStock = storeStock;
	}
	public String getIsUnder() {
		return IsUnder;
	}
	public void setIsUnder(String isUnder) {
		IsUnder = isUnder;
	}
	public String getOutsideBuyUrl() {
		return OutsideBuyUrl;
	}
	public void setOutsideBuyUrl(String outsideBuyUrl) {
		OutsideBuyUrl = outsideBuyUrl;
	}
	public String getGoodsPriceOriginal() {
		return GoodsPriceOriginal;
	}
	public void setGoodsPriceOriginal(String goodsPriceOriginal) {
		GoodsPriceOriginal = goodsPriceOriginal;
	}
	public String getGoodsPicture() {
		return GoodsPicture;
	}
	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	@Override
	public String toString() {
		// Every field is joined with plus, so null values print as the text null and the method
		// never fails on a half-filled object.
		return "storeQrcode [QuotaQuantity=" + QuotaQuantity + ", IsAbolish=" + IsAbolish + ", TenantId=" + TenantId
				+ ", GoodsStock=" + GoodsStock + ", GoodsId=" + GoodsId + ", Freight=" + Freight + ", GoodsPrice="
				+ GoodsPrice + ", StoreStock=" + StoreStock + ", IsUnder=" + IsUnder + ", OutsideBuyUrl="
				+ OutsideBuyUrl + ", GoodsPriceOriginal=" + GoodsPriceOriginal + ", GoodsPicture=" + GoodsPicture
				+ ", GoodsName=" + GoodsName + "]";
	}
	  
	
}
