/*
 * Groups a server host and port, a uid, a password and a nested UserInfo for passing through a
 * Parcel. writeToParcel writes a string, an int, two strings and then the UserInfo by its own
 * writeToParcel, and the Parcel constructor reads them back in that same order. Values are stored
 * as given; the port is not range-checked and is 0 until set.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user: server host and port, credentials and profile.
 */
public class SelfInfo implements Parcelable {
    private String host;
    private int port;
    private String uid;
    private String pwd;
    private UserInfo user;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public SelfInfo() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public SelfInfo(Parcel in) {
        this.host = in.readString();
        this.port = in.readInt();
        this.uid = in.readString();
        this.pwd = in.readString();
        // Read last with UserInfo's class loader so the nested class resolves in the receiving
        // process; a null user comes back as null.
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeInt(this.port);
        dest.writeString(this.uid);
        dest.writeString(this.pwd);
        // The flags are passed on unchanged to UserInfo's writeToParcel.
        dest.writeParcelable(this.user, flags);
    }

    public static final Parcelable.Creator<SelfInfo> CREATOR = new Parcelable.Creator<SelfInfo>() {
        @Override
        public SelfInfo createFromParcel(Parcel in) {
            return new SelfInfo(in);
        }

        @Override
        public SelfInfo[] newArray(int size) {
            return new SelfInfo[size];
        }
    };

}
