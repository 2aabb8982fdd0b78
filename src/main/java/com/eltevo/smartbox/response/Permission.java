/*
 * Serializable pair of an access boolean and a privilege code, each with a presence flag raised by
 * its value setter.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class Permission implements Serializable {
	private boolean hasAccessable=false;
	private boolean hasPrivilegeCode=false;
	/**
	 * Defaults to false; getHasAccessable tells a default false apart from an explicit
	 * setAccessable(false).
	 */
	private boolean accessable;
	private String privilegeCode;
	public boolean getAccessable() {
		return accessable;
	}
	public boolean getHasAccessable() {
		return hasAccessable;
	}
	public boolean getHasPrivilegeCode() {
		return hasPrivilegeCode;
	}
	public String getPrivilegeCode() {
		return privilegeCode;
	}
	public void setAccessable(boolean accessable) {
		this.hasAccessable = true;
		this.accessable = accessable;
	}
	public void setHasAccessable(boolean hasAccessable) {
		this.hasAccessable = hasAccessable;
	}
	public void setHasPrivilegeCode(boolean hasPrivilegeCode) {
		this.hasPrivilegeCode = hasPrivilegeCode;
	}
	/**
	 * A null code still counts as present after this call.
	 */
	public void setPrivilegeCode(String privilegeCode) {
		this.hasPrivilegeCode = true;
		this.privilegeCode = privilegeCode;
	}
	
	
}
