/*
 * Holds one detailed warehouse movement line as nine strings: barcode, amount, operator name, type
 * id and type name, action, creation time, supplier name and goods name. It is filled through the
 * full constructor or through setters, and read back through getters and toString. The amount and
 * the time are kept as the given text, so sorting or summing them requires parsing by the caller.
 * Unlike WarehouseEntity, it does not implement Serializable.
 */
package com.syteza.oms.pos.entity;

public class WarehouseRecordDetailEntity {
	private String Barcode;
	private String Amount;
	private String OperName;
	private String TypeId;
	private String Action;
	private String CreateTime;
	private String TypeName;
	private String SupplierName;
	private String GoodsName;
	public WarehouseRecordDetailEntity() {
		super();
	}
	/**
	 * Nine String parameters whose order must match, because swapped arguments such as TypeId and
	 * TypeName compile without warning.
	 */
	public WarehouseRecordDetailEntity(String Barcode, String Amount, String OperName, String TypeId, String Action,
			String CreateTime, String TypeName, String SupplierName, String GoodsName) {
		super();
		// The this. prefix is needed because each parameter hides the field of the same name.
		this.Barcode = Barcode;
		this.Amount = Amount;
		this.OperName = OperName;
		this.TypeId = TypeId;
		this.Action = Action;
		this.CreateTime = CreateTime;
		this.TypeName = TypeName;
		this.SupplierName = SupplierName;
		this.GoodsName = GoodsName;
	}
	public String getBarcode() {
		return Barcode;
	}
	public void setBarcode(String barcode) {
		Barcode = barcode;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getOperName() {
		return OperName;
	}
	public void setOperName(String operName) {
		OperName = operName;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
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
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getSupplierName() {
		return SupplierName;
	}
	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	@Override
	public String toString() {
		// Null fields print as the text null rather than causing an exception.
		return "WarehouseRecordDetailEntity [Barcode=" + Barcode + ", Amount=" + Amount + ", OperName=" + OperName
				+ ", TypeId=" + TypeId + ", Action=" + Action + ", CreateTime=" + CreateTime + ", TypeName=" + TypeName
				+ ", SupplierName=" + SupplierName + ", GoodsName=" + GoodsName + "]";
	}
}
