/*
 * Holds one seller profile as strings: identity and contact fields, region codes and names, an
 * address, flags and an avatar address. It can be written whole by Java serialization. Each field
 * is null until its setter runs.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

/**
 * A seller (agent) profile.
 */
public class mPersonData implements Serializable {
	/**
	 * The id is fixed, so Java serialization accepts older streams after fields are added or
	 * removed. Fields missing from such a stream read as null.
	 */
	private static final long serialVersionUID = 1L;

	private String SellerId;
	private String SellerName;
	/**
	 * An ordinary field, so it is included whenever the object is serialized or copied field by
	 * field.
	 */
	private String Password;
	private String MobileNo;
	private String IdCardNo;
	/**
	 * As with mMemberAddress, each region level has an independent code and name. Setting one does
	 * not update the other.
	 */
	private String ProvinceCode;
	private String ProvinceName;
	private String CityCode;
	private String CityName;
	private String CountyCode;
	private String CountyName;
	private String CreateTime;
	private String Address;
	/**
	 * IsSetTradePassword and IsOfficial are flags held as text, so callers must compare them as
	 * strings.
	 */
	private String IsSetTradePassword;
	private String AvatarUrl;
	private String GatheringMethod;
	private String IsOfficial;

	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getIdCardNo() {
		return IdCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		IdCardNo = idCardNo;
	}

	public String getProvinceCode() {
		return ProvinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCountyCode() {
		return CountyCode;
	}

	public void setCountyCode(String countyCode) {
		CountyCode = countyCode;
	}

	public String getCountyName() {
		return CountyName;
	}

	public void setCountyName(String countyName) {
		CountyName = countyName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getIsSetTradePassword() {
		return IsSetTradePassword;
	}

	public void setIsSetTradePassword(String isSetTradePassword) {
		IsSetTradePassword = isSetTradePassword;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public String getGatheringMethod() {
		return GatheringMethod;
	}

	public void setGatheringMethod(String gatheringMethod) {
		GatheringMethod = gatheringMethod;
	}

	public String getIsOfficial() {
		return IsOfficial;
	}

	public void setIsOfficial(String isOfficial) {
		IsOfficial = isOfficial;
	}
}
