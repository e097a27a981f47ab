/*
 * Holds one store entry as six String fields with plain accessors; values are stored as given, so
 * flags such as IsManager stay text that callers compare as strings, and any field never set stays
 * null.
 */
package com.syteza.lahm.Retail.store.model;

public class mStoreListdata {

	/**
	 * StoreList is a plain String here like the rest, not a collection.
	 */
	private String StoreList,StoreId,StoreName,IsManager,SellerType,TenantId;

	/**
	 * Prints all six fields in declaration order, with null ones shown as the text null.
	 */
	@Override
	public String toString() {
		return "mStoreListdata [StoreList=" + StoreList + ", StoreId=" + StoreId + ", StoreName=" + StoreName
				+ ", IsManager=" + IsManager + ", SellerType=" + SellerType + ", TenantId=" + TenantId + "]";
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getStoreList() {
		return StoreList;
	}

	public void setStoreList(String storeList) {
		StoreList = storeList;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getIsManager() {
		return IsManager;
	}

	public void setIsManager(String isManager) {
		IsManager = isManager;
	}
	
	
	
}
