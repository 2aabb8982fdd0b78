/*
 * Response payload carrying a ContactGroupList plus a flag recording whether one was set;
 * setContactGroupList raises the flag, while setHasContactGroupList changes only the flag and
 * leaves the stored list as it is.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class GetContactGroupsByParentGroupResponse extends Response implements Serializable {

	private ContactGroupList contactGroupList;

	private boolean hasContactGroupList = false;

	public ContactGroupList getContactGroupList() {

		return contactGroupList;
	}

	public boolean getHasContactGroupList() {

		return this.hasContactGroupList;
	}

	public void setContactGroupList(ContactGroupList contactGroupList) {

		this.hasContactGroupList = true;
		this.contactGroupList = contactGroupList;
	}

	public void setHasContactGroupList(boolean hasContactGroupList) {

		this.hasContactGroupList = hasContactGroupList;
	}

}
