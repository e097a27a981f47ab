/*
 * A flat income record pairing a trade id and its own Id with the trade amount, the money earned
 * and the creation time, all kept as unvalidated Strings.
 */
package com.syteza.oms.pos.entity;

/**收益实体类*/
public class IncomeEntity {
	/**交易单号*/
	private String TradeId;
	/**主鍵*/
	private String Id;
	/**交易金额*/
	private String TradeAmount;
	/**收益*/
	private String Money;
	/**交易时间*/
	private String TimeCreate;
	
	public IncomeEntity() {

	}
	
	/**
	 * TradeId comes before Id here; e.g. new IncomeEntity("T1", "5", "10.00", "0.50",
	 * null).toString() yields "IncomeEntity [TradeId=T1, Id=5, TradeAmount=10.00, Money=0.50,
	 * TimeCreate=null]".
	 */
	public IncomeEntity(String tradeId, String id, String tradeAmount, String money, String timeCreate) {
		super();
		TradeId = tradeId;
		Id = id;
		TradeAmount = tradeAmount;
		Money = money;
		TimeCreate = timeCreate;
	}

	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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

	@Override
	public String toString() {
		return "IncomeEntity [TradeId=" + TradeId + ", Id=" + Id + ", TradeAmount=" + TradeAmount + ", Money=" + Money
				+ ", TimeCreate=" + TimeCreate + "]";
	}

	


}
