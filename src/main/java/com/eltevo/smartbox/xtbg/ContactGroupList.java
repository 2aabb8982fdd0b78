/*
 * Wraps a ContactGroup array, stored by reference, with a flag that setContactGroup raises even
 * for null or empty arrays; setHasContactGroup changes only the flag.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

public class ContactGroupList implements Serializable {
    private ContactGroup[] contactGroup;
	
	private boolean hasContactGroup = false;

	public ContactGroup[] getContactGroup() {
		return contactGroup;
	}

	public boolean getHasContactGroup() {
		return hasContactGroup;
	}

	public void setContactGroup(ContactGroup[] contactGroup) {
		hasContactGroup = true;
		this.contactGroup = contactGroup;
	}

	public void setHasContactGroup(boolean hasContactGroup) {
		this.hasContactGroup = hasContactGroup;
	}
	
}
