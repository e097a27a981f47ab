/*
 * Holds one member as three strings, each null until set. IsNewMember stays text, so callers
 * compare it as a string rather than test a boolean.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * A member (customer) found by mobile number.
 */
public class mMember {
	private String MemberId;
	private String MobileNo;
	private String IsNewMember;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getIsNewMember() {
		return IsNewMember;
	}

	public void setIsNewMember(String isNewMember) {
		IsNewMember = isNewMember;
	}
}
