/*
 * Wraps an array of UserSignature entries with a flag that the array setter raises.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class UserSignatureList implements Serializable {
	private UserSignature[] userSignature;

	private boolean hasUserSignature = false;

	public boolean getHasUserSignature() {
		return hasUserSignature;
	}

	public UserSignature[] getUserSignature() {
		return userSignature;
	}

	public void setHasUserSignature(final boolean aHasUserSignature) {
		this.hasUserSignature = aHasUserSignature;
	}

	/**
	 * The array is kept by reference, not copied, and a null or empty array still counts as set.
	 */
	public void setUserSignature(final UserSignature[] aUserSignature) {
		this.hasUserSignature = true;
		this.userSignature = aUserSignature;
	}

}
