/*
 * Holds one store group record as six text fields, with an empty constructor, a constructor that
 * sets every field, paired getters and setters, and a toString that prints every field. Nothing is
 * parsed or checked, so the amount and the two percentage values stay exactly as the caller gave
 * them.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class layout
 * and any added or renamed field changes it.
 */
public class StoreGroupEntity implements Serializable{
private String GroupId;
private String GroupName;
private String ClerkAmount;
private String PercentValet;
private String PercentShare;
private String CreateTime;

public StoreGroupEntity() {
	super();
}

public StoreGroupEntity(String GroupId, String GroupName, String ClerkAmount, String PercentValet,
		String PercentShare, String CreateTime) {
	// The parameters share the fields' names, so the this. prefix is what makes each line write
	// the field instead of the parameter.
	super();
	this.GroupId = GroupId;
	this.GroupName = GroupName;
	this.ClerkAmount = ClerkAmount;
	this.PercentValet = PercentValet;
	this.PercentShare = PercentShare;
	this.CreateTime = CreateTime;
}
public String getGroupId() {
	return GroupId;
}

public void setGroupId(String groupId) {
	GroupId = groupId;
}

public String getGroupName() {
	return GroupName;
}

public void setGroupName(String groupName) {
	GroupName = groupName;
}

public String getClerkAmount() {
	return ClerkAmount;
}

public void setClerkAmount(String clerkAmount) {
	ClerkAmount = clerkAmount;
}

public String getPercentValet() {
	return PercentValet;
}

public void setPercentValet(String percentValet) {
	PercentValet = percentValet;
}

public String getPercentShare() {
	return PercentShare;
}

public void setPercentShare(String percentShare) {
	PercentShare = percentShare;
}

public String getCreateTime() {
	return CreateTime;
}

public void setCreateTime(String createTime) {
	CreateTime = createTime;
}

@Override
public String toString() {
	return "StoreGroupEntity [GroupId=" + GroupId + ", GroupName=" + GroupName + ", ClerkAmount=" + ClerkAmount
			+ ", PercentValet=" + PercentValet + ", PercentShare=" + PercentShare + ", CreateTime=" + CreateTime + "]";
}



}
