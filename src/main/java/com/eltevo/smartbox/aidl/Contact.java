/*
 * Stores one address book contact as thirty-four String fields and one int, with getters and
 * setters that do no checks. It crosses processes as a Parcelable, where writeToParcel and the
 * Parcel constructor must walk the fields in one shared order. It can also go through Java
 * serialization, which depends on the field names and types rather than on that order.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * An address book contact as the screens use it; also Serializable, as it travels in a map extra.
 */
public class Contact implements Parcelable, Serializable {
    /**
     * Fields start as null, and fileAsMapping as 0, until a setter or the Parcel constructor fills
     * them. No serialVersionUID is declared, so Java serialization computes one from the class's
     * shape, and adding, removing or retyping a field changes it.
     */
    private String address;
    private String businessFax;
    private String businessPhone;
    private String categoryCode;
    private String categoryType;
    private String companyName;
    private String contactCode;
    private String contactGroupCode;
    private String contactType;
    private String contactUid;
    private String department;
    /**
     * Three numbered e-mail slots, each an address with its display text; the pairs are parcelled
     * together in slot order 1, 2, 3.
     */
    private String email1Address;
    private String email1DisplayAs;
    private String email2Address;
    private String email2DisplayAs;
    private String email3Address;
    private String email3DisplayAs;
    private String extPhone;
    /**
     * The only non-String field; it is parcelled with writeInt and readInt between extPhone and
     * fullName.
     */
    private int fileAsMapping;
    private String fullName;
    private String gender;
    private String givenName;
    private String homePhone;
    private String iconCode;
    private String imAccount;
    private String imAccount2;
    /**
     * jobTite, like contactGrounpName below, has the same spelling in its field, getter and
     * setter. Java serialization records field names, so renaming either changes the serialized
     * form.
     */
    private String jobTite;
    private String mobilePhone;
    private String nickName;
    private String office;
    private String postCode;
    private String remark;
    private String signature;
    private String surName;
    /**
     * Last in the parcel order; a field added after it has to be appended at the end of both the
     * Parcel constructor and writeToParcel.
     */
    private String contactGrounpName;

    /**
     * Getters and setters pass values through unchanged; null is stored as given, and no field is
     * trimmed or validated.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessFax() {
        return businessFax;
    }

    public void setBusinessFax(String businessFax) {
        this.businessFax = businessFax;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactCode() {
        return contactCode;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public String getContactGroupCode() {
        return contactGroupCode;
    }

    public void setContactGroupCode(String contactGroupCode) {
        this.contactGroupCode = contactGroupCode;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactUid() {
        return contactUid;
    }

    public void setContactUid(String contactUid) {
        this.contactUid = contactUid;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail1Address() {
        return email1Address;
    }

    public void setEmail1Address(String email1Address) {
        this.email1Address = email1Address;
    }

    public String getEmail1DisplayAs() {
        return email1DisplayAs;
    }

    public void setEmail1DisplayAs(String email1DisplayAs) {
        this.email1DisplayAs = email1DisplayAs;
    }

    public String getEmail2Address() {
        return email2Address;
    }

    public void setEmail2Address(String email2Address) {
        this.email2Address = email2Address;
    }

    public String getEmail2DisplayAs() {
        return email2DisplayAs;
    }

    public void setEmail2DisplayAs(String email2DisplayAs) {
        this.email2DisplayAs = email2DisplayAs;
    }

    public String getEmail3Address() {
        return email3Address;
    }

    public void setEmail3Address(String email3Address) {
        this.email3Address = email3Address;
    }

    public String getEmail3DisplayAs() {
        return email3DisplayAs;
    }

    public void setEmail3DisplayAs(String email3DisplayAs) {
        this.email3DisplayAs = email3DisplayAs;
    }

    public String getExtPhone() {
        return extPhone;
    }

    public void setExtPhone(String extPhone) {
        this.extPhone = extPhone;
    }

    /**
     * Returns 0 when nothing was set or parcelled, which a caller cannot tell apart from a stored
     * 0.
     */
    public int getFileAsMapping() {
        return fileAsMapping;
    }

    /**
     * Any int is kept as given, negatives included.
     */
    public void setFileAsMapping(int fileAsMapping) {
        this.fileAsMapping = fileAsMapping;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getIconCode() {
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImAccount2() {
        return imAccount2;
    }

    public void setImAccount2(String imAccount2) {
        this.imAccount2 = imAccount2;
    }

    public String getJobTite() {
        return jobTite;
    }

    public void setJobTite(String jobTite) {
        this.jobTite = jobTite;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getContactGrounpName() {
        return contactGrounpName;
    }

    public void setContactGrounpName(String contactGrounpName) {
        this.contactGrounpName = contactGrounpName;
    }

    /**
     * Leaves every field at its default, for callers that fill the contact through setters.
     */
    public Contact() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Contact(Parcel in) {
        // readString returns null for a field written as null, so a contact with unset fields
        // comes back with the same nulls.
        this.address = in.readString();
        this.businessFax = in.readString();
        this.businessPhone = in.readString();
        this.categoryCode = in.readString();
        this.categoryType = in.readString();
        this.companyName = in.readString();
        this.contactCode = in.readString();
        this.contactGroupCode = in.readString();
        this.contactType = in.readString();
        this.contactUid = in.readString();
        this.department = in.readString();
        this.email1Address = in.readString();
        this.email1DisplayAs = in.readString();
        this.email2Address = in.readString();
        this.email2DisplayAs = in.readString();
        this.email3Address = in.readString();
        this.email3DisplayAs = in.readString();
        this.extPhone = in.readString();
        // Has to stay a readInt at this position: reading it another way or moving it would
        // misalign every field read after it.
        this.fileAsMapping = in.readInt();
        this.fullName = in.readString();
        this.gender = in.readString();
        this.givenName = in.readString();
        this.homePhone = in.readString();
        this.iconCode = in.readString();
        this.imAccount = in.readString();
        this.imAccount2 = in.readString();
        this.jobTite = in.readString();
        this.mobilePhone = in.readString();
        this.nickName = in.readString();
        this.office = in.readString();
        this.postCode = in.readString();
        this.remark = in.readString();
        this.signature = in.readString();
        this.surName = in.readString();
        // After this read, the Parcel's position is just past the contact, so whatever was written
        // after it can be read next.
        this.contactGrounpName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the contact holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: address goes first and
        // contactGrounpName last.
        dest.writeString(this.address);
        dest.writeString(this.businessFax);
        dest.writeString(this.businessPhone);
        dest.writeString(this.categoryCode);
        dest.writeString(this.categoryType);
        dest.writeString(this.companyName);
        dest.writeString(this.contactCode);
        dest.writeString(this.contactGroupCode);
        dest.writeString(this.contactType);
        dest.writeString(this.contactUid);
        dest.writeString(this.department);
        dest.writeString(this.email1Address);
        dest.writeString(this.email1DisplayAs);
        dest.writeString(this.email2Address);
        dest.writeString(this.email2DisplayAs);
        dest.writeString(this.email3Address);
        dest.writeString(this.email3DisplayAs);
        dest.writeString(this.extPhone);
        // Written as an int at position 19 of 35, matching readInt in the Parcel constructor.
        dest.writeInt(this.fileAsMapping);
        dest.writeString(this.fullName);
        dest.writeString(this.gender);
        dest.writeString(this.givenName);
        dest.writeString(this.homePhone);
        dest.writeString(this.iconCode);
        dest.writeString(this.imAccount);
        dest.writeString(this.imAccount2);
        dest.writeString(this.jobTite);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.nickName);
        dest.writeString(this.office);
        dest.writeString(this.postCode);
        dest.writeString(this.remark);
        dest.writeString(this.signature);
        dest.writeString(this.surName);
        dest.writeString(this.contactGrounpName);
    }

    /**
     * Android finds this field by the name CREATOR when it reads a Contact or a Contact array from
     * a Parcel.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            // Only allocates; each slot stays null until the Parcel code fills it.
            return new Contact[size];
        }
    };

}
