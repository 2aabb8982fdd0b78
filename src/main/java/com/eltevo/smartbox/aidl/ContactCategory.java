/*
 * Holds an address book category's code, name and CategoryType, and parcels them as three strings,
 * with the type written as its constant name.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address book category.
 */
public class ContactCategory implements Parcelable {
    /**
     * Parcelled by name, not by ordinal, so both sides must share the constant names but not their
     * order.
     */
    public enum CategoryType {
        Global, Unit, Personal, Glbcustom, Unitcustom, Custom
    }

    private String contactCategoryCode;
    private String contactCategoryName;
    private CategoryType categoryType;

    public String getContactCategoryCode() {
        return contactCategoryCode;
    }

    public void setContactCategoryCode(String contactCategoryCode) {
        this.contactCategoryCode = contactCategoryCode;
    }

    public String getContactCategoryName() {
        return contactCategoryName;
    }

    public void setContactCategoryName(String contactCategoryName) {
        this.contactCategoryName = contactCategoryName;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public ContactCategory() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public ContactCategory(Parcel in) {
        this.contactCategoryCode = in.readString();
        this.contactCategoryName = in.readString();
        // A null string marks an unset type. Any other string must be an exact constant name:
        // "Unit" gives CategoryType.Unit, while a name with no matching constant makes valueOf
        // throw IllegalArgumentException.
        String categoryTypeName = in.readString();
        this.categoryType = categoryTypeName == null ? null : CategoryType.valueOf(categoryTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactCategoryCode);
        dest.writeString(this.contactCategoryName);
        // Writes null for an unset type, so the reader's null check restores null instead of
        // calling valueOf.
        dest.writeString(this.categoryType == null ? null : this.categoryType.name());
    }

    /**
     * Found by Android under the name CREATOR; newArray returns an array whose slots are left
     * null.
     */
    public static final Parcelable.Creator<ContactCategory> CREATOR = new Parcelable.Creator<ContactCategory>() {
        @Override
        public ContactCategory createFromParcel(Parcel in) {
            return new ContactCategory(in);
        }

        @Override
        public ContactCategory[] newArray(int size) {
            return new ContactCategory[size];
        }
    };

}
