/*
 * Carries one Contact and an updating flag between processes through a Parcel. writeToParcel puts
 * the contact first and then the flag as an int, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so a change to one side must be made to the other.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact and whether it is still being fetched, like ContactGroupData.
 */
public class ContactData implements Parcelable {
    private Contact contact;
    private boolean updating;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public ContactData() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public ContactData(Parcel in) {
        // A null contact written by writeParcelable reads back as null; Contact's class loader is
        // passed so the class can be found in the receiving process.
        this.contact = in.readParcelable(Contact.class.getClassLoader());
        this.updating = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.contact, flags);
        // Writes 1 for true and 0 for false; on reading, any value other than 1 gives false.
        dest.writeInt(this.updating ? 1 : 0);
    }

    public static final Parcelable.Creator<ContactData> CREATOR = new Parcelable.Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel in) {
            return new ContactData(in);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };

}
