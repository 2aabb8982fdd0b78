/*
 * Carries an array of contact groups and an updating flag between processes as a Parcelable.
 * writeToParcel writes the array first and the flag second as an int, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both sides must change together.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactGroupData implements Parcelable {

    private ContactGroup[] contactGroups;
    private boolean isUpdating;

    public ContactGroup[] getContactGroups() {
        return contactGroups;
    }

    public void setContactGroups(ContactGroup[] contactGroups) {
        this.contactGroups = contactGroups;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    public ContactGroupData() {
    }

    public ContactGroupData(Parcel in) {
        // The array comes back typed as Parcelable[], so each element is cast into a new
        // ContactGroup[]; a null array written by writeToParcel reads back as null and leaves
        // contactGroups null.
        Parcelable[] parcelables = in.readParcelableArray(ContactGroup.class.getClassLoader());
        if (parcelables != null) {
            ContactGroup[] groups = new ContactGroup[parcelables.length];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = (ContactGroup) parcelables[i];
            }
            this.contactGroups = groups;
        }
        // Only 1 reads as true, matching the 1 or 0 written below.
        this.isUpdating = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.contactGroups, flags);
        dest.writeInt(this.isUpdating ? 1 : 0);
    }

    public static final Parcelable.Creator<ContactGroupData> CREATOR = new Parcelable.Creator<ContactGroupData>() {
        @Override
        public ContactGroupData createFromParcel(Parcel in) {
            return new ContactGroupData(in);
        }

        @Override
        public ContactGroupData[] newArray(int size) {
            return new ContactGroupData[size];
        }
    };

}
