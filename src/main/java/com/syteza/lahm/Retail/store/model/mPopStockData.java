package com.syteza.lahm.Retail.store.model;

/**
 * One line of the stock popup: picture, name and quantity.
 */
public class mPopStockData {
	private String Icon;
	private String Name;
	/**
	 * Num is text and must be parsed before quantities are compared or added.
	 */
	private String Num;

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
}
