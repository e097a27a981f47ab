/*
 * Holds totals for one type: its name and id, with total money, member count and trade count, all
 * as Strings with plain accessors and toString.
 */
package com.syteza.oms.pos.entity;

public class DataStoreMarketEntity {
	private String  TypeName;
	private String	TypeId;
	private String	TotalMoney;
	private String  MemberCount;
	private String	TradeCount;
	
	/**
	 * Leaves all five fields null.
	 */
	public DataStoreMarketEntity(){}

	/**
	 * The order is name, id, money, member count, trade count; because all are Strings, a swapped
	 * pair still compiles.
	 */
	public DataStoreMarketEntity(String typeName, String typeId,
			String totalMoney, String memberCount, String tradeCount) {
		super();
		TypeName = typeName;
		TypeId = typeId;
		TotalMoney = totalMoney;
		MemberCount = memberCount;
		TradeCount = tradeCount;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getTotalMoney() {
		return TotalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}

	public String getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}

	public String getTradeCount() {
		return TradeCount;
	}

	public void setTradeCount(String tradeCount) {
		TradeCount = tradeCount;
	}

	/**
	 * Prints every field; unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "DataStoreMarketEntity [TypeName=" + TypeName + ", TypeId="
				+ TypeId + ", TotalMoney=" + TotalMoney + ", MemberCount="
				+ MemberCount + ", TradeCount=" + TradeCount + "]";
	}
	
	
}
