/*
 * Holds a key and value pair that crosses processes as a Parcelable, written as two strings in
 * key-then-value order.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A global or personal configuration entry.
 */
public class Config implements Parcelable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Config() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Config(Parcel in) {
        // The key is read before the value to match writeToParcel; either may come back null.
        this.key = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    /**
     * Looked up by the name CREATOR when a Config is read from a Parcel; newArray only allocates,
     * leaving each slot null.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

}
