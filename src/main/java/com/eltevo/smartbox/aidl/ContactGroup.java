/*
 * Describes an address book group by code, name and a has-child flag. It crosses a Parcel as two
 * strings and then the flag as an int, which the Parcel constructor reads back in the same order.
 * Every field is a String or a boolean, so default Java serialization also carries the object
 * whole.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * An address book group; also Serializable, as it travels in a map extra.
 */
public class ContactGroup implements Parcelable, Serializable {
    private String contactGroupCode;
    private String contactGroupName;
    private boolean contactGroupHasChild;

    public String getContactGroupCode() {
        return contactGroupCode;
    }

    public void setContactGroupCode(String contactGroupCode) {
        this.contactGroupCode = contactGroupCode;
    }

    public String getContactGroupName() {
        return contactGroupName;
    }

    public void setContactGroupName(String contactGroupName) {
        this.contactGroupName = contactGroupName;
    }

    public boolean getContactGroupHasChild() {
        return contactGroupHasChild;
    }

    public void setContactGroupHasChild(boolean contactGroupHasChild) {
        this.contactGroupHasChild = contactGroupHasChild;
    }

    /**
     * Leaves code and name null and the flag false; null strings survive a Parcel trip, since
     * writeString and readString carry null.
     */
    public ContactGroup() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public ContactGroup(Parcel in) {
        this.contactGroupCode = in.readString();
        this.contactGroupName = in.readString();
        // Only a stored 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        this.contactGroupHasChild = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactGroupCode);
        dest.writeString(this.contactGroupName);
        dest.writeInt(this.contactGroupHasChild ? 1 : 0);
    }

    public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
        @Override
        public ContactGroup createFromParcel(Parcel in) {
            return new ContactGroup(in);
        }

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };

}
