/*
 * Parcelable holder for an array of contact categories and a flag for whether they are being
 * updated. The Parcel constructor reads in the order writeToParcel writes: first the category
 * array, then the flag as the int 1 or 0.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactCategoryData implements Parcelable {
    private ContactCategory[] contactCategories;
    private boolean isUpdating;

    public ContactCategory[] getContactCategories() {
        return contactCategories;
    }

    public void setContactCategories(ContactCategory[] contactCategories) {
        this.contactCategories = contactCategories;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    /**
     * Leaves the category array null and the flag false.
     */
    public ContactCategoryData() {
    }

    public ContactCategoryData(Parcel in) {
        // ContactCategory's class loader lets the receiving side build the elements. The call
        // returns a Parcelable[], which cannot be cast to ContactCategory[] as a whole, so the
        // elements are copied one by one.
        Parcelable[] categories = in.readParcelableArray(ContactCategory.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null, which leaves
        // contactCategories null.
        if (categories != null) {
            ContactCategory[] contactCategories1 = new ContactCategory[categories.length];
            for (int i = 0; i < contactCategories1.length; i++) {
                contactCategories1[i] = (ContactCategory) categories[i];
            }
            contactCategories = contactCategories1;
        }
        isUpdating = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(contactCategories, flags);
        dest.writeInt(isUpdating ? 1 : 0);
    }

    public static final Creator<ContactCategoryData> CREATOR = new Creator<ContactCategoryData>() {
        @Override
        public ContactCategoryData createFromParcel(Parcel in) {
            return new ContactCategoryData(in);
        }

        @Override
        public ContactCategoryData[] newArray(int size) {
            return new ContactCategoryData[size];
        }
    };
}
