/*
 * Describes one seller's membership of a store. It holds ids for the record, seller, store, tenant
 * and default group, the manager and abolish flags, join time, and cash settings for ordinary
 * cashiers and managers. It also holds the seller's name, phone and group name, and the address
 * split into province, city, county and detail. Each value is a String stored and returned exactly
 * as given. No rule here ties IsManager to which cash limit applies, so callers make that choice.
 * Unlike StoreClerkEntity, it does not implement Serializable.
 */
package com.syteza.oms.pos.entity;

public class StoreDetailInfo {
	private String Id;//主键Id。
	private String SellerId;//商户Id。
	private String StoreId;//门店Id。
	private String IsManager;//是否是经理
	private String TenantId;//所属租户Id。
	private String IsAbolish;//是否废除
	private String JoinTime;//加入时间
	/**
	 * Limits are kept as text, so a caller comparing an amount against CashLimit or
	 * ManagerCashLimit must parse them first; e.g. new BigDecimal("500.00") gives 500.00, while
	 * null or empty text makes that constructor throw.
	 */
	private String CashLimit;//收银员（普通）现金限额
	/**
	 * Like IsManager, this and IsAbolish are flag strings whose values are not defined here;
	 * nothing in the class turns them into booleans.
	 */
	private String IsEnableCash;//是否允许收现金
	private String GroupId;//默认组id
	private String SellerName;//店员名称
	private String MobileNo;//电话
	private String ProvinceName;//省份名称
	private String CityName;//城市名称
	private String CountyName;//县/区名称
	private String Address;//详细地址
	private String GroupName;//分组名称
	private String ManagerCashLimit;//经理现金限额

	public StoreDetailInfo() {
	}
	
	/**
	 * Eighteen String parameters in field declaration order, ending with managerCashLimit; because
	 * they share one type, an argument shifted by one position compiles and silently moves each
	 * later value into the wrong field.
	 */
	public StoreDetailInfo(String id, String sellerId, String storeId, String isManager, String tenantId,
			String isAbolish, String joinTime, String cashLimit, String isEnableCash, String groupId, String sellerName,
			String mobileNo, String provinceName, String cityName, String countyName, String address, String groupName,
			String managerCashLimit) {
		super();
		Id = id;
		SellerId = sellerId;
		StoreId = storeId;
		IsManager = isManager;
		TenantId = tenantId;
		IsAbolish = isAbolish;
		JoinTime = joinTime;
		CashLimit = cashLimit;
		IsEnableCash = isEnableCash;
		GroupId = groupId;
		SellerName = sellerName;
		MobileNo = mobileNo;
		ProvinceName = provinceName;
		CityName = cityName;
		CountyName = countyName;
		Address = address;
		GroupName = groupName;
		ManagerCashLimit = managerCashLimit;
	}

	/**
	 * These accessors sit first in the class although the field is declared last; the order has no
	 * effect on behaviour.
	 */
	public String getManagerCashLimit() {
		return ManagerCashLimit;
	}

	public void setManagerCashLimit(String managerCashLimit) {
		ManagerCashLimit = managerCashLimit;
	}

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getSellerId() {
		return SellerId;
	}
	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getIsManager() {
		return IsManager;
	}
	public void setIsManager(String isManager) {
		IsManager = isManager;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getIsAbolish() {
		return IsAbolish;
	}
	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}
	public String getJoinTime() {
		return JoinTime;
	}
	public void setJoinTime(String joinTime) {
		JoinTime = joinTime;
	}
	public String getCashLimit() {
		return CashLimit;
	}
	public void setCashLimit(String cashLimit) {
		CashLimit = cashLimit;
	}
	public String getIsEnableCash() {
		return IsEnableCash;
	}
	public void setIsEnableCash(String isEnableCash) {
		IsEnableCash = isEnableCash;
	}
	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getSellerName() {
		return SellerName;
	}
	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCountyName() {
		return CountyName;
	}
	public void setCountyName(String countyName) {
		CountyName = countyName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	@Override
	public String toString() {
		// Null fields appear as "null" text; e.g. a default-constructed instance prints all
		// eighteen fields as null, from Id=null through ManagerCashLimit=null.
		return "StoreDetailInfo [Id=" + Id + ", SellerId=" + SellerId + ", StoreId=" + StoreId + ", IsManager="
				+ IsManager + ", TenantId=" + TenantId + ", IsAbolish=" + IsAbolish + ", JoinTime=" + JoinTime
				+ ", CashLimit=" + CashLimit + ", IsEnableCash=" + IsEnableCash + ", GroupId=" + GroupId
				+ ", SellerName=" + SellerName + ", MobileNo=" + MobileNo + ", ProvinceName=" + ProvinceName
				+ ", CityName=" + CityName + ", CountyName=" + CountyName + ", Address=" + Address + ", GroupName="
				+ GroupName + ", ManagerCashLimit=" + ManagerCashLimit + "]";
	}
}
