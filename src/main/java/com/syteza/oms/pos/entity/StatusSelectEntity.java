/*
 * Describes one selectable entry (image, title, company, tenant id, store URL and store QR code
 * URL, plus an mPayConfigdata object) with a boolean selectFlag that callers toggle. The
 * constructor fills every field except selectFlag, so each new instance starts unselected until
 * setSelectFlag is called.
 */
package com.syteza.oms.pos.entity;

import com.syteza.lahm.Retail.store.model.mPayConfigdata;

public class StatusSelectEntity {
	
	private boolean selectFlag = false;
	private String imgUil;
	private String title;
	private String company;
	/**
	 * The mPayConfigdata reference is stored and returned as is, so a change made through one
	 * holder is seen by every holder of the same object.
	 */
	private mPayConfigdata mPayConfigdata;
	private String TenantId;
	private String UrlStore;
	private String UrlStoreQrcode;
	public StatusSelectEntity() {
		
	}
	public StatusSelectEntity(String imgUil, String title, String company,
			mPayConfigdata mPayConfigdata, String tenantId, String urlStore, String urlStoreQrcode) {
		super();
		this.imgUil = imgUil;
		this.title = title;
		this.company = company;
		this.mPayConfigdata = mPayConfigdata;
		TenantId = tenantId;
		UrlStore = urlStore;
		UrlStoreQrcode = urlStoreQrcode;
	}
	public String getUrlStore() {
		return UrlStore;
	}

	public void setUrlStore(String urlStore) {
		UrlStore = urlStore;
	}

	public String getUrlStoreQrcode() {
		return UrlStoreQrcode;
	}

	public void setUrlStoreQrcode(String urlStoreQrcode) {
		UrlStoreQrcode = urlStoreQrcode;
	}

	public String getImgUil() {
		return imgUil;
	}
	public void setImgUil(String imgUil) {
		this.imgUil = imgUil;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCompany() {
		return company;
	}
	

	public mPayConfigdata getmPayConfigdata() {
		return mPayConfigdata;
	}
	public void setmPayConfigdata(mPayConfigdata mPayConfigdata) {
		this.mPayConfigdata = mPayConfigdata;
	}
	
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public boolean isSelectFlag() {
		return selectFlag;
	}
	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}
	@Override
	public String toString() {
		// Embeds mPayConfigdata's own toString output and lists selectFlag last, though it is
		// declared first.
		return "StatusSelectEntity [imgUil=" + imgUil + ", title=" + title + ", company=" + company + ", mPayConfigdata="
				+ mPayConfigdata + ", TenantId=" + TenantId + ", UrlStore=" + UrlStore + ", UrlStoreQrcode="
				+ UrlStoreQrcode + ", selectFlag=" + selectFlag + "]";
	}

	
}
