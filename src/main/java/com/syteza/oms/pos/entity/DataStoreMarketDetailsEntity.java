/*
 * Holds sales figures for one goods item (id, name, picture, total money and sales count), all as
 * Strings with plain accessors and no validation.
 */
package com.syteza.oms.pos.entity;

public class DataStoreMarketDetailsEntity {
	private String  GoodsId;
	private String	GoodsName;
	private String	GoodsPicture;
	private String	TotalMoney;
	private String  SalesCount;
	
	/**
	 * Leaves every field null.
	 */
	public DataStoreMarketDetailsEntity(){}

	/**
	 * The order is id, name, picture, money, sales count; all are Strings, so a swap compiles
	 * silently. The explicit super() only runs Object's constructor.
	 */
	public DataStoreMarketDetailsEntity(String goodsId, String goodsName,
			String goodsPicture, String totalMoney, String salesCount) {
		super();
		GoodsId = goodsId;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		TotalMoney = totalMoney;
		SalesCount = salesCount;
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

	public String getTotalMoney() {
		return TotalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}

	public String getSalesCount() {
		return SalesCount;
	}

	public void setSalesCount(String salesCount) {
		SalesCount = salesCount;
	}

	/**
	 * Shows every field, with null printed as null.
	 */
	@Override
	public String toString() {
		return "DataStoreMarketDetailsEntity [GoodsId=" + GoodsId
				+ ", GoodsName=" + GoodsName + ", GoodsPicture=" + GoodsPicture
				+ ", TotalMoney=" + TotalMoney + ", SalesCount=" + SalesCount
				+ "]";
	}
	
	
	
	
}
