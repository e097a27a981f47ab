/*
 * Records one cash-related operation as sixteen text fields. These cover who acted and on what
 * object, the amount, the change type, the linked trade, tenant and store ids, a serial number, a
 * cash reserve figure and a creation time. Objects are either built empty and filled through
 * setters or built in one call through the full constructor, then read through getters, and
 * toString prints every field. Nothing is computed or checked, so Money and CashReserve remain
 * strings that callers must parse before any arithmetic.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

public class TradeLimitEntity implements Serializable {
	/**
	 * A fixed version id keeps streams written before a field was added readable after the change,
	 * and standard serialization then leaves the new field null; change it only when old streams
	 * must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String ClerkId;
	private String OperName;
	private String OperId;
	private String Money;
	private String OperObjName;
	private String ChangeType;
	private String OperObjId;
	private String SerialNumber;
	private String TradeId;
	private String TenantId;
	private String StoreId;
	private String TimeCreate;
	private String Id;
	private String CashReserve;
	private String ActionObjectTitle;
	private String ActionObjectName;
	public TradeLimitEntity() {
		super();
	}
	/**
	 * Sixteen String parameters with no type difference between them, so the compiler accepts any
	 * swapped pair; keep call sites in this exact order.
	 */
	public TradeLimitEntity(String ClerkId, String OperName, String OperId, String Money, String OperObjName,
			String ChangeType, String OperObjId, String SerialNumber, String TradeId, String TenantId, String StoreId,
			String TimeCreate, String Id, String CashReserve, String ActionObjectTitle, String ActionObjectName) {
		super();
		// Each parameter has the same name as its field, so without this. the assignment would
		// write the parameter back to itself and leave the field null.
		this.ClerkId = ClerkId;
		this.OperName = OperName;
		this.OperId = OperId;
		this.Money = Money;
		this.OperObjName = OperObjName;
		this.ChangeType = ChangeType;
		this.OperObjId = OperObjId;
		this.SerialNumber = SerialNumber;
		this.TradeId = TradeId;
		this.TenantId = TenantId;
		this.StoreId = StoreId;
		this.TimeCreate = TimeCreate;
		this.Id = Id;
		this.CashReserve = CashReserve;
		this.ActionObjectTitle = ActionObjectTitle;
		this.ActionObjectName = ActionObjectName;
	}
	public String getClerkId() {
		return ClerkId;
	}
	public void setClerkId(String clerkId) {
		// The lowercase parameter differs from the capitalized field, so the bare name on the left
		// is the field.
		ClerkId = clerkId;
	}
	public String getOperName() {
		return OperName;
	}
	public void setOperName(String operName) {
		OperName = operName;
	}
	public String getOperId() {
		return OperId;
	}
	public void setOperId(String operId) {
		OperId = operId;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getOperObjName() {
		return OperObjName;
	}
	public void setOperObjName(String operObjName) {
		OperObjName = operObjName;
	}
	public String getChangeType() {
		return ChangeType;
	}
	public void setChangeType(String changeType) {
		ChangeType = changeType;
	}
	public String getOperObjId() {
		return OperObjId;
	}
	public void setOperObjId(String operObjId) {
		OperObjId = operObjId;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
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
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCashReserve() {
		return CashReserve;
	}
	public void setCashReserve(String cashReserve) {
		CashReserve = cashReserve;
	}
	public String getActionObjectTitle() {
		return ActionObjectTitle;
	}
	public void setActionObjectTitle(String actionObjectTitle) {
		ActionObjectTitle = actionObjectTitle;
	}
	public String getActionObjectName() {
		return ActionObjectName;
	}
	public void setActionObjectName(String actionObjectName) {
		ActionObjectName = actionObjectName;
	}
	/**
	 * Static accessor that returns the fixed version id, not any per-object value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Concatenation turns null fields into the text null, so partly filled records can still
		// be logged.
		return "TradeLimitEntity [ClerkId=" + ClerkId + ", OperName=" + OperName + ", OperId=" + OperId + ", Money="
				+ Money + ", OperObjName=" + OperObjName + ", ChangeType=" + ChangeType + ", OperObjId=" + OperObjId
				+ ", SerialNumber=" + SerialNumber + ", TradeId=" + TradeId + ", TenantId=" + TenantId + ", StoreId="
				+ StoreId + ", TimeCreate=" + TimeCreate + ", Id=" + Id + ", CashReserve=" + CashReserve
				+ ", ActionObjectTitle=" + ActionObjectTitle + ", ActionObjectName=" + ActionObjectName + "]";
	}

	
}
