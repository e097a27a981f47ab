/*
 * Holds one indent as a plain bean: its text fields, three float fees and a list of goods lines,
 * each set and read independently. Nothing here checks that the fees or goods agree with each
 * other. It can be written whole by Java serialization; the string and list fields are null until
 * set, and the fees start at 0.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An indent (stock order to a supplier). The fees are floats because the screens add and
 * subtract them.
 */
public class mIndent implements Serializable {
	/**
	 * Java serialization compares this id when reading. It is fixed, so adding or removing fields
	 * does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String IndentId;
	private String IndentState;
	private String SellerName;
	private String TimeCreate;
	private String TimeDelivery;
	private String TimeSend;
	private String ConsigneeName;
	private String ConsigneePhone;
	private String ConsigneeAddress;
	private String ProvinceName;
	private String CityName;
	private String CountyName;
	/**
	 * Unlike the fees, the goods amount is text, so callers must parse it before doing any
	 * arithmetic with it.
	 */
	private String GoodsAmount;
	private String RemarkBuyer;
	private String InvoiceType;
	private String InvoiceTitle;
	private String InvoiceContent;
	private String RatepayingNo;
	private String BankName;
	private String BankAccount;
	/**
	 * The fees are primitive floats, so a new indent reads 0 rather than null. A float keeps about
	 * seven significant digits: for example, 123456.78f is stored as 123456.78125.
	 */
	private float FeeFinal;
	private float FeePaid;
	private float FeeDiscount;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * here. Serializing the indent also writes this list, which succeeds only if its elements are
	 * serializable.
	 */
	private ArrayList<mGoodsList> mGoodsLists;

	public String getIndentId() {
		return IndentId;
	}

	public void setIndentId(String indentId) {
		IndentId = indentId;
	}

	public String getIndentState() {
		return IndentState;
	}

	public void setIndentState(String indentState) {
		IndentState = indentState;
	}

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getTimeCreate() {
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}

	public String getTimeDelivery() {
		return TimeDelivery;
	}

	public void setTimeDelivery(String timeDelivery) {
		TimeDelivery = timeDelivery;
	}

	public String getTimeSend() {
		return TimeSend;
	}

	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}

	public String getConsigneeName() {
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public String getConsigneePhone() {
		return ConsigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}

	public String getConsigneeAddress() {
		return ConsigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		ConsigneeAddress = consigneeAddress;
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

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getRemarkBuyer() {
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	public String getInvoiceType() {
		return InvoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return InvoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}

	public String getInvoiceContent() {
		return InvoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		InvoiceContent = invoiceContent;
	}

	public String getRatepayingNo() {
		return RatepayingNo;
	}

	public void setRatepayingNo(String ratepayingNo) {
		RatepayingNo = ratepayingNo;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public float getFeeFinal() {
		return FeeFinal;
	}

	public void setFeeFinal(float feeFinal) {
		FeeFinal = feeFinal;
	}

	public float getFeePaid() {
		return FeePaid;
	}

	public void setFeePaid(float feePaid) {
		FeePaid = feePaid;
	}

	public float getFeeDiscount() {
		return FeeDiscount;
	}

	public void setFeeDiscount(float feeDiscount) {
		FeeDiscount = feeDiscount;
	}

	/**
	 * Returns the held list itself, so callers can add or remove goods lines in place.
	 */
	public ArrayList<mGoodsList> getmGoodsLists() {
		return mGoodsLists;
	}

	public void setmGoodsLists(ArrayList<mGoodsList> mGoodsLists) {
		this.mGoodsLists = mGoodsLists;
	}
}
