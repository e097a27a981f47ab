/*
 * Mutable holder for one order's details: ids, store and seller data, consignee address with
 * province, city and county codes and names, fee amounts, payment, courier and appointment data,
 * and nested goods and logistics lists. Each value goes in and out through plain setters and
 * getters with no checks or conversion, so every field stays null until set. No field is derived
 * from another inside the class, so the order of setter calls does not change the result. toString
 * joins all fields into one line for logging.
 */
package com.syteza.lahm.Retail.store.model;

import com.syteza.oms.pos.entity.AppointmentInfo;

import java.util.ArrayList;

/**
 * 订单信息 model
 */
public class mTradeDetail_ {
	
	 private String ParentId;//上级单Id
	 private String ExceptionType;//异常状态
	 /**
	  * ExpressNumber and ExpressNo are separate fields with their own accessors, so setting one
	  * leaves the other unchanged, and toString prints both.
	  */
	 private String ExpressNumber;//快递单号
	 private String ReceiveMethod;//接货方式
	 private String TradeId;//订单编号
	 private String ExpressName;//快递公司名称

	 private String TradePayNo;//支付流水号
	 private String StoreName;//门店名称
	 /**
	  * Codes and names are set on their own and no lookup here makes ProvinceCode match
	  * ProvinceName; the same holds for the city and county pairs.
	  */
	 private String ProvinceCode;//省编号
	 private String ProvinceName;//省名
	 private String ExceptionExplain;//异常说明
	 private String RemarkSeller;//商家备注
  /**
   * Every amount is kept as text and nothing here does arithmetic, so FeeTotal and FeeFinal are
   * not computed from GoodsAmount, FeeFreight, FeeAdjust or FeeReduce, and nothing keeps them
   * consistent; callers must parse them and handle null.
   */
  private String FeeTotal;
 /**
  * ConsigneeAddress is not built from DetailAddress and the region names; each is stored as given.
  */
 private String ConsigneeAddress;//收货地址
	 private String SellerName;//商家名称
   /**
    * IsValetOrder, IsException, IsAsterisk and IsPaid are String flags with no boolean parsing, so
    * any text or null is accepted and callers must compare the text themselves.
    */
   private String IsValetOrder;//是否代客下单
  private String GoodsAmount;
  private String DetailAddress;
  private String PaymentMethod;
  private String PromoId;//推广ID
  private String TradeState;
  private String FeeFreight;
	private String FeeAdjust;
	  /**
	   * The list is kept by reference: getLogistics returns the same instance, so a caller that
	   * adds to it changes this order. It is null until setLogistics is called.
	   */
	  private ArrayList<mLogistics> logistics;

  private String CountyCode;
	  /**
	   * Both WeixinPayQrCode and WeixinPayUrl are stored as given; this class generates neither.
	   */
	  private String WeixinPayQrCode;//微信QRcode
	  /**
	   * Held by reference like logistics; a caller must check for null before iterating.
	   */
	  private ArrayList<mGoodList> GoodsLists;//订单商品列表
  private String CountyName;
  private String ServiceSellerId;
  private String ExpressNo;//快递单号
  private String CityName;
  private String ConsigneePhone;//收货电话
  private String IsException;//代表异常
  private String MemberId;
  private String IsAsterisk;
  private String TenantId;//租户Id
  private String StoreId;//门店ID
  private String SellerType;
  private String SellerId;
  private String FeeReduce;
  private String IsPaid;
  private String ConsigneeName;//收货名称
  private String TimePaid;
  private String CityCode;
  private String ZipCode;
  private String FeeFinal;
  /**
   * CreateTime and TimePaid are plain strings with no date parsing, so any sorting or comparison
   * by time is left to the caller.
   */
  private String CreateTime;//创建时间
  private String MemberNickName;//会员名称
  private String FeeReduceTitle;
  private String RemarkBuyer;//买家备注
  /**
   * AppointmentTime below is a separate string and is not read from appInfo, so the two can
   * differ.
   */
  private AppointmentInfo appInfo;//预约配送信息
  private String AppointmentTime;//预约时间
  /**
   * CourierId is an Integer, not a String, and stays null until assigned; unboxing it to int in
   * that state throws NullPointerException.
   */
  private Integer CourierId;//接单骑手ID
  private String CourierName;//骑手姓名
  private String TakeCode;
  private String WeixinPayUrl;//微信支付地址
public void setTakeCode(String takeCode) {
	TakeCode = takeCode;
}
public String getTakeCode() {
	return TakeCode;
}
public String getParentId() {
	return ParentId;
}
public void setParentId(String parentId) {
	ParentId = parentId;
}
public String getExceptionType() {
	return ExceptionType;
}
public void setExceptionType(String exceptionType) {
	ExceptionType = exceptionType;
}
public String getExpressNumber() {
	return ExpressNumber;
}
public void setExpressNumber(String expressNumber) {
	ExpressNumber = expressNumber;
}
public String getReceiveMethod() {
	return ReceiveMethod;
}
public void setReceiveMethod(String receiveMethod) {
	ReceiveMethod = receiveMethod;
}
public String getTradeId() {
	return TradeId;
}
public void setTradeId(String tradeId) {
	TradeId = tradeId;
}
public String getExpressName() {
	return ExpressName;
}
public void setExpressName(String expressName) {
	ExpressName = expressName;
}
public String getTradePayNo() {
	return TradePayNo;
}
public void setTradePayNo(String tradePayNo) {
	TradePayNo = tradePayNo;
}
public String getStoreName() {
	return StoreName;
}
public void setStoreName(String storeName) {
	StoreName = storeName;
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
public String getExceptionExplain() {
	return ExceptionExplain;
}
public void setExceptionExplain(String exceptionExplain) {
	ExceptionExplain = exceptionExplain;
}
public String getRemarkSeller() {
	return RemarkSeller;
}
public void setRemarkSeller(String remarkSeller) {
	RemarkSeller = remarkSeller;
}
public String getFeeTotal() {
	return FeeTotal;
}
public void setFeeTotal(String feeTotal) {
	FeeTotal = feeTotal;
}
public String getConsigneeAddress() {
	return ConsigneeAddress;
}
public void setConsigneeAddress(String consigneeAddress) {
	ConsigneeAddress = consigneeAddress;
}
public String getSellerName() {
	return SellerName;
}
public void setSellerName(String sellerName) {
	SellerName = sellerName;
}
public String getIsValetOrder() {
	return IsValetOrder;
}
public void setIsValetOrder(String isValetOrder) {
	IsValetOrder = isValetOrder;
}
public String getGoodsAmount() {
	return GoodsAmount;
}
public void setGoodsAmount(String goodsAmount) {
	GoodsAmount = goodsAmount;
}
public String getDetailAddress() {
	return DetailAddress;
}
public void setDetailAddress(String detailAddress) {
	DetailAddress = detailAddress;
}
public String getPaymentMethod() {
	return PaymentMethod;
}
public void setPaymentMethod(String paymentMethod) {
	PaymentMethod = paymentMethod;
}
public String getPromoId() {
	return PromoId;
}
public void setPromoId(String promoId) {
	PromoId = promoId;
}
public String getTradeState() {
	return TradeState;
}
public void setTradeState(String tradeState) {
	TradeState = tradeState;
}
public String getFeeFreight() {
	return FeeFreight;
}
public void setFeeFreight(String feeFreight) {
	FeeFreight = feeFreight;
}
public String getFeeAdjust() {
	return FeeAdjust;
}
public void setFeeAdjust(String feeAdjust) {
	FeeAdjust = feeAdjust;
}
public ArrayList<mLogistics> getLogistics() {
	return logistics;
}
public void setLogistics(ArrayList<mLogistics> logistics) {
	this.logistics = logistics;
}
public String getCountyCode() {
	return CountyCode;
}
public void setCountyCode(String countyCode) {
	CountyCode = countyCode;
}
public String getWeixinPayQrCode() {
	return WeixinPayQrCode;
}
public void setWeixinPayQrCode(String weixinPayQrCode) {
	WeixinPayQrCode = weixinPayQrCode;
}
/**
 * Returns the stored list itself, not a copy, so a change made through it is visible on this
 * order.
 */
public ArrayList<mGoodList> getGoodsLists() {
	return GoodsLists;
}
public void setGoodsLists(ArrayList<mGoodList> goodsLists) {
	GoodsLists = goodsLists;
}
public String getCountyName() {
	return CountyName;
}
public void setCountyName(String countyName) {
	CountyName = countyName;
}
public String getServiceSellerId() {
	return ServiceSellerId;
}
public void setServiceSellerId(String serviceSellerId) {
	ServiceSellerId = serviceSellerId;
}
public String getExpressNo() {
	return ExpressNo;
}
public void setExpressNo(String expressNo) {
	ExpressNo = expressNo;
}
public String getCityName() {
	return CityName;
}
public void setCityName(String cityName) {
	CityName = cityName;
}
public String getConsigneePhone() {
	return ConsigneePhone;
}
public void setConsigneePhone(String consigneePhone) {
	ConsigneePhone = consigneePhone;
}
public String getIsException() {
	return IsException;
}
public void setIsException(String isException) {
	IsException = isException;
}
public String getMemberId() {
	return MemberId;
}
public void setMemberId(String memberId) {
	MemberId = memberId;
}
public String getIsAsterisk() {
	return IsAsterisk;
}
public void setIsAsterisk(String isAsterisk) {
	IsAsterisk = isAsterisk;
}
public String getTenantId() {
	return TenantId;
}
public void setTenantId(String tenantId) {
	TenantId = tenantId;
}
public String getStoreId() {
	return StoreId;
}
public void setStoreId(String storeId) {
	StoreId = storeId;
}
public String getSellerType() {
	return SellerType;
}
public void setSellerType(String sellerType) {
	SellerType = sellerType;
}
public String getSellerId() {
	return SellerId;
}
public void setSellerId(String sellerId) {
	SellerId = sellerId;
}
public String getFeeReduce() {
	return FeeReduce;
}
public void setFeeReduce(String feeReduce) {
	FeeReduce = feeReduce;
}
public String getIsPaid() {
	return IsPaid;
}
public void setIsPaid(String isPaid) {
	IsPaid = isPaid;
}
public String getConsigneeName() {
	return ConsigneeName;
}
public void setConsigneeName(String consigneeName) {
	ConsigneeName = consigneeName;
}
public String getTimePaid() {
	return TimePaid;
}
public void setTimePaid(String timePaid) {
	TimePaid = timePaid;
}

public String getZipCode() {
	return ZipCode;
}
public void setZipCode(String zipCode) {
	ZipCode = zipCode;
}
public String getFeeFinal() {
	return FeeFinal;
}
public void setFeeFinal(String feeFinal) {
	FeeFinal = feeFinal;
}
public String getCreateTime() {
	return CreateTime;
}
public void setCreateTime(String createTime) {
	CreateTime = createTime;
}
public String getMemberNickName() {
	return MemberNickName;
}
public void setMemberNickName(String memberNickName) {
	MemberNickName = memberNickName;
}
public String getFeeReduceTitle() {
	return FeeReduceTitle;
}
public void setFeeReduceTitle(String feeReduceTitle) {
	FeeReduceTitle = feeReduceTitle;
}
public String getRemarkBuyer() {
	return RemarkBuyer;
}
public void setRemarkBuyer(String remarkBuyer) {
	RemarkBuyer = remarkBuyer;
}
public String getCityCode() {
	return CityCode;
}
public void setCityCode(String cityCode) {
	CityCode = cityCode;
}
public String getCourierName() {
	return CourierName;
}
public void setCourierName(String courierName) {
	CourierName = courierName;
}

/**
 * Returns null when no courier has been set.
 */
public Integer getCourierId() {
	return CourierId;
}
public void setCourierId(Integer courierId) {
	CourierId = courierId;
}

public String getWeixinPayUrl() {
	return WeixinPayUrl;
}
public void setWeixinPayUrl(String weixinPayUrl) {
	WeixinPayUrl = weixinPayUrl;
}
public AppointmentInfo getAppInfo() {
	return appInfo;
}
public void setAppInfo(AppointmentInfo appInfo) {
	this.appInfo = appInfo;
}
public String getAppointmentTime() {
	return AppointmentTime;
}
public void setAppointmentTime(String appointmentTime) {
	AppointmentTime = appointmentTime;
}
/**
 * The fields come out roughly in declaration order, but WeixinPayUrl follows WeixinPayQrCode and
 * CityCode follows TimePaid.
 */
@Override
public String toString() {
	// Nested lists and appInfo print through their own toString, and null fields print as "null";
	// with only TradeId set to "T1", the output begins "mTradeDetail_ [ParentId=null,
	// ExceptionType=null, ExpressNumber=null, ReceiveMethod=null, TradeId=T1, ...".
	return "mTradeDetail_ [ParentId=" + ParentId + ", ExceptionType=" + ExceptionType + ", ExpressNumber="
			+ ExpressNumber + ", ReceiveMethod=" + ReceiveMethod + ", TradeId=" + TradeId + ", ExpressName="
			+ ExpressName + ", TradePayNo=" + TradePayNo + ", StoreName=" + StoreName + ", ProvinceCode="
			+ ProvinceCode + ", ProvinceName=" + ProvinceName + ", ExceptionExplain=" + ExceptionExplain
			+ ", RemarkSeller=" + RemarkSeller + ", FeeTotal=" + FeeTotal + ", ConsigneeAddress=" + ConsigneeAddress
			+ ", SellerName=" + SellerName + ", IsValetOrder=" + IsValetOrder + ", GoodsAmount=" + GoodsAmount
			+ ", DetailAddress=" + DetailAddress + ", PaymentMethod=" + PaymentMethod + ", PromoId=" + PromoId
			+ ", TradeState=" + TradeState + ", FeeFreight=" + FeeFreight + ", FeeAdjust=" + FeeAdjust
			+ ", logistics=" + logistics + ", CountyCode=" + CountyCode + ", WeixinPayQrCode=" + WeixinPayQrCode
			+ ", WeixinPayUrl=" + WeixinPayUrl + ", GoodsLists=" + GoodsLists + ", CountyName=" + CountyName
			+ ", ServiceSellerId=" + ServiceSellerId + ", ExpressNo=" + ExpressNo + ", CityName=" + CityName
			+ ", ConsigneePhone=" + ConsigneePhone + ", IsException=" + IsException + ", MemberId=" + MemberId
			+ ", IsAsterisk=" + IsAsterisk + ", TenantId=" + TenantId + ", StoreId=" + StoreId + ", SellerType="
			+ SellerType + ", SellerId=" + SellerId + ", FeeReduce=" + FeeReduce + ", IsPaid=" + IsPaid
			+ ", ConsigneeName=" + ConsigneeName + ", TimePaid=" + TimePaid + ", CityCode=" + CityCode
			+ ", ZipCode=" + ZipCode + ", FeeFinal=" + FeeFinal + ", CreateTime=" + CreateTime + ", MemberNickName="
			+ MemberNickName + ", FeeReduceTitle=" + FeeReduceTitle + ", RemarkBuyer=" + RemarkBuyer + ", appInfo="
			+ appInfo + ", AppointmentTime=" + AppointmentTime + ", CourierId=" + CourierId + ", CourierName="
			+ CourierName + ", TakeCode=" + TakeCode + "]";
}


}
