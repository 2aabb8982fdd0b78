/*
 * Response payload with two optional parts, raw icon bytes and an icon code, each tracked by its
 * own presence flag that the matching setter raises.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class GetUsingIconResponse extends Response implements Serializable {
	private boolean hasIcon=false;
	private boolean hasIconCode=false;
	private byte[] icon;
	private String iconCode;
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
	 * Stores the caller's array by reference, so later changes to that array show through getIcon.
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
