/*
 * Holds one period's sales figures as Strings behind plain accessors, so values reach the list
 * rows exactly as stored, with no formatting or number parsing here; an unset field reads back as
 * null.
 */
package com.syteza.oms.pos.entity;

/**
 * One row of the sales data list: period, amount, trade count and commission.
 */
public class ShowDataEntity {
	private String DataTime;
	private String DataMoney;
	private String DataNumber;
	private String DataCommission;

	public String getDataTime() {
		return DataTime;
	}

	public void setDataTime(String dataTime) {
		DataTime = dataTime;
	}

	public String getDataMoney() {
		return DataMoney;
	}

	public void setDataMoney(String dataMoney) {
		DataMoney = dataMoney;
	}

	public String getDataNumber() {
		return DataNumber;
	}

	public void setDataNumber(String dataNumber) {
		DataNumber = dataNumber;
	}

	public String getDataCommission() {
		return DataCommission;
	}

	public void setDataCommission(String dataCommission) {
		DataCommission = dataCommission;
	}
}
