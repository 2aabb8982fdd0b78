/*
 * Pairs a command string with a content string and passes them through a Parcel, command first;
 * nothing here parses or checks either value, and either may be null.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SCP command and its content, sent and received over the service.
 */
public class SCPSimpleItem implements Parcelable {
    private String commond;
    private String content;

    public String getCommond() {
        return commond;
    }

    public void setCommond(String commond) {
        this.commond = commond;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SCPSimpleItem() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public SCPSimpleItem(Parcel in) {
        this.commond = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 since only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so swapping the order on only one side would not fail but would
        // silently swap command and content.
        dest.writeString(this.commond);
        dest.writeString(this.content);
    }

    public static final Parcelable.Creator<SCPSimpleItem> CREATOR = new Parcelable.Creator<SCPSimpleItem>() {
        @Override
        public SCPSimpleItem createFromParcel(Parcel in) {
            return new SCPSimpleItem(in);
        }

        @Override
        public SCPSimpleItem[] newArray(int size) {
            return new SCPSimpleItem[size];
        }
    };

}
