/*
 * Holds a user's profile as twenty-six plain string fields, passed between processes through a
 * Parcel and, being Serializable with only String fields, also by default Java serialization.
 * writeToParcel and the Parcel constructor handle the fields one after another in declaration
 * order, with no field names, count or version in the data, so both sides need the same class.
 * Nothing is checked or derived; every field may be null, and a null survives a Parcel trip
 * because writeString and readString carry it.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
public class UserInfo implements Parcelable, Serializable {
    /**
     * The Parcel code follows this declaration order exactly, so a new field must go in at the
     * matching place in both the Parcel constructor and writeToParcel. Default Java serialization
     * matches fields by name instead, so it does not depend on this order.
     */
    private String gender;
    private String iconCode;
    private String officeInfoUserDesc;
    private String orgCode;
    private String orgName;
    private String signature;
    private String unitCode;
    private String unitName;
    private String userCard;
    private String userCardType;
    private String userDuty;
    private String userDutyLevel;
    private String userEmail;
    private String userExtPhone;
    private String userFax;
    private String userFullName;
    private String userHomeAddres;
    private String userHomePhone;
    private String userHomePost;
    private String userMonbilePhone;
    private String userName;
    private String userNick;
    private String userOfficePhone;
    private String userOfficeRoom;
    private String userSecurityLevel;
    private String userUid;

    /**
     * Each getter and setter below returns or stores its field as is, with no validation or
     * trimming.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconCode() {
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public String getOfficeInfoUserDesc() {
        return officeInfoUserDesc;
    }

    public void setOfficeInfoUserDesc(String officeInfoUserDesc) {
        this.officeInfoUserDesc = officeInfoUserDesc;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getUserCardType() {
        return userCardType;
    }

    public void setUserCardType(String userCardType) {
        this.userCardType = userCardType;
    }

    public String getUserDuty() {
        return userDuty;
    }

    public void setUserDuty(String userDuty) {
        this.userDuty = userDuty;
    }

    public String getUserDutyLevel() {
        return userDutyLevel;
    }

    public void setUserDutyLevel(String userDutyLevel) {
        this.userDutyLevel = userDutyLevel;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserExtPhone() {
        return userExtPhone;
    }

    public void setUserExtPhone(String userExtPhone) {
        this.userExtPhone = userExtPhone;
    }

    public String getUserFax() {
        return userFax;
    }

    public void setUserFax(String userFax) {
        this.userFax = userFax;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserHomeAddres() {
        return userHomeAddres;
    }

    public void setUserHomeAddres(String userHomeAddres) {
        this.userHomeAddres = userHomeAddres;
    }

    public String getUserHomePhone() {
        return userHomePhone;
    }

    public void setUserHomePhone(String userHomePhone) {
        this.userHomePhone = userHomePhone;
    }

    public String getUserHomePost() {
        return userHomePost;
    }

    public void setUserHomePost(String userHomePost) {
        this.userHomePost = userHomePost;
    }

    public String getUserMonbilePhone() {
        return userMonbilePhone;
    }

    public void setUserMonbilePhone(String userMonbilePhone) {
        this.userMonbilePhone = userMonbilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserOfficePhone() {
        return userOfficePhone;
    }

    public void setUserOfficePhone(String userOfficePhone) {
        this.userOfficePhone = userOfficePhone;
    }

    public String getUserOfficeRoom() {
        return userOfficeRoom;
    }

    public void setUserOfficeRoom(String userOfficeRoom) {
        this.userOfficeRoom = userOfficeRoom;
    }

    public String getUserSecurityLevel() {
        return userSecurityLevel;
    }

    public void setUserSecurityLevel(String userSecurityLevel) {
        this.userSecurityLevel = userSecurityLevel;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserInfo() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public UserInfo(Parcel in) {
        // Every value is a string, so a mistake in order does not fail: dropping this first read,
        // for example, would put the written gender into iconCode and shift each later field by
        // one place.
        this.gender = in.readString();
        this.iconCode = in.readString();
        this.officeInfoUserDesc = in.readString();
        this.orgCode = in.readString();
        this.orgName = in.readString();
        this.signature = in.readString();
        this.unitCode = in.readString();
        this.unitName = in.readString();
        this.userCard = in.readString();
        this.userCardType = in.readString();
        this.userDuty = in.readString();
        this.userDutyLevel = in.readString();
        this.userEmail = in.readString();
        this.userExtPhone = in.readString();
        this.userFax = in.readString();
        this.userFullName = in.readString();
        this.userHomeAddres = in.readString();
        this.userHomePhone = in.readString();
        this.userHomePost = in.readString();
        this.userMonbilePhone = in.readString();
        this.userName = in.readString();
        this.userNick = in.readString();
        this.userOfficePhone = in.readString();
        this.userOfficeRoom = in.readString();
        this.userSecurityLevel = in.readString();
        this.userUid = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are not needed here, as no nested Parcelable is written.
        dest.writeString(this.gender);
        dest.writeString(this.iconCode);
        dest.writeString(this.officeInfoUserDesc);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgName);
        dest.writeString(this.signature);
        dest.writeString(this.unitCode);
        dest.writeString(this.unitName);
        dest.writeString(this.userCard);
        dest.writeString(this.userCardType);
        dest.writeString(this.userDuty);
        dest.writeString(this.userDutyLevel);
        dest.writeString(this.userEmail);
        dest.writeString(this.userExtPhone);
        dest.writeString(this.userFax);
        dest.writeString(this.userFullName);
        dest.writeString(this.userHomeAddres);
        dest.writeString(this.userHomePhone);
        dest.writeString(this.userHomePost);
        dest.writeString(this.userMonbilePhone);
        dest.writeString(this.userName);
        dest.writeString(this.userNick);
        dest.writeString(this.userOfficePhone);
        dest.writeString(this.userOfficeRoom);
        dest.writeString(this.userSecurityLevel);
        dest.writeString(this.userUid);
    }

    /**
     * The Parcel framework finds this public static field by the name CREATOR to rebuild
     * instances, as readParcelable in SelfInfo does with UserInfo's class loader.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        // Gives an array of the requested size with every slot null.
        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
