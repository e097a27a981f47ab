/*
 * Holds summary figures for a date range as Strings: member count, trade count, total money and
 * brokerage. It also carries two string lists for a chart's X and Y axes. The accessors store and
 * hand out references directly, with no checks.
 */
package com.syteza.oms.pos.entity;

import java.util.ArrayList;

public class DataEngineHeadEntity {
	private String DateStart;
	private String DateEnd;
	private String MemberCount;
	private String TradeCount;
	private String TotalMoney;
	/**
	 * Nothing here checks that ChartY and ChartX have the same length or are non-null.
	 */
	private ArrayList<String> ChartY;
	private ArrayList<String> ChartX;
	private String Brokerage;
	public DataEngineHeadEntity(){

	}
	/**
	 * The lists are stored by reference, so later changes the caller makes to them show up in this
	 * object.
	 */
	public DataEngineHeadEntity(String dateStart, String dateEnd, String memberCount,
			String tradeCount, String totalMoney, ArrayList<String> chartY,
			ArrayList<String> chartX, String brokerage) {
		DateStart = dateStart;
		DateEnd = dateEnd;
		MemberCount = memberCount;
		TradeCount = tradeCount;
		TotalMoney = totalMoney;
		ChartY = chartY;
		ChartX = chartX;
		Brokerage = brokerage;
	}

	public String getMemberCount() {
		return MemberCount;
	}
	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}
	public String getTradeCount() {
		return TradeCount;
	}
	public void setTradeCount(String tradeCount) {
		TradeCount = tradeCount;
	}
	public String getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}
	/**
	 * Returns the stored list itself; editing it changes this entity.
	 */
	public ArrayList<String> getChartY() {
		return ChartY;
	}
	public void setChartY(ArrayList<String> chartY) {
		ChartY = chartY;
	}
	public ArrayList<String> getChartX() {
		return ChartX;
	}
	public void setChartX(ArrayList<String> chartX) {
		ChartX = chartX;
	}

	public String getDateStart() {
		return DateStart;
	}
	public void setDateStart(String dateStart) {
		DateStart = dateStart;
	}
	public String getDateEnd() {
		return DateEnd;
	}
	public void setDateEnd(String dateEnd) {
		DateEnd = dateEnd;
	}
	public String getBrokerage() {
		return Brokerage;
	}
	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}
	/**
	 * The lists print through ArrayList.toString, for example [a, b], or as null when unset.
	 */
	@Override
	public String toString() {
		return "DataEngineHeadEntity [DateStart=" + DateStart + ", DateEnd="
				+ DateEnd + ", MemberCount=" + MemberCount + ", TradeCount=" + TradeCount
				+ ", TotalMoney=" + TotalMoney + ", ChartY=" + ChartY + ", ChartX="
				+ ChartX + ", Brokerage=" + Brokerage + "]";
	}

}
