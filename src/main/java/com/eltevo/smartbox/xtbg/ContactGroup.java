/*
 * Describes one contact group by code, name, type and a has-child boolean, each paired with a flag
 * that its value setter raises before storing, even for null. The setHas methods alter only the
 * flag, so clearing one leaves the previous value readable through its getter.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

public class ContactGroup implements Serializable {
	private String contactGroupCode;
	/**
	 * Because this is a primitive, it reads false until set. Only hasContactGroupHasChild
	 * separates an explicit false from no value.
	 */
	private boolean contactGroupHasChild;
	private String contactGroupName;
	private String contactGroupType;
	
	private boolean hasContactGroupCode = false;
	private boolean hasContactGroupName = false;
	private boolean hasContactGroupHasChild = false;
	private boolean hasContactGroupType = false;

	public String getContactGroupCode() {
		return contactGroupCode;
	}

	public boolean getContactGroupHasChild() {
		return contactGroupHasChild;
	}

	public String getContactGroupName() {
		return contactGroupName;
	}

	public String getContactGroupType() {
		return contactGroupType;
	}

	public boolean getHasContactGroupCode() {
		return hasContactGroupCode;
	}

	public boolean getHasContactGroupHasChild() {
		return hasContactGroupHasChild;
	}

	public boolean getHasContactGroupName() {
		return hasContactGroupName;
	}

	public boolean getHasContactGroupType() {
		return hasContactGroupType;
	}

	public void setContactGroupCode(String aContactGroupCode) {
		hasContactGroupCode = true;
		this.contactGroupCode = aContactGroupCode;
	}

	/**
	 * Example: on a fresh group getContactGroupHasChild() is false and the flag is false. After
	 * setContactGroupHasChild(false) the value is unchanged, but the flag turns true.
	 */
	public void setContactGroupHasChild(boolean aContactGroupHasChild) {
		hasContactGroupHasChild = true;
		this.contactGroupHasChild = aContactGroupHasChild;
	}

	public void setContactGroupName(String aContactGroupName) {
		hasContactGroupName = true;
		this.contactGroupName = aContactGroupName;
	}

	public void setContactGroupType(String aContactGroupType) {
		hasContactGroupType = true;
		this.contactGroupType = aContactGroupType;
	}

	public void setHasContactGroupCode(boolean aHasContactGroupCode) {
		this.hasContactGroupCode = aHasContactGroupCode;
	}

	public void setHasContactGroupHasChild(boolean aHasContactGroupHasChild) {
		this.hasContactGroupHasChild = aHasContactGroupHasChild;
	}

	public void setHasContactGroupName(boolean aHasContactGroupName) {
		this.hasContactGroupName = aHasContactGroupName;
	}

	public void setHasContactGroupType(boolean aHasContactGroupType) {
		this.hasContactGroupType = aHasContactGroupType;
	}

}
