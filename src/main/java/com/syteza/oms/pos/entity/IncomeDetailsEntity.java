/*
 * Holds one trade's income detail (trade id, amounts, commission, shop and tenant names, member
 * nickname, payment and receive methods, state and time) together with a list of
 * IncomeDetailsGoodListEntity rows for that trade's goods. All scalar values are Strings that are
 * stored and returned unchanged, with no parsing or validation. Unlike GoodsSubListEntity, it does
 * not implement Serializable.
 */
package com.syteza.oms.pos.entity;

import java.util.List;

public class IncomeDetailsEntity{
	/**佣金*/
	private String BrokerageReserve;
	/**收款方式 */
	private String ReceiveMethod;
	/**交易单号*/
	private String TradeId;
	/**联营店铺名称*/
	private String TenantName;
	/**交易金额*/
	private String TradeAmount;
	/**收益*/
	private String Money;
	/**交易时间*/
	private String TimeCreate;
	/**店铺名称*/
	private String ShopName;
	/**会员昵称*/
	private String MemberNickName;
	
	/**支付方式*/
	private String PaymentMethod;
	/**实际金额*/
	private String FeeFinal;
	/**支付状态*/
	private String TradeState;
	
	/**
	 * The field's name matches its element type's simple name. In expressions such as the
	 * constructor's assignment, the bare name means this field. Inside List<...> type arguments it
	 * means the class. Both uses compile.
	 */
	private List<IncomeDetailsGoodListEntity> IncomeDetailsGoodListEntity;

	public IncomeDetailsEntity() {

	}
	public IncomeDetailsEntity(String brokerageReserve, String receiveMethod, String tradeId, String tenantName,
			String tradeAmount, String money, String timeCreate, String shopName, String memberNickName,
			String paymentMethod, String feeFinal, String tradeState,
			List<IncomeDetailsGoodListEntity> incomeDetailsGoodListEntity) {
		// The list argument is stored by reference, not copied, so later changes the caller makes
		// to that list show up in this entity.
		super();
		BrokerageReserve = brokerageReserve;
		ReceiveMethod = receiveMethod;
		TradeId = tradeId;
		TenantName = tenantName;
		TradeAmount = tradeAmount;
		Money = money;
		TimeCreate = timeCreate;
		ShopName = shopName;
		MemberNickName = memberNickName;
		PaymentMethod = paymentMethod;
		FeeFinal = feeFinal;
		TradeState = tradeState;
		IncomeDetailsGoodListEntity = incomeDetailsGoodListEntity;
	}
	public String getBrokerageReserve() {
		return BrokerageReserve;
	}
	public void setBrokerageReserve(String brokerageReserve) {
		BrokerageReserve = brokerageReserve;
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
	public String getTenantName() {
		return TenantName;
	}
	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}
	public String getTradeAmount() {
		return TradeAmount;
	}
	public void setTradeAmount(String tradeAmount) {
		TradeAmount = tradeAmount;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getMemberNickName() {
		return MemberNickName;
	}
	public void setMemberNickName(String memberNickName) {
		MemberNickName = memberNickName;
	}
	public String getPaymentMethod() {
		return PaymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}
	public String getFeeFinal() {
		return FeeFinal;
	}
	public void setFeeFinal(String feeFinal) {
		FeeFinal = feeFinal;
	}
	public String getTradeState() {
		return TradeState;
	}
	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}
	/**
	 * Returns the stored list itself, or null if it was never supplied, so callers that add or
	 * remove rows change this entity's contents and should check for null before iterating.
	 */
	public List<IncomeDetailsGoodListEntity> getIncomeDetailsGoodListEntity() {
		return IncomeDetailsGoodListEntity;
	}
	public void setIncomeDetailsGoodListEntity(List<IncomeDetailsGoodListEntity> incomeDetailsGoodListEntity) {
		IncomeDetailsGoodListEntity = incomeDetailsGoodListEntity;
	}
	@Override
	public String toString() {
		// The list's own toString is appended, which for standard lists prints each row's toString
		// in brackets, e.g. "[IncomeDetailsGoodListEntity [GoodsPicture=p, PriceFinal=9.90,
		// Amount=1, GoodsName=Tea]]"; a null list prints as "null".
		return "IncomeDetailsEntity [BrokerageReserve=" + BrokerageReserve + ", ReceiveMethod=" + ReceiveMethod
				+ ", TradeId=" + TradeId + ", TenantName=" + TenantName + ", TradeAmount=" + TradeAmount + ", Money="
				+ Money + ", TimeCreate=" + TimeCreate + ", ShopName=" + ShopName + ", MemberNickName=" + MemberNickName
				+ ", PaymentMethod=" + PaymentMethod + ", FeeFinal=" + FeeFinal + ", TradeState=" + TradeState
				+ ", IncomeDetailsGoodListEntity=" + IncomeDetailsGoodListEntity + "]";
	}


}
