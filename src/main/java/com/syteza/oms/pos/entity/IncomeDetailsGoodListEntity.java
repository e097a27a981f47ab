/*
 * One goods row in an IncomeDetailsEntity's list: picture, payable price, quantity and name, all
 * Strings set by the four-argument constructor or the setters and returned unchanged.
 */
package com.syteza.oms.pos.entity;

public class IncomeDetailsGoodListEntity {
	/**商品图片*/
	private String GoodsPicture;
	/**应付金额*/
	private String PriceFinal;
	/**商品数量*/
	private String Amount;
	/**商品名称*/
	private String GoodsName;

	public IncomeDetailsGoodListEntity() {

	}
	
	/**
	 * Argument order is picture, price, amount, name; since all four are Strings, swapping price
	 * and amount still compiles and goes unnoticed.
	 */
	public IncomeDetailsGoodListEntity(String goodsPicture, String priceFinal, String amount, String goodsName) {
		super();
		GoodsPicture = goodsPicture;
		PriceFinal = priceFinal;
		Amount = amount;
		GoodsName = goodsName;
	}
	
	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getPriceFinal() {
		return PriceFinal;
	}

	public void setPriceFinal(String priceFinal) {
		PriceFinal = priceFinal;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	
	@Override
	public String toString() {
		return "IncomeDetailsGoodListEntity [GoodsPicture=" + GoodsPicture + ", PriceFinal=" + PriceFinal + ", Amount="
				+ Amount + ", GoodsName=" + GoodsName + "]";
	}

	

	
	

}
