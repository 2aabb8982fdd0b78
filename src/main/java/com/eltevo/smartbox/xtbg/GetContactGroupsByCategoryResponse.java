/*
 * Extends Response with one ContactGroupList payload whose flag setContactGroupList raises even
 * for null. setHasContactGroupList changes only the flag, so the flag and the stored list can fall
 * out of step if it is called alone.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class GetContactGroupsByCategoryResponse extends Response implements Serializable {
	private ContactGroupList contactGroupList;

	private boolean hasContactGroupList = false;

	public ContactGroupList getContactGroupList() {
		return contactGroupList;
	}

	public boolean getHasContactGroupList() {
		return hasContactGroupList;
	}

	public void setContactGroupList(ContactGroupList aContactGroupList) {
		hasContactGroupList = true;
		this.contactGroupList = aContactGroupList;
	}

	public void setHasContactGroupList(boolean aHasContactGroupList) {
		this.hasContactGroupList = aHasContactGroupList;
	}

}
