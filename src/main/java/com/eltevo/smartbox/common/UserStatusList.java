/*
 * Wraps an array of UserStatus entries with a flag that setUserStatus raises; the array is kept by
 * reference, not copied.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class UserStatusList implements Serializable {
	private UserStatus[] userStatus;

	private boolean hasUserStatus = false;

	public boolean getHasUserStatus() {
		return hasUserStatus;
	}

	public UserStatus[] getUserStatus() {
		return userStatus;
	}

	public void setHasUserStatus(final boolean aHasUserStatus) {
		this.hasUserStatus = aHasUserStatus;
	}

	public void setUserStatus(final UserStatus[] aUserStatus) {
		this.hasUserStatus = true;
		this.userStatus = aUserStatus;
	}

}
