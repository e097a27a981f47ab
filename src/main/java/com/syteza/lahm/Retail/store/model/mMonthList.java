/*
 * Holds one month's statistics row as three strings. Amount and FeeTotal stay text, so they must
 * be parsed before any arithmetic.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * Trade count and total of one month.
 */
public class mMonthList {
	private String Month;
	private String Amount;
	private String FeeTotal;

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getFeeTotal() {
		return FeeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}
}
