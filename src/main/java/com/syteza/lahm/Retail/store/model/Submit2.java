/*
 * Wraps one list of mSubmit entries; the field stays null until setArrayList is called.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

public class Submit2 {
	private ArrayList<mSubmit> arrayList;

	public ArrayList<mSubmit> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mSubmit> arrayList) {
		this.arrayList = arrayList;
	}
}
