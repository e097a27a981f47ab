/*
 * Groups one tenant's identity and seller type with a single mStoreListdata entry, a list of such
 * entries and an mPayConfigdata value; nothing links the single entry to the list, so each is set
 * separately.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

public class mStoreList {

	private String TenantId,TenantName,SellerType;
	
	private mPayConfigdata mPayConfigdata;
	private mStoreListdata mStoreListdata;
	/**
	 * The getter hands back this same list reference, so changes made through it are seen here.
	 */
	private ArrayList<mStoreListdata> arrayList;
	
	public ArrayList<mStoreListdata> getArrayList() {
		return arrayList;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public void setArrayList(ArrayList<mStoreListdata> arrayList) {
		this.arrayList = arrayList;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getTenantName() {
		return TenantName;
	}

	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}

	public mPayConfigdata getmPayConfigdata() {
		return mPayConfigdata;
	}

	public void setmPayConfigdata(mPayConfigdata mPayConfigdata) {
		this.mPayConfigdata = mPayConfigdata;
	}

	public mStoreListdata getmStoreListdata() {
		return mStoreListdata;
	}

	public void setmStoreListdata(mStoreListdata mStoreListdata) {
		this.mStoreListdata = mStoreListdata;
	}

	/**
	 * Prints under the label mStoreListbyId and leaves out SellerType and the list.
	 */
	@Override
	public String toString() {
		return "mStoreListbyId [TenantId=" + TenantId + ", TenantName=" + TenantName + ", mPayConfigdata="
				+ mPayConfigdata + ", mStoreListdata=" + mStoreListdata + "]";
	}

	
}
