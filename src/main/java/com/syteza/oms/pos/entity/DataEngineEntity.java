/*
 * Carries one set of store totals (member count, trade count and total money) for the Day field,
 * all as Strings with plain accessors.
 */
package com.syteza.oms.pos.entity;

public class DataEngineEntity{
	private String MemberCount;
	private String TradeCount;
	private String TotalMoney;
	private String Day;
	
	/**
	 * Leaves all four fields null.
	 */
	public DataEngineEntity(){}
	/**
	 * Takes four String parameters in the order member count, trade count, total money, day; the
	 * compiler does not catch a swap.
	 */
	public DataEngineEntity(String memberCount, String tradeCount,
			String totalMoney, String day) {
		MemberCount = memberCount;
		TradeCount = tradeCount;
		TotalMoney = totalMoney;
		Day = day;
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
	public String getDay() {
		return Day;
	}
	public void setDay(String day) {
		Day = day;
	}


	@Override
	public String toString() {
		return "DataEngineEntity [MemberCount=" + MemberCount + ", TradeCount=" + TradeCount
				+ ", TotalMoney=" + TotalMoney + ", Day=" + Day + "]";
	}



}
