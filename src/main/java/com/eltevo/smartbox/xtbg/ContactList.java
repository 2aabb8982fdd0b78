/*
 * Wraps a Contact array by reference; setContact raises hasContact even for null, and
 * setHasContact changes the flag alone.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

public class ContactList implements Serializable {
    private Contact[] contact;
	
	private boolean hasContact = false;

	public Contact[] getContact() {
		return contact;
	}

	public boolean getHasContact() {
		return hasContact;
	}

	public void setContact(Contact[] contact) {
		hasContact = true;
		this.contact = contact;
	}

	public void setHasContact(boolean hasContact) {
		this.hasContact = hasContact;
	}
	
}
