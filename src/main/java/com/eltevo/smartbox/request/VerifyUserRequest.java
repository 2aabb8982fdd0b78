/*
 * Carries the password to verify, with a flag that setUserPwd raises even for null.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class VerifyUserRequest extends Request implements Serializable {

	private boolean hasUserPwd = false;

	private String userPwd;

	public boolean getHasUserPwd() {
		return hasUserPwd;
	}

	public String getUserPwd() {
		return userPwd;
	}

	/**
	 * Changes only the flag; the stored password is left in place.
	 */
	public void setHasUserPwd(boolean hasUserPwd) {
		this.hasUserPwd = hasUserPwd;
	}

	public void setUserPwd(String userPwd) {
		this.hasUserPwd = true;
		this.userPwd = userPwd;
	}

}
