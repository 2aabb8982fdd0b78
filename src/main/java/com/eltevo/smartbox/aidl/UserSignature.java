/*
 * Pairs a user uid with a signature string and moves them across processes as a Parcelable.
 * writeToParcel writes the uid and then the signature, and the Parcel constructor reads them in
 * that same order, so reordering either side swaps the two values on the receiving end.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignature implements Parcelable {

    private String userUid;
    private String signature;

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public UserSignature() {
    }

    /**
     * Used by CREATOR; each string comes back null if it was null when written.
     */
    public UserSignature(Parcel in) {
        this.userUid = in.readString();
        this.signature = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userUid);
        dest.writeString(this.signature);
    }

    public static final Parcelable.Creator<UserSignature> CREATOR = new Parcelable.Creator<UserSignature>() {
        @Override
        public UserSignature createFromParcel(Parcel in) {
            return new UserSignature(in);
        }

        @Override
        public UserSignature[] newArray(int size) {
            return new UserSignature[size];
        }
    };

}
