/*
 * Carries one trade record as 48 String fields plus a list of mGoodList items, filled either all
 * at once through the long constructor or field by field after the empty one. Every value,
 * including fees, times, codes and the Is-prefixed fields, stays as text, and nothing here
 * validates, converts or cross-checks it. Implementing Serializable lets a whole trade, list
 * included, go through Java object serialization; toString renders every field and the list.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class mTrade implements Serializable{

	/**
	 * Field order here matches both the long constructor's parameters and the toString output;
	 * adding or removing a field means updating all three, plus a getter and setter. Every field
	 * starts null.
	 */
	private String TradeId,FeeTotal,FeeFinal,
	FeeFreight,GoodsAmount,MemberId,MemberNickName,ConsigneeName,
	ConsigneeAddress,ConsigneePhone,ProvinceCode,ProvinceName,
	CityCode,CityName,CountyCode,CountyName,ZipCode,StoreId,
	StoreName,TenantId,FeeAdjust,FeeReduce,FeeReduceTitle,PromoId,
	TradeState,PaymentMethod,ReceiveMethod,RemarkBuyer,RemarkSeller,IsAsterisk,CreateTime,
	TimePaid,ParentId,TradePayNo,StateChangeTimeJsonString,ExpressNo,ExpressName,
	ExpressNumber,IsValetOrder,SellerId,SellerName,SellerType,IsException,ExceptionType,
	ExceptionExplain,ServiceSellerId,WeixinPayQrCode,DetailAddress;//地址

	/**
	 * The goods list is held by reference; serializing a trade writes each element too, which
	 * throws NotSerializableException if an element is not serializable.
	 */
	private ArrayList<mGoodList> arrayList;
	
	/**
	 * Leaves every field null, including the list, for filling through setters; code reading
	 * getArrayList after this must allow for null.
	 */
	public mTrade(){}

	/**
	 * Takes all 49 values by position in field-declaration order; since 48 of them are Strings,
	 * swapping two arguments still compiles and silently stores values in the wrong fields, so
	 * callers must match the order exactly. No argument is checked, so nulls are stored as given.
	 */
	public mTrade(String tradeId, String feeTotal, String feeFinal, String feeFreight, String goodsAmount,
			String memberId, String memberNickName, String consigneeName, String consigneeAddress,
			String consigneePhone, String provinceCode, String provinceName, String cityCode, String cityName,
			String countyCode, String countyName, String zipCode, String storeId, String storeName, String tenantId,
			String feeAdjust, String feeReduce, String feeReduceTitle, String promoId, String tradeState,
			String paymentMethod, String receiveMethod, String remarkBuyer, String remarkSeller, String isAsterisk,
			String createTime, String timePaid, String parentId, String tradePayNo,
			String stateChangeTimeJsonString, String expressNo, String expressName, String expressNumber,
			String isValetOrder, String sellerId, String sellerName, String sellerType, String isException,
			String exceptionType, String exceptionExplain, String serviceSellerId, String weixinPayQrCode,
			String detailAddress, ArrayList<mGoodList> arrayList) {
		// Runs Object's constructor, the same call Java would insert if this line were absent.
		super();
		TradeId = tradeId;
		FeeTotal = feeTotal;
		FeeFinal = feeFinal;
		FeeFreight = feeFreight;
		GoodsAmount = goodsAmount;
		MemberId = memberId;
		MemberNickName = memberNickName;
		ConsigneeName = consigneeName;
		ConsigneeAddress = consigneeAddress;
		ConsigneePhone = consigneePhone;
		ProvinceCode = provinceCode;
		ProvinceName = provinceName;
		CityCode = cityCode;
		CityName = cityName;
		CountyCode = countyCode;
		CountyName = countyName;
		ZipCode = zipCode;
		StoreId = storeId;
		StoreName = storeName;
		TenantId = tenantId;
		FeeAdjust = feeAdjust;
		FeeReduce = feeReduce;
		FeeReduceTitle = feeReduceTitle;
		PromoId = promoId;
		TradeState = tradeState;
		PaymentMethod = paymentMethod;
		ReceiveMethod = receiveMethod;
		RemarkBuyer = remarkBuyer;
		RemarkSeller = remarkSeller;
		IsAsterisk = isAsterisk;
		CreateTime = createTime;
		TimePaid = timePaid;
		ParentId = parentId;
		TradePayNo = tradePayNo;
		StateChangeTimeJsonString = stateChangeTimeJsonString;
		ExpressNo = expressNo;
		ExpressName = expressName;
		ExpressNumber = expressNumber;
		IsValetOrder = isValetOrder;
		SellerId = sellerId;
		SellerName = sellerName;
		SellerType = sellerType;
		IsException = isException;
		ExceptionType = exceptionType;
		ExceptionExplain = exceptionExplain;
		ServiceSellerId = serviceSellerId;
		WeixinPayQrCode = weixinPayQrCode;
		DetailAddress = detailAddress;
		// Keeps the caller's list itself, not a copy, so later changes the caller makes to it are
		// visible through this trade.
		this.arrayList = arrayList;
	}

	/**
	 * Returns the stored list itself, which is null unless a list was set; edits through it change
	 * this trade's goods.
	 */
	public ArrayList<mGoodList> getArrayList() {
		return arrayList;
	}

	/**
	 * Accepts null or a shared list; no copy is taken, same as in the constructor.
	 */
	public void setArrayList(ArrayList<mGoodList> arrayList) {
		this.arrayList = arrayList;
	}

	/**
	 * equals and hashCode are not overridden, so two trades with the same TradeId are still
	 * different objects to collections and comparisons.
	 */
	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	/**
	 * Fees are kept as text and nothing here adds them up or checks that they agree; arithmetic
	 * needs parsing by the caller, which fails on null or non-numeric text.
	 */
	public String getFeeTotal() {
		return FeeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}

	public String getFeeFinal() {
		return FeeFinal;
	}

	public void setFeeFinal(String feeFinal) {
		FeeFinal = feeFinal;
	}

	public String getFeeFreight() {
		return FeeFreight;
	}

	public void setFeeFreight(String feeFreight) {
		FeeFreight = feeFreight;
	}

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getMemberNickName() {
		return MemberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		MemberNickName = memberNickName;
	}

	/**
	 * Consignee name, address and phone are independent strings; DetailAddress is a separate field
	 * and is not built from these or the region fields.
	 */
	public String getConsigneeName() {
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public String getConsigneeAddress() {
		return ConsigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		ConsigneeAddress = consigneeAddress;
	}

	public String getConsigneePhone() {
		return ConsigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}

	/**
	 * Each region has a code and a name kept apart; setting one never updates the other, so
	 * callers keep each pair consistent.
	 */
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

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getFeeAdjust() {
		return FeeAdjust;
	}

	public void setFeeAdjust(String feeAdjust) {
		FeeAdjust = feeAdjust;
	}

	public String getFeeReduce() {
		return FeeReduce;
	}

	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}

	public String getFeeReduceTitle() {
		return FeeReduceTitle;
	}

	public void setFeeReduceTitle(String feeReduceTitle) {
		FeeReduceTitle = feeReduceTitle;
	}

	public String getPromoId() {
		return PromoId;
	}

	public void setPromoId(String promoId) {
		PromoId = promoId;
	}

	/**
	 * TradeState is free text here; no set of allowed values or transition rule is enforced.
	 */
	public String getTradeState() {
		return TradeState;
	}

	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public String getReceiveMethod() {
		return ReceiveMethod;
	}

	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}

	public String getRemarkBuyer() {
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	public String getRemarkSeller() {
		return RemarkSeller;
	}

	public void setRemarkSeller(String remarkSeller) {
		RemarkSeller = remarkSeller;
	}

	/**
	 * IsAsterisk, IsValetOrder and IsException are Strings rather than booleans, so tests on them
	 * compare text, and null is possible.
	 */
	public String getIsAsterisk() {
		return IsAsterisk;
	}

	public void setIsAsterisk(String isAsterisk) {
		IsAsterisk = isAsterisk;
	}

	/**
	 * Times are stored as text with no parsing; sorting or comparing them as strings only matches
	 * time order if every value uses the same fixed-width format.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTimePaid() {
		return TimePaid;
	}

	public void setTimePaid(String timePaid) {
		TimePaid = timePaid;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getTradePayNo() {
		return TradePayNo;
	}

	public void setTradePayNo(String tradePayNo) {
		TradePayNo = tradePayNo;
	}

	/**
	 * Holds JSON as an undecoded string; readers parse it themselves, and the setter accepts any
	 * text, valid JSON or not.
	 */
	public String getStateChangeTimeJsonString() {
		return StateChangeTimeJsonString;
	}

	public void setStateChangeTimeJsonString(String stateChangeTimeJsonString) {
		StateChangeTimeJsonString = stateChangeTimeJsonString;
	}

	/**
	 * ExpressNo and ExpressNumber are two separate fields; setting one leaves the other unchanged.
	 */
	public String getExpressNo() {
		return ExpressNo;
	}

	public void setExpressNo(String expressNo) {
		ExpressNo = expressNo;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getExpressNumber() {
		return ExpressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}

	public String getIsValetOrder() {
		return IsValetOrder;
	}

	public void setIsValetOrder(String isValetOrder) {
		IsValetOrder = isValetOrder;
	}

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

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public String getIsException() {
		return IsException;
	}

	public void setIsException(String isException) {
		IsException = isException;
	}

	/**
	 * ExceptionType and ExceptionExplain are stored independently of IsException; nothing clears
	 * them when that field changes.
	 */
	public String getExceptionType() {
		return ExceptionType;
	}

	public void setExceptionType(String exceptionType) {
		ExceptionType = exceptionType;
	}

	public String getExceptionExplain() {
		return ExceptionExplain;
	}

	public void setExceptionExplain(String exceptionExplain) {
		ExceptionExplain = exceptionExplain;
	}

	public String getServiceSellerId() {
		return ServiceSellerId;
	}

	public void setServiceSellerId(String serviceSellerId) {
		ServiceSellerId = serviceSellerId;
	}

	/**
	 * Stored as given; nothing here generates or checks this value.
	 */
	public String getWeixinPayQrCode() {
		return WeixinPayQrCode;
	}

	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}

	public String getDetailAddress() {
		return DetailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		DetailAddress = detailAddress;
	}

	/**
	 * Prints all 48 fields in declaration order and then the list through ArrayList's toString,
	 * which calls each element's toString, or the text null when no list is set.
	 */
	@Override
	public String toString() {
		return "mTrade [TradeId=" + TradeId + ", FeeTotal=" + FeeTotal + ", FeeFinal=" + FeeFinal + ", FeeFreight="
				+ FeeFreight + ", GoodsAmount=" + GoodsAmount + ", MemberId=" + MemberId + ", MemberNickName="
				+ MemberNickName + ", ConsigneeName=" + ConsigneeName + ", ConsigneeAddress=" + ConsigneeAddress
				+ ", ConsigneePhone=" + ConsigneePhone + ", ProvinceCode=" + ProvinceCode + ", ProvinceName="
				+ ProvinceName + ", CityCode=" + CityCode + ", CityName=" + CityName + ", CountyCode=" + CountyCode
				+ ", CountyName=" + CountyName + ", ZipCode=" + ZipCode + ", StoreId=" + StoreId + ", StoreName="
				+ StoreName + ", TenantId=" + TenantId + ", FeeAdjust=" + FeeAdjust + ", FeeReduce=" + FeeReduce
				+ ", FeeReduceTitle=" + FeeReduceTitle + ", PromoId=" + PromoId + ", TradeState=" + TradeState
				+ ", PaymentMethod=" + PaymentMethod + ", ReceiveMethod=" + ReceiveMethod + ", RemarkBuyer="
				+ RemarkBuyer + ", RemarkSeller=" + RemarkSeller + ", IsAsterisk=" + IsAsterisk + ", CreateTime="
				+ CreateTime + ", TimePaid=" + TimePaid + ", ParentId=" + ParentId + ", TradePayNo=" + TradePayNo
				+ ", StateChangeTimeJsonString=" + StateChangeTimeJsonString + ", ExpressNo=" + ExpressNo
				+ ", ExpressName=" + ExpressName + ", ExpressNumber=" + ExpressNumber + ", IsValetOrder=" + IsValetOrder
				+ ", SellerId=" + SellerId + ", SellerName=" + SellerName + ", SellerType=" + SellerType
				+ ", IsException=" + IsException + ", ExceptionType=" + ExceptionType + ", ExceptionExplain="
				+ ExceptionExplain + ", ServiceSellerId=" + ServiceSellerId + ", WeixinPayQrCode=" + WeixinPayQrCode
				+ ", DetailAddress=" + DetailAddress + ", arrayList=" + arrayList + "]";
	}


}
