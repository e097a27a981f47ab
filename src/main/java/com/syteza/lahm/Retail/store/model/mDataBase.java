/*
 * Serializable record of one product line: product id, store and tenant ids, name, image, price,
 * freight, receive method and total, all held as strings. The fields are public as well as wrapped
 * by getters and setters, so callers can read or write them directly. Nothing here derives Total
 * from Price or Freight.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

public class mDataBase implements Serializable {
	/**
	 * An explicit version id means the JVM does not compute one from the class shape. It must
	 * change when a field change makes older serialized data incompatible.
	 */
	private static final long serialVersionUID = 1L;
	public String PID;
	public String StoreId;
	public String TenantId ;
	public String ProName ;
	public String ProImage;
	public String Price ;	
	public String Freight;
	public String ReceiveMethod;
	public String Total ;
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public String getProImage() {
		return ProImage;
	}
	public void setProImage(String proImage) {
		ProImage = proImage;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getFreight() {
		return Freight;
	}
	public void setFreight(String freight) {
		Freight = freight;
	}
	public String getReceiveMethod() {
		return ReceiveMethod;
	}
	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	
}
