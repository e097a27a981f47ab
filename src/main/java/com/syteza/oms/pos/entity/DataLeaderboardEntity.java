/*
 * Holds one clerk's leaderboard entry: name, id, avatar, total money, member count, trade count
 * and brokerage. Every value is a String, and the class has plain getters, setters and toString
 * with no validation.
 */
package com.syteza.oms.pos.entity;

public class DataLeaderboardEntity {
private String ClerkName;
private String ClerkId;
private String TotalMoney;
private String MemberCount;
private String TradeCount;
private String Avatar;
private String Brokerage;
/**
 * Leaves all seven fields null until they are set.
 */
public DataLeaderboardEntity(){}
/**
 * Takes seven String parameters in the order name, id, total money, member count, trade count,
 * avatar, brokerage; the compiler cannot catch a swapped pair.
 */
public DataLeaderboardEntity(String clerkName, String clerkId,
		String totalMoney, String memberCount, String tradeCount,
		String avatar, String brokerage) {
	ClerkName = clerkName;
	ClerkId = clerkId;
	TotalMoney = totalMoney;
	MemberCount = memberCount;
	TradeCount = tradeCount;
	Avatar = avatar;
	Brokerage = brokerage;
}
public String getClerkName() {
	return ClerkName;
}
public void setClerkName(String clerkName) {
	ClerkName = clerkName;
}
public String getClerkId() {
	return ClerkId;
}
public void setClerkId(String clerkId) {
	ClerkId = clerkId;
}

public String getAvatar() {
	return Avatar;
}
public void setAvatar(String avatar) {
	Avatar = avatar;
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
public String getBrokerage() {
	return Brokerage;
}
public void setBrokerage(String brokerage) {
	Brokerage = brokerage;
}
@Override
public String toString() {
	// Includes every field; null values print as null.
	return "DataLeaderboardEntity [ClerkName=" + ClerkName
			+ ", ClerkId=" + ClerkId + ", TotalMoney=" + TotalMoney
			+ ", MemberCount=" + MemberCount + ", TradeCount=" + TradeCount
			+ ", Avatar=" + Avatar + ", Brokerage=" + Brokerage + "]";
}

}
