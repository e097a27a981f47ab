/*
 * Groups one tenant's id, logo and name with an mPayConfigdata object and a list of
 * StoreListEntity stores, storing each value exactly as given by the constructor or setters.
 */
package com.syteza.oms.pos.entity;

import com.syteza.lahm.Retail.store.model.mPayConfigdata;

import java.util.List;

public class StatusSelectNewEntity {
	private String TenantId;//租户id
	private String StoreLogo;//LOGO图片	
	private String TenantName;//公司名称
	private mPayConfigdata mPayConfigdata;
	private List<StoreListEntity> mStoreList;
	
	public StatusSelectNewEntity() {
	}
	/**
	 * The fully qualified parameter type is the same mPayConfigdata class as the import, so
	 * callers pass the type the getter returns.
	 */
	public StatusSelectNewEntity(String tenantId, String storeLogo, String tenantName,
			com.syteza.lahm.Retail.store.model.mPayConfigdata mPayConfigdata, List<StoreListEntity> mStoreList) {
		super();
		TenantId = tenantId;
		StoreLogo = storeLogo;
		TenantName = tenantName;
		this.mPayConfigdata = mPayConfigdata;
		this.mStoreList = mStoreList;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getStoreLogo() {
		return StoreLogo;
	}
	public void setStoreLogo(String storeLogo) {
		StoreLogo = storeLogo;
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
	/**
	 * Returns the stored list reference itself, or null when neither the constructor nor
	 * setmStoreList supplied one; check before iterating.
	 */
	public List<StoreListEntity> getmStoreList() {
		return mStoreList;
	}
	public void setmStoreList(List<StoreListEntity> mStoreList) {
		this.mStoreList = mStoreList;
	}
	@Override
	public String toString() {
		return "StatusSelectNewEntity [TenantId=" + TenantId + ", StoreLogo=" + StoreLogo + ", TenantName=" + TenantName
				+ ", mPayConfigdata=" + mPayConfigdata + ", mStoreList=" + mStoreList + "]";
	}
	

	
}
