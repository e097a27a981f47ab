/*
 * Pairs a Year string with a list of mMonthList entries; the list is stored and returned by
 * reference and is null until set.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

public class mmMonthList {
	private String Year;
	private ArrayList<mMonthList> monthLists;

	

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public ArrayList<mMonthList> getMonthLists() {
		return monthLists;
	}

	public void setMonthLists(ArrayList<mMonthList> monthLists) {
		this.monthLists = monthLists;
	}

}
