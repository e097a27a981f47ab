/*
 * Holds six daily and monthly summary figures as Strings with plain accessors; nothing parses
 * them, so any numeric use needs conversion by the caller, and a figure never set stays null.
 */
package com.syteza.lahm.Retail.store.model;

public class mToday {

	/**
	 * Figures go in and come out as text, so formatting such as decimal places is whatever the
	 * setter was given.
	 */
	private String TotalPriceDay,TotalCountDay,TotalCustomerCountDay,TotalCountMonth,TodayPv,TodayVisitor;

	public String getTotalPriceDay() {
		return TotalPriceDay;
	}

	public void setTotalPriceDay(String totalPriceDay) {
		TotalPriceDay = totalPriceDay;
	}

	public String getTotalCountDay() {
		return TotalCountDay;
	}

	public void setTotalCountDay(String totalCountDay) {
		TotalCountDay = totalCountDay;
	}

	public String getTotalCustomerCountDay() {
		return TotalCustomerCountDay;
	}

	public void setTotalCustomerCountDay(String totalCustomerCountDay) {
		TotalCustomerCountDay = totalCustomerCountDay;
	}

	public String getTotalCountMonth() {
		return TotalCountMonth;
	}

	public void setTotalCountMonth(String totalCountMonth) {
		TotalCountMonth = totalCountMonth;
	}

	public String getTodayPv() {
		return TodayPv;
	}

	public void setTodayPv(String todayPv) {
		TodayPv = todayPv;
	}

	public String getTodayVisitor() {
		return TodayVisitor;
	}

	public void setTodayVisitor(String todayVisitor) {
		TodayVisitor = todayVisitor;
	}

	/**
	 * Prints all six fields in declaration order; a null figure appears as the text null.
	 */
	@Override
	public String toString() {
		return "mToday [TotalPriceDay=" + TotalPriceDay + ", TotalCountDay=" + TotalCountDay
				+ ", TotalCustomerCountDay=" + TotalCustomerCountDay + ", TotalCountMonth=" + TotalCountMonth
				+ ", TodayPv=" + TodayPv + ", TodayVisitor=" + TodayVisitor + "]";
	}
	
	
}
