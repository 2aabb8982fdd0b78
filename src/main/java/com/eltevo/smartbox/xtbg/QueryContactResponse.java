/*
 * Response returning a ContactList for a query, shaped like the other list responses:
 * setContactList stores the list and sets hasContactList true, and setHasContactList changes only
 * the flag.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class QueryContactResponse extends Response implements Serializable {

	private ContactList contactList;

	private boolean hasContactList = false;

	public ContactList getContactList() {

		return contactList;
	}

	public boolean getHasContactList() {

		return this.hasContactList;
	}

	public void setContactList(ContactList contactList) {

		this.hasContactList = true;
		this.contactList = contactList;
	}

	public void setHasContactList(boolean hasContactList) {

		this.hasContactList = hasContactList;
	}

}
