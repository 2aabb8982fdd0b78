/*
 * Wraps an array of ContactCategory entries with a flag that setContactCategory raises even for a
 * null or empty array, so readers can tell an omitted list from an empty one.
 * setHasContactCategory changes only the flag, and the array reference is stored as passed.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

public class ContactCategoryList implements Serializable {
    private ContactCategory[] contactCategory;
	
	private boolean hasContactCategory = false;

	public ContactCategory[] getContactCategory() {
		return contactCategory;
	}

	public boolean getHasContactCategory() {
		return hasContactCategory;
	}

	public void setContactCategory(ContactCategory[] contactCategory) {
		hasContactCategory = true;
		this.contactCategory = contactCategory;
	}

	public void setHasContactCategory(boolean hasContactCategory) {
		this.hasContactCategory = hasContactCategory;
	}
	
}
