/*
 * Extends Response with one ContactCategoryList payload and a flag that setContactCategoryList
 * raises even when passed null. Read getHasContactCategoryList to tell an omitted list from a null
 * one; setHasContactCategoryList changes only the flag.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class GetContactCategorysResponse extends Response implements Serializable {
	private ContactCategoryList contactCategoryList;

	private boolean hasContactCategoryList = false;

	public ContactCategoryList getContactCategoryList() {
		return contactCategoryList;
	}

	public boolean getHasContactCategoryList() {
		return hasContactCategoryList;
	}

	public void setContactCategoryList(ContactCategoryList aContactCategoryList) {
		hasContactCategoryList = true;
		this.contactCategoryList = aContactCategoryList;
	}

	public void setHasContactCategoryList(boolean aHasContactCategoryList) {
		this.hasContactCategoryList = aHasContactCategoryList;
	}

}
