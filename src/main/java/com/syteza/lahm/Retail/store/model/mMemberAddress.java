/*
 * Holds one address as plain strings: recipient, phone, a code and a name for each of province,
 * city and county, the street text and a zip code. Every field is null until its setter runs.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * A delivery address of a member or seller.
 */
public class mMemberAddress {
	private String Consignee;
	private String Phone;
	/**
	 * Each region level has a code field and a name field that are set separately. Changing one
	 * leaves the other as it was, so code that changes a region must set both.
	 */
	private String ProvinceCode;
	private String ProvinceName;
	private String CityCode;
	private String CityName;
	private String CountyCode;
	private String CountyName;
	private String Address;
	/**
	 * Kept as text, so a zip code with leading zeros such as "010010" keeps them.
	 */
	private String ZipCode;

	public String getConsignee() {
		return Consignee;
	}

	public void setConsignee(String consignee) {
		Consignee = consignee;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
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

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
}
