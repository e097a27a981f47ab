/*
 * Holds one warehouse record summary as eight strings: id, amount, type id and type name, action,
 * creation time, operator id and operation name. It has empty and full constructors, getters,
 * setters and toString, and no value is parsed or checked.
 */
package com.syteza.oms.pos.entity;

public class WarehouseRecordEntity {
	private String Amount;
	private String TypeName;
	private String Action;
	private String CreateTime;
	private String TypeId;
	private String OperId;
	private String OperationName;
	private String Id;
	public WarehouseRecordEntity() {
		super();
	}
	/**
	 * Id comes first here although it is declared last among the fields, so positional call sites
	 * must put it before Amount; all arguments are strings, so a misplaced one still compiles.
	 */
	public WarehouseRecordEntity(String Id,String Amount, String TypeName, String Action, String CreateTime, String TypeId, String OperId,
			String OperationName) {
		super();
		// The parameters shadow the same-named fields, hence this. on each assignment.
		this.Id = Id;
		this.Amount = Amount;
		this.TypeName = TypeName;
		this.Action = Action;
		this.CreateTime = CreateTime;
		this.TypeId = TypeId;
		this.OperId = OperId;
		this.OperationName = OperationName;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getAction() {
		return Action;
	}
	public void setAction(String action) {
		Action = action;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getOperId() {
		return OperId;
	}
	public void setOperId(String operId) {
		OperId = operId;
	}
	public String getOperationName() {
		return OperationName;
	}
	public void setOperationName(String operationName) {
		OperationName = operationName;
	}
	@Override
	public String toString() {
		// toString also lists Id first, and null fields print as the text null.
		return "WarehouseRecordEntity [Id=" + Id + ", Amount=" + Amount + ", TypeName=" + TypeName + ", Action=" + Action
				+ ", CreateTime=" + CreateTime + ", TypeId=" + TypeId + ", OperId=" + OperId + ", OperationName="
				+ OperationName + "]";
	}
	
}
