/*
 * Carries one tenant's commission figures as plain strings, with a getter and setter for each
 * field and a toString that prints all four fields in declaration order.
 */
package com.syteza.lahm.Retail.store.model;

public class mBrokerage {
	private String TenantId;//商家ID
	private String TenantName;//商家名称
	private String Brokerage;//佣金
	private String BrokerageExtractLimit;//本笔交易最大可提佣金
	/**
	 * String concatenation prints unset fields as the word null instead of failing, and no amount
	 * is parsed, so the values print exactly as they were stored.
	 */
	@Override
	public String toString() {
		return "mBrokerage [TenantId=" + TenantId + ", TenantName="
				+ TenantName + ", Brokerage=" + Brokerage
				+ ", BrokerageExtractLimit=" + BrokerageExtractLimit + "]";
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
	public String getBrokerage() {
		return Brokerage;
	}
	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}
	public String getBrokerageExtractLimit() {
		return BrokerageExtractLimit;
	}
	public void setBrokerageExtractLimit(String brokerageExtractLimit) {
		BrokerageExtractLimit = brokerageExtractLimit;
	}
	


}
