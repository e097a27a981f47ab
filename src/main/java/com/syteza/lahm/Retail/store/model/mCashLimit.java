/*
 * Holds a seller's cash limit with its tenant, store and type as plain strings, read and written
 * through getters and setters that keep values as given without checks or parsing. The limit is
 * therefore text, and a caller must convert it before doing sums with it. Fields that are never
 * set stay null.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * Credit (cash) limit of a seller at one tenant or store; Type is the label shown in the list.
 */
public class mCashLimit {
	private String CashLimit;
	private String TenantId;
	private String TenantName;
	private String Type;
	private String StoreId;
	private String Findsellertype;

	public String getCashLimit() {
		return CashLimit;
	}

	public void setCashLimit(String cashLimit) {
		CashLimit = cashLimit;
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

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getFindsellertype() {
		return Findsellertype;
	}

	public void setFindsellertype(String findsellertype) {
		Findsellertype = findsellertype;
	}
}
