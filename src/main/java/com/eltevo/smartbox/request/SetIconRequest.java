/*
 * Carries an icon as raw bytes plus an icon code string, each with a presence flag that its setter
 * raises; the setHas methods change the flags alone.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SetIconRequest extends Request implements Serializable {

	private boolean hasIconCode = false;

	private boolean hasIcon = false;

	private String iconCode;

	private byte[] icon;

	public boolean getHasIcon() {
		return hasIcon;
	}

	public boolean getHasIconCode() {
		return hasIconCode;
	}

	public byte[] getIcon() {
		return icon;
	}

	public String getIconCode() {
		return iconCode;
	}

	public void setHasIcon(boolean hasIcon) {
		this.hasIcon = hasIcon;
	}

	public void setHasIconCode(boolean hasIconCode) {
		this.hasIconCode = hasIconCode;
	}

	/**
	 * Keeps the byte array by reference, so changing it after this call changes what getIcon
	 * returns; the flag turns true even for null or empty arrays.
	 */
	public void setIcon(byte[] icon) {
		this.hasIcon = true;
		this.icon = icon;
	}

	public void setIconCode(String iconCode) {
		this.hasIconCode = true;
		this.iconCode = iconCode;
	}

}
