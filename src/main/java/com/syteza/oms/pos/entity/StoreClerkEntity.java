/*
 * Holds one store clerk's profile as Strings that are stored and returned unchanged: identity card
 * number, mobile number, avatar, seller id and name, store and group ids, group name, creation
 * time and a manager flag. It implements Serializable but declares no serialVersionUID, so Java
 * derives one from the class structure. Adding, removing or retyping fields then changes that
 * value and makes earlier serialized instances fail to deserialize.
 */
package com.syteza.oms.pos.entity;

import java.io.Serializable;

/**
 * 店员
 */
public class StoreClerkEntity implements Serializable {
	private String IdCardNo;//身份证号
	private String GroupName;//组名
	private String StoreId;//门店id
	private String SellerName;//商户名称
	private String CreateTime;//创建时间
	private String SellerId;//商户id
	private String GroupId;//组id
	private String AvatarUrl;//头像
	/**
	 * The flag is text, so test it with "1".equals(getIsManager()) rather than ==; any other
	 * value, including null, passes through untouched.
	 */
	private String IsManager;//0否，1是
	private String MobileNo;//移动电话
	public StoreClerkEntity() {
	}
	
	/**
	 * Ten String parameters in declaration order; an argument placed in the wrong slot still
	 * compiles.
	 */
	public StoreClerkEntity(String idCardNo, String groupName, String storeId, String sellerName, String createTime,
			String sellerId, String groupId, String avatarUrl, String isManager, String mobileNo) {
		super();
		IdCardNo = idCardNo;
		GroupName = groupName;
		StoreId = storeId;
		SellerName = sellerName;
		CreateTime = createTime;
		SellerId = sellerId;
		GroupId = groupId;
		AvatarUrl = avatarUrl;
		IsManager = isManager;
		MobileNo = mobileNo;
	}

	public String getIdCardNo() {
		return IdCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		IdCardNo = idCardNo;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getSellerName() {
		return SellerName;
	}
	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getSellerId() {
		return SellerId;
	}
	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}
	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getAvatarUrl() {
		return AvatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}
	public String getIsManager() {
		return IsManager;
	}
	public void setIsManager(String isManager) {
		IsManager = isManager;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	@Override
	public String toString() {
		// Prints every field, including IdCardNo and MobileNo, so any log line built from this
		// output carries them.
		return "StoreClerkEntity [IdCardNo=" + IdCardNo + ", GroupName=" + GroupName + ", StoreId=" + StoreId
				+ ", SellerName=" + SellerName + ", CreateTime=" + CreateTime + ", SellerId=" + SellerId + ", GroupId="
				+ GroupId + ", AvatarUrl=" + AvatarUrl + ", IsManager=" + IsManager + ", MobileNo=" + MobileNo + "]";
	}

	
}
