/*
 * Holds an array of Contact objects with a presence flag; setContact marks the flag true even for
 * null, and setHasContact changes only the flag, leaving the array in place.
 */
package com.eltevo.smartbox.common;

public class ContactList implements java.io.Serializable {

    private com.eltevo.smartbox.common.Contact[] contact;

    private boolean hasContact = false;

    public com.eltevo.smartbox.common.Contact[] getContact() {
        return contact;
    }

    public boolean getHasContact() {
        return hasContact;
    }

    public void setContact(com.eltevo.smartbox.common.Contact[] contact) {
        this.hasContact = true;
        this.contact = contact;
    }

    public void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

}
