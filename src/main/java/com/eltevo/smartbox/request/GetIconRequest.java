/*
 * Holds an icon code for a getIcon request; hasIconCode starts false and setIconCode turns it on,
 * whatever value it receives.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getIcon 请求包
 * 
 */
public class GetIconRequest extends Request implements Serializable {

	private boolean hasIconCode = false;

	private String iconCode;

	public boolean getHasIconCode() {
		return this.hasIconCode;
	}

	public String getIconCode() {
		return this.iconCode;
	}

	/**
	 * Sets only the flag and leaves iconCode untouched.
	 */
	public void setHasIconCode(boolean hasIconCode) {
		this.hasIconCode = hasIconCode;
	}

	public void setIconCode(String iconCode) {
		this.hasIconCode = true;
		this.iconCode = iconCode;
	}
}
