/*
 * Holds the sales screen's six head figures, three for the week and three all-time, each as a
 * String behind a plain getter and setter.
 */
package com.syteza.oms.pos.entity;

/**
 * Head of the sales data screen: this week's and all-time totals.
 */
public class ShowDataHeadEntity {
	/**
	 * Week and total figures are separate fields with no link between them, so nothing here keeps
	 * a total at least as large as its week value; each is stored exactly as set.
	 */
	private String MoneyWeek;
	private String TradeWeek;
	private String BrokerageWeek;
	private String MoneyTotal;
	private String TradeTotal;
	private String BrokerageTotal;

	public String getMoneyWeek() {
		return MoneyWeek;
	}

	public void setMoneyWeek(String moneyWeek) {
		MoneyWeek = moneyWeek;
	}

	public String getTradeWeek() {
		return TradeWeek;
	}

	public void setTradeWeek(String tradeWeek) {
		TradeWeek = tradeWeek;
	}

	public String getBrokerageWeek() {
		return BrokerageWeek;
	}

	public void setBrokerageWeek(String brokerageWeek) {
		BrokerageWeek = brokerageWeek;
	}

	public String getMoneyTotal() {
		return MoneyTotal;
	}

	public void setMoneyTotal(String moneyTotal) {
		MoneyTotal = moneyTotal;
	}

	public String getTradeTotal() {
		return TradeTotal;
	}

	public void setTradeTotal(String tradeTotal) {
		TradeTotal = tradeTotal;
	}

	public String getBrokerageTotal() {
		return BrokerageTotal;
	}

	public void setBrokerageTotal(String brokerageTotal) {
		BrokerageTotal = brokerageTotal;
	}
}
