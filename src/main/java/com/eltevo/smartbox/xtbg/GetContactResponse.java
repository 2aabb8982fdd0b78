/*
 * Response holding a single Contact; hasContact starts false and becomes true once setContact
 * runs, even for a null argument, so flag and value must be checked separately.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class GetContactResponse extends Response implements Serializable {

	private Contact contact;

	private boolean hasContact = false;

	public Contact getContact() {

		return contact;
	}

	public boolean getHasContact() {

		return this.hasContact;
	}

	public void setContact(Contact contact) {

		this.hasContact = true;
		this.contact = contact;
	}

	public void setHasContact(boolean hasContact) {

		this.hasContact = hasContact;
	}

}
