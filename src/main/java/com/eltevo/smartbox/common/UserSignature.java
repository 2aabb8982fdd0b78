/*
 * Carries a user uid and a signature string, each with a flag that starts false and is raised when
 * its value setter runs.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class UserSignature implements Serializable {
	private String userUid;
	private String signature;

	private boolean hasUserUid = false;
	private boolean hasSignature = false;

	public boolean getHasSignature() {
		return hasSignature;
	}

	public boolean getHasUserUid() {
		return hasUserUid;
	}

	public String getSignature() {
		return signature;
	}

	public String getUserUid() {
		return userUid;
	}

	public void setHasSignature(final boolean aHasSignature) {
		this.hasSignature = aHasSignature;
	}

	public void setHasUserUid(final boolean aHasUserUid) {
		this.hasUserUid = aHasUserUid;
	}

	/**
	 * A null argument still raises the flag, so the flag records that the setter was called, not
	 * that the value is non-null.
	 */
	public void setSignature(final String aSignature) {
		this.hasSignature = true;
		this.signature = aSignature;
	}

	public void setUserUid(final String aUserUid) {
		this.hasUserUid = true;
		this.userUid = aUserUid;
	}

}
