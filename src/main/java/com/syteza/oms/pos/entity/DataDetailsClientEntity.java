/*
 * Plain holder for one member row. Each getter returns its field and each setter stores its
 * argument unchanged, so all values, counts and amounts included, stay as Strings for display.
 */
package com.syteza.oms.pos.entity;

/**
 * One member row of the store data details: name, phone, trade count, amount and time.
 */
public class DataDetailsClientEntity {
	private String ClientName;
	private String ClientPhone;
	/**
	 * Holds the trade count as text, so callers that need a number must parse it themselves; an
	 * unset value reads back as null.
	 */
	private String Clientnumber;
	private String ClientMoney;
	private String ClientTime;

	public String getClientName() {
		return ClientName;
	}

	public void setClientName(String clientName) {
		ClientName = clientName;
	}

	public String getClientPhone() {
		return ClientPhone;
	}

	public void setClientPhone(String clientPhone) {
		ClientPhone = clientPhone;
	}

	public String getClientnumber() {
		return Clientnumber;
	}

	public void setClientnumber(String clientnumber) {
		Clientnumber = clientnumber;
	}

	public String getClientMoney() {
		return ClientMoney;
	}

	public void setClientMoney(String clientMoney) {
		ClientMoney = clientMoney;
	}

	public String getClientTime() {
		return ClientTime;
	}

	public void setClientTime(String clientTime) {
		ClientTime = clientTime;
	}
}
