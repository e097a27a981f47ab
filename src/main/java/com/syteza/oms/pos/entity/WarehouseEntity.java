/*
 * Holds one goods stock entry as five strings (id, picture, store stock, name and barcode), with
 * constructors, getters, setters and toString; stock stays a string and is never parsed here.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class layout.
 */
public class WarehouseEntity implements Serializable{
private String GoodsId;
private String GoodsPicture;
private String StoreStock;
private String GoodsName;
private String Barcode;
public WarehouseEntity() {
	super();
}
/**
 * The parameters are lowercase while the fields are capitalized, so the bare names on the left
 * write the fields without needing this.
 */
public WarehouseEntity(String goodsId, String goodsPicture, String storeStock, String goodsName, String barcode) {
	super();
	GoodsId = goodsId;
	GoodsPicture = goodsPicture;
	StoreStock = storeStock;
	GoodsName = goodsName;
	Barcode = barcode;
}
public String getGoodsId() {
	return GoodsId;
}
public void setGoodsId(String goodsId) {
	GoodsId = goodsId;
}
public String getGoodsPicture() {
	return GoodsPicture;
}
public void setGoodsPicture(String goodsPicture) {
	GoodsPicture = goodsPicture;
}
public String getStoreStock() {
	return StoreStock;
}
public void setStoreStock(String storeStock) {
	StoreStock = storeStock;
}
public String getGoodsName() {
	return GoodsName;
}
public void setGoodsName(String goodsName) {
	GoodsName = goodsName;
}

public String getBarcode() {
	return Barcode;
}
public void setBarcode(String barcode) {
	Barcode = barcode;
}
@Override
public String toString() {
	return "WarehouseEntity [GoodsId=" + GoodsId + ", GoodsPicture=" + GoodsPicture + ", StoreStock=" + StoreStock
			+ ", GoodsName=" + GoodsName + ", Barcode=" + Barcode + "]";
}




}
