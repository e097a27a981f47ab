package com.syteza.oms.pos.entity;

/**
 * Result of the version check: whether to update and where the new app is.
 */
public class VersionUpdate {
	/**
	 * This is text, not a boolean. Compare its string value to decide whether to update.
	 */
	private String NeedUpdate;
	private String AppUrl;

	public String getNeedUpdate() {
		return NeedUpdate;
	}

	public void setNeedUpdate(String needUpdate) {
		NeedUpdate = needUpdate;
	}

	public String getAppUrl() {
		return AppUrl;
	}

	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}
}
