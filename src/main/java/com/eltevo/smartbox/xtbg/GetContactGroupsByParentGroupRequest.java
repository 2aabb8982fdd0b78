/*
 * Extends Request with one parentGroupCode string and its flag, which setParentGroupCode raises
 * even for null. setHasParentGroupCode changes only the flag and leaves any earlier code in place.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class GetContactGroupsByParentGroupRequest extends Request implements Serializable {
	private String parentGroupCode;

	private boolean hasParentGroupCode = false;

	public boolean getHasParentGroupCode() {
		return hasParentGroupCode;
	}

	public String getParentGroupCode() {
		return parentGroupCode;
	}

	public void setHasParentGroupCode(boolean aHasParentGroupCode) {
		this.hasParentGroupCode = aHasParentGroupCode;
	}

	public void setParentGroupCode(String aParentGroupCode) {
		hasParentGroupCode = true;
		this.parentGroupCode = aParentGroupCode;
	}

}
