/*
 * Holds one goods line for shipping as strings: IndentId, the ordered and sent amounts, name,
 * price and barcode. It is Serializable with no explicit version id. Nothing relates AmountSend to
 * Amount, so callers work out any remaining quantity, such as 3 ordered minus 1 sent.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

public class mGoodsList implements Serializable {
	private String IndentId, Amount, AmountSend,GoodsName;

	public String getGoodsPrice() {
		return GoodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}

	private String GoodsPrice;
	
	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}
	
	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getAmountSend() {
		return AmountSend;
	}

	public void setAmountSend(String amountSend) {
		AmountSend = amountSend;
	}

	public String getIndentId() {
		return IndentId;
	}

	public void setIndentId(String indentId) {
		IndentId = indentId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	private String Barcode;	
}
