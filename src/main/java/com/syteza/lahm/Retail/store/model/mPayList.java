/*
 * Holds one payment as six strings, each null until set. It can be written by Java serialization
 * under a fixed id.
 */
package com.syteza.lahm.Retail.store.model;

import java.io.Serializable;

/**
 * One payment record of an indent.
 */
public class mPayList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String PayId;
	/**
	 * The amount is text, unlike the float fees of mIndent, so it must be parsed before it is
	 * summed or compared.
	 */
	private String FeePay;
	private String PaymentMethod;
	private String TimeCreate;
	private String RemarkBuyer;
	private String ProofPic;

	public String getPayId() {
		return PayId;
	}

	public void setPayId(String payId) {
		PayId = payId;
	}

	public String getFeePay() {
		return FeePay;
	}

	public void setFeePay(String feePay) {
		FeePay = feePay;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public String getTimeCreate() {
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}

	public String getRemarkBuyer() {
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	public String getProofPic() {
		return ProofPic;
	}

	public void setProofPic(String proofPic) {
		ProofPic = proofPic;
	}
}
