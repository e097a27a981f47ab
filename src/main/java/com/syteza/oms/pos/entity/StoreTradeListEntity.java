/*
 * Holds one trade summary row as four strings: creation time, trade id, state and final fee, with
 * empty and full constructors, getters, setters and toString.
 */
package com.syteza.oms.pos.entity;

public class StoreTradeListEntity {
	private String TimeCreate;
	private String TradeId;
	private String TradeState;
	private String FeeFinal;
	public StoreTradeListEntity() {
		super();
	}
	/**
	 * Arguments are all strings in the order time, id, state, fee, so swapped arguments compile
	 * without error.
	 */
	public StoreTradeListEntity(String TimeCreate, String TradeId, String TradeState, String FeeFinal) {
		super();
		this.TimeCreate = TimeCreate;
		this.TradeId = TradeId;
		this.TradeState = TradeState;
		this.FeeFinal = FeeFinal;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getTradeState() {
		return TradeState;
	}
	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}
	public String getFeeFinal() {
		return FeeFinal;
	}
	public void setFeeFinal(String feeFinal) {
		FeeFinal = feeFinal;
	}
	@Override
	public String toString() {
		// Null fields appear in the output as the text null.
		return "StoreTradeListEntity [TimeCreate=" + TimeCreate + ", TradeId=" + TradeId + ", TradeState=" + TradeState
				+ ", FeeFinal=" + FeeFinal + "]";
	}
	

}
