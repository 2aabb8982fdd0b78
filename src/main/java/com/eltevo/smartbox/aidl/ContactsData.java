/*
 * Carries an array of Contact and an updating flag through a Parcel. writeToParcel puts the array
 * and then the flag as an int 1 or 0, and the Parcel constructor reads them back in that order
 * through CREATOR.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contacts of a group or query and whether they are still being fetched, like ContactGroupData.
 */
public class ContactsData implements Parcelable {

    private Contact[] contacts;
    private boolean isUpdating;

    public Contact[] getContacts() {
        return contacts;
    }

    public void setContacts(Contact[] contacts) {
        this.contacts = contacts;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    public ContactsData() {
    }

    /** Reads the array, then the flag, as writeToParcel writes them. */
    public ContactsData(Parcel in) {
        // readParcelableArray returns a Parcelable[], not a Contact[], so the elements are copied
        // one by one into a new Contact[]; casting the array as a whole would throw
        // ClassCastException.
        Parcelable[] parcelables = in.readParcelableArray(Contact.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null and leaves contacts
        // null, while an empty array comes back as a Contact[] of length 0.
        if (parcelables != null) {
            Contact[] contacts = new Contact[parcelables.length];
            for (int i = 0; i < contacts.length; i++) {
                contacts[i] = (Contact) parcelables[i];
            }
            this.contacts = contacts;
        }
        // Read after the array in every case, null or not, matching the write order.
        this.isUpdating = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.contacts, flags);
        dest.writeInt(this.isUpdating ? 1 : 0);
    }

    public static final Parcelable.Creator<ContactsData> CREATOR = new Parcelable.Creator<ContactsData>() {
        @Override
        public ContactsData createFromParcel(Parcel in) {
            return new ContactsData(in);
        }

        @Override
        public ContactsData[] newArray(int size) {
            return new ContactsData[size];
        }
    };

}
