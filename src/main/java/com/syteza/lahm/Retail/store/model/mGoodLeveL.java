package com.syteza.lahm.Retail.store.model;

/**
 * Product id and price of one cart line, sent when a trade is created.
 */
public class mGoodLeveL {
	/**
	 * Price is kept as text exactly as set; nothing here parses or checks it.
	 */
	private String Pid;
	private String Price;

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
