/*
 * Holds one unsettled commission as four Strings behind plain accessors. Nothing here parses the
 * amounts or relates the own share to the order amount, and an unset field reads back as null.
 */
package com.syteza.oms.pos.entity;

/**
 * An unsettled commission: own share, order amount and order number.
 */
public class ServantUndoneEntity {
	private String Id;
	private String OneselfMoney;
	private String OrderMoney;
	private String OrderNumber;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOneselfMoney() {
		return OneselfMoney;
	}

	public void setOneselfMoney(String oneselfMoney) {
		OneselfMoney = oneselfMoney;
	}

	public String getOrderMoney() {
		return OrderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		OrderMoney = orderMoney;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
}
