/*
 * Holds one notice as string fields, together with a parsed template object and a checked flag
 * used by the list screen. The raw template string and the template object are independent fields,
 * so setting either leaves the other unchanged. Every string field is null until set.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * One notice of the notice list; checked is the row's selection state in edit mode.
 */
public class mNoticedata {
	private String InformId;
	private String InformType;
	private String SellerId;
	private String Summary;
	private String Title;
	private String CreateTime;
	/**
	 * IsBossSend and IsManager are flags held as text, so callers must compare them as strings.
	 */
	private String IsBossSend;
	private String OperUserId;
	private String BizType;
	private String TenantId;
	private String StoreId;
	private String SellerType;
	private String OperUserName;
	private String DetailId;
	private String IsManager;
	/**
	 * The raw template text is kept apart from templateContent. Code that parses this string must
	 * store the result through setTemplateContent, because nothing here does it.
	 */
	private String TemplateContentString;
	private TemplateContent templateContent;
	/**
	 * A primitive boolean, so every new notice starts unselected. It is the only field with an
	 * is-style getter.
	 */
	private boolean checked;

	public String getInformId() {
		return InformId;
	}

	public void setInformId(String informId) {
		InformId = informId;
	}

	public String getInformType() {
		return InformType;
	}

	public void setInformType(String informType) {
		InformType = informType;
	}

	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getIsBossSend() {
		return IsBossSend;
	}

	public void setIsBossSend(String isBossSend) {
		IsBossSend = isBossSend;
	}

	public String getOperUserId() {
		return OperUserId;
	}

	public void setOperUserId(String operUserId) {
		OperUserId = operUserId;
	}

	public String getBizType() {
		return BizType;
	}

	public void setBizType(String bizType) {
		BizType = bizType;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public String getOperUserName() {
		return OperUserName;
	}

	public void setOperUserName(String operUserName) {
		OperUserName = operUserName;
	}

	public String getDetailId() {
		return DetailId;
	}

	public void setDetailId(String detailId) {
		DetailId = detailId;
	}

	public String getIsManager() {
		return IsManager;
	}

	public void setIsManager(String isManager) {
		IsManager = isManager;
	}

	public String getTemplateContentString() {
		return TemplateContentString;
	}

	public void setTemplateContentString(String templateContentString) {
		TemplateContentString = templateContentString;
	}

	public TemplateContent getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(TemplateContent templateContent) {
		this.templateContent = templateContent;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
