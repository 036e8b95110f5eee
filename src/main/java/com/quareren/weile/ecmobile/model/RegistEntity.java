/*
 * Plain holder for an account and password pair, set and read through its accessors with no
 * checks.
 */
package com.quareren.weile.ecmobile.model;

public class RegistEntity {

	private String Account;
	private String PWd;

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getPWd() {
		return PWd;
	}

	public void setPWd(String pWd) {
		PWd = pWd;
	}

	@Override
	public String toString() {
		return "MyUser [Account=" + Account + ", PWd=" + PWd + "]";
	}
}
