/*
 * Holds the four home page figures as Strings behind plain getters and setters, with no parsing,
 * rounding or defaults, so an unset figure reads back as null.
 */
package com.syteza.oms.pos.entity;

/**
 * Home page counters of the logged-in seller.
 */
public class HomeMainEntity {
	private String Brokerage;
	private String TodayBrokerage;
	private String TodayTradeCount;
	/**
	 * Unsent trades of the seller, kept as text like the counts above it.
	 */
	private String UnsentTradeCount;

	public String getBrokerage() {
		return Brokerage;
	}

	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}

	public String getTodayBrokerage() {
		return TodayBrokerage;
	}

	public void setTodayBrokerage(String todayBrokerage) {
		TodayBrokerage = todayBrokerage;
	}

	public String getTodayTradeCount() {
		return TodayTradeCount;
	}

	public void setTodayTradeCount(String todayTradeCount) {
		TodayTradeCount = todayTradeCount;
	}

	public String getUnsentTradeCount() {
		return UnsentTradeCount;
	}

	public void setUnsentTradeCount(String unsentTradeCount) {
		UnsentTradeCount = unsentTradeCount;
	}
}
