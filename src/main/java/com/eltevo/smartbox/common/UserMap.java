/*
 * Holds a uid and password pair, each with a presence flag that starts false; each value setter
 * also raises its flag, so callers can tell an unset field from one set explicitly, even to null.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class UserMap implements Serializable {
	private String userMapPwd;
	private String userMapUid;
	
	private boolean hasUserMapUid = false;
	private boolean hasUserMapPwd = false;
	
	public boolean getHasUserMapPwd() {
		return hasUserMapPwd;
	}

	public boolean getHasUserMapUid() {
		return hasUserMapUid;
	}

	public String getUserMapPwd() {
		return userMapPwd;
	}

	public String getUserMapUid() {
		return userMapUid;
	}

	/**
	 * Lowering a flag here leaves the stored value in place, so the getter still returns it.
	 */
	public void setHasUserMapPwd(final boolean aHasUserMapPwd) {
		this.hasUserMapPwd = aHasUserMapPwd;
	}

	public void setHasUserMapUid(final boolean aHasUserMapUid) {
		this.hasUserMapUid = aHasUserMapUid;
	}

	public void setUserMapPwd(final String aUserMapPwd) {
		this.hasUserMapPwd = true;
		this.userMapPwd = aUserMapPwd;
	}

	public void setUserMapUid(final String aUserMapUid) {
		this.hasUserMapUid = true;
		this.userMapUid = aUserMapUid;
	}

}
