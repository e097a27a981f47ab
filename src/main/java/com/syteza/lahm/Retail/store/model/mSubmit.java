/*
 * Pairs a group tag with its product list. The setter stores the given list by reference, and the
 * list is null until set. Serializing the group succeeds only if the list's elements are
 * serializable.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cart group: the group tag and its products.
 */
public class mSubmit implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tag;
	private ArrayList<mDataBase> arrayList;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ArrayList<mDataBase> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mDataBase> arrayList) {
		this.arrayList = arrayList;
	}
}
