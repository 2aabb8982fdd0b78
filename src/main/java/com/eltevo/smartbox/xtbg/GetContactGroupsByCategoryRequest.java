/*
 * Extends Request with a single parentCategoryCode string and its flag, which
 * setParentCategoryCode raises even for null. setHasParentCategoryCode changes only the flag, so
 * clearing it keeps the old code stored but marks it as not supplied.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class GetContactGroupsByCategoryRequest extends Request implements Serializable {
	private String parentCategoryCode;

	private boolean hasParentCategoryCode = false;

	public boolean getHasParentCategoryCode() {
		return hasParentCategoryCode;
	}

	public String getParentCategoryCode() {
		return parentCategoryCode;
	}

	public void setHasParentCategoryCode(boolean aHasParentCategoryCode) {
		this.hasParentCategoryCode = aHasParentCategoryCode;
	}

	public void setParentCategoryCode(String aParentCategoryCode) {
		hasParentCategoryCode = true;
		this.parentCategoryCode = aParentCategoryCode;
	}

}
