/*
 * Holds one earnings entry as strings: state, money amount, creation time, the related trade id
 * and the entry's own id. It has plain accessors and no parsing or validation.
 */
package com.syteza.lahm.Retail.store.model;

public class mEarnDetail {
	/**
	 * State and Money are kept exactly as given; nothing in this class interprets or converts
	 * them.
	 */
	private String State;
	private String Money;
    private String TimeCreate;
    private String TradeId;
    private String Id;
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}

}
