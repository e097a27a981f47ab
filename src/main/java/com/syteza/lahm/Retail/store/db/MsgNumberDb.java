/*
 * Plain holder for one tenant's unread-message counters: commission, system and indent counts.
 * DBhelper.selectMsgNumber fills it through the setters from a row of the unMessages table.
 */
package com.syteza.lahm.Retail.store.db;

public class MsgNumberDb {
	private String TenantId;
	private int comNumber;
	private int systemNumber;
	private int indentNumber;

	/**
	 * Leaves the three counts at 0 and TenantId null until the setters run.
	 */
	public MsgNumberDb() {

	}

	/**
	 * The parameter order is commission, system, indent. This differs from the table's column
	 * order (commission, indent, system), so positional calls must follow this signature.
	 */
	public MsgNumberDb(String TenantId, int comNumber, int systemNumber,
			int indentNumber) {
		this.TenantId = TenantId;
		this.comNumber = comNumber;
		this.systemNumber = systemNumber;
		this.indentNumber = indentNumber;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public int getComNumber() {
		return comNumber;
	}

	public void setComNumber(int comNumber) {
		this.comNumber = comNumber;
	}

	public int getSystemNumber() {
		return systemNumber;
	}

	public void setSystemNumber(int systemNumber) {
		this.systemNumber = systemNumber;
	}

	public int getIndentNumber() {
		return indentNumber;
	}

	public void setIndentNumber(int indentNumber) {
		this.indentNumber = indentNumber;
	}

	@Override
	public String toString() {
		return "MsgNumberDb [TenantId=" + TenantId + ", comNumber="
				+ comNumber + ", systemNumber=" + systemNumber
				+ ", indentNumber=" + indentNumber + "]";
	}

}
