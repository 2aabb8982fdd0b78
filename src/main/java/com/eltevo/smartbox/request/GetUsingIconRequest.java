/*
 * Carries a user uid and an icon code for a getUsingIcon request, each paired with its own flag
 * that starts false.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getUsingIcon 请求包
 * 
 */
public class GetUsingIconRequest extends Request implements Serializable {

	private boolean hasUserUid = false;

	private boolean hasIconCode = false;

	private String userUid;

	private String iconCode;

	public boolean getHasIconCode() {
		return this.hasIconCode;
	}

	public boolean getHasUserUid() {
		return this.hasUserUid;
	}

	public String getIconCode() {
		return this.iconCode;
	}

	public String getUserUid() {
		return this.userUid;
	}

	/**
	 * Sets only the icon flag; iconCode and the user fields are left as they are.
	 */
	public void setHasIconCode(boolean hasIconCode) {
		this.hasIconCode = hasIconCode;
	}

	public void setHasUserUid(boolean hasUserUid) {
		this.hasUserUid = hasUserUid;
	}

	public void setIconCode(String iconCode) {
		this.hasIconCode = true;
		this.iconCode = iconCode;
	}

	/**
	 * Marks the user uid present and stores it, independent of the icon code, so either field may
	 * be set alone.
	 */
	public void setUserUid(String userUid) {
		this.hasUserUid = true;
		this.userUid = userUid;
	}
}
