/*
 * Holds a user's uid, a free-text description and a StatusType, and passes them through a Parcel
 * as three strings, the type going as its enum constant name. The Parcel constructor reads them in
 * the same order and maps the name back to a constant.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The online status of a user.
 */
public class UserStatus implements Parcelable {
    /**
     * Constants travel by name, so renaming one breaks reading data written under the old name;
     * adding or reordering constants does not.
     */
    public enum StatusType {
        UnKnown, Free, Offline, Leave, Busy, DND
    }

    private String userUid;
    private String description;
    private StatusType statusType;

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }

    public UserStatus() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public UserStatus(Parcel in) {
        this.userUid = in.readString();
        this.description = in.readString();
        String statusTypeName = in.readString();
        // A null name gives a null type; a name matching no constant, such as "Away", makes
        // valueOf throw IllegalArgumentException.
        this.statusType = statusTypeName == null ? null : StatusType.valueOf(statusTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userUid);
        dest.writeString(this.description);
        // Null is written as a null string so the reader can return null; DND, for instance, is
        // sent as "DND".
        dest.writeString(this.statusType == null ? null : this.statusType.name());
    }

    public static final Parcelable.Creator<UserStatus> CREATOR = new Parcelable.Creator<UserStatus>() {
        @Override
        public UserStatus createFromParcel(Parcel in) {
            return new UserStatus(in);
        }

        @Override
        public UserStatus[] newArray(int size) {
            return new UserStatus[size];
        }
    };

}
