/*
 * Holds a supplier's id and name as Strings; each getter returns and each setter stores its field
 * unchanged.
 */
package com.syteza.oms.pos.entity;

/**
 * A goods supplier.
 */
public class SupplierEntity {
	private String SupplierId;
	private String SupplierName;

	public String getSupplierId() {
		return SupplierId;
	}

	public void setSupplierId(String supplierId) {
		SupplierId = supplierId;
	}

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}
}
