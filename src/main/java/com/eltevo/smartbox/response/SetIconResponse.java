/*
 * Response payload returning an optional icon code, with hasIconCode raised by setIconCode and
 * adjustable alone through setHasIconCode.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SetIconResponse extends Response implements Serializable {
	private boolean hasIconCode=false;
	private String iconCode;
	
	public boolean getHasIconCode() {
		return hasIconCode;
	}

	public String getIconCode() {
		return iconCode;
	}
	
	public void setHasIconCode(boolean hasIconCode) {
		this.hasIconCode = hasIconCode;
	}
	
	/**
	 * Null codes count as present too.
	 */
	public void setIconCode(String iconCode) {
		this.hasIconCode = true;
		this.iconCode = iconCode;
	}
	 
}
