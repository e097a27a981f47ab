/*
 * Holds an id and a name for an express company and for a courier, as four Strings. Nothing here
 * enforces that only one pair is filled, and each setter stores its value unchanged.
 */
package com.syteza.oms.pos.entity;

/**
 * A delivery choice: an express company or a courier; the other pair is empty.
 */
public class StartTradeEntity {
	private String ExpressId;
	private String ExpressName;
	private String CourierId;
	private String CourierName;

	public String getExpressId() {
		return ExpressId;
	}

	public void setExpressId(String expressId) {
		ExpressId = expressId;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getCourierId() {
		return CourierId;
	}

	public void setCourierId(String courierId) {
		CourierId = courierId;
	}

	public String getCourierName() {
		return CourierName;
	}

	public void setCourierName(String courierName) {
		CourierName = courierName;
	}
}
