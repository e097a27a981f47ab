/*
 * Mutable holder for one promotion rule record: ids, name, type, way and tag, the target object
 * type and value, a threshold price, a reduction, a discount, a free-freight flag and a validity
 * window. Every field is a String set and read through plain accessors. Nothing is computed or
 * checked here, and toString dumps the whole state.
 */
package com.syteza.lahm.Retail.store.model;

public class mTradeLevel {
	
	/**
	 * Reduce, FullPrice and Discount are text; this class neither tests an amount against
	 * FullPrice nor applies Reduce or Discount, so callers must parse them and handle null.
	 */
	private String Reduce;

	/**
	 * The flag is stored as text with no boolean conversion.
	 */
	private String IsClearFreight;

	/**
	 * TimeBegin and TimeEnd are not parsed, and no check makes TimeBegin come before TimeEnd.
	 */
	private String TimeBegin;

	private String PromoTag;

	private String PromoId;
	private String PromoWay;
	private String PromoName;

	private String FullPrice;
	private String ObjectValue;
	private String TenantId;
	private String ObjectType;
	private String CreateTime;
	private String Discount;
	private String PromoType;
	private String TimeEnd;
	public String getReduce() {
		return Reduce;
	}
	public void setReduce(String reduce) {
		Reduce = reduce;
	}
	public String getIsClearFreight() {
		return IsClearFreight;
	}
	public void setIsClearFreight(String isClearFreight) {
		IsClearFreight = isClearFreight;
	}
	public String getTimeBegin() {
		return TimeBegin;
	}
	public void setTimeBegin(String timeBegin) {
		TimeBegin = timeBegin;
	}
	public String getPromoTag() {
		return PromoTag;
	}
	public void setPromoTag(String promoTag) {
		PromoTag = promoTag;
	}
	public String getPromoId() {
		return PromoId;
	}
	public void setPromoId(String promoId) {
		PromoId = promoId;
	}
	public String getPromoWay() {
		return PromoWay;
	}
	public void setPromoWay(String promoWay) {
		PromoWay = promoWay;
	}
	public String getPromoName() {
		return PromoName;
	}
	public void setPromoName(String promoName) {
		PromoName = promoName;
	}
	public String getFullPrice() {
		return FullPrice;
	}
	public void setFullPrice(String fullPrice) {
		FullPrice = fullPrice;
	}
	public String getObjectValue() {
		return ObjectValue;
	}
	public void setObjectValue(String objectValue) {
		ObjectValue = objectValue;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getObjectType() {
		return ObjectType;
	}
	public void setObjectType(String objectType) {
		ObjectType = objectType;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getPromoType() {
		return PromoType;
	}
	public void setPromoType(String promoType) {
		PromoType = promoType;
	}
	public String getTimeEnd() {
		return TimeEnd;
	}
	public void setTimeEnd(String timeEnd) {
		TimeEnd = timeEnd;
	}
	@Override
	public String toString() {
		// Each field is printed twice, once directly and once through its getter. Then come
		// getClass(), which prints as "class " plus the qualified name, Object's identity
		// hashCode, since none is overridden, and Object's toString in name@hex-hash form. The
		// tail of the string depends on object identity, not field values.
		return "mTradeLevel [Reduce=" + Reduce + ", IsClearFreight=" + IsClearFreight + ", TimeBegin=" + TimeBegin
				+ ", PromoTag=" + PromoTag + ", PromoId=" + PromoId + ", PromoWay=" + PromoWay + ", PromoName="
				+ PromoName + ", FullPrice=" + FullPrice + ", ObjectValue=" + ObjectValue + ", TenantId=" + TenantId
				+ ", ObjectType=" + ObjectType + ", CreateTime=" + CreateTime + ", Discount=" + Discount
				+ ", PromoType=" + PromoType + ", TimeEnd=" + TimeEnd + ", getReduce()=" + getReduce()
				+ ", getIsClearFreight()=" + getIsClearFreight() + ", getTimeBegin()=" + getTimeBegin()
				+ ", getPromoTag()=" + getPromoTag() + ", getPromoId()=" + getPromoId() + ", getPromoWay()="
				+ getPromoWay() + ", getPromoName()=" + getPromoName() + ", getFullPrice()=" + getFullPrice()
				+ ", getObjectValue()=" + getObjectValue() + ", getTenantId()=" + getTenantId() + ", getObjectType()="
				+ getObjectType() + ", getCreateTime()=" + getCreateTime() + ", getDiscount()=" + getDiscount()
				+ ", getPromoType()=" + getPromoType() + ", getTimeEnd()=" + getTimeEnd() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	
 
}
