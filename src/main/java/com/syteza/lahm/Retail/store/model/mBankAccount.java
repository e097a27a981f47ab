/*
 * Holds the four text fields of a seller's bank account, with getters and setters that store and
 * return the values as given, without checks; a field never set stays null.
 */
package com.syteza.lahm.Retail.store.model;

/**
 * A bank account a seller is paid into.
 */
public class mBankAccount {
	private String BankName;
	private String BankNameOpen;
	private String BankAccountNumber;
	private String BankAccountName;

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankNameOpen() {
		return BankNameOpen;
	}

	public void setBankNameOpen(String bankNameOpen) {
		BankNameOpen = bankNameOpen;
	}

	public String getBankAccountNumber() {
		return BankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		BankAccountNumber = bankAccountNumber;
	}

	public String getBankAccountName() {
		return BankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		BankAccountName = bankAccountName;
	}
}
