/*
 * Carries an action across processes as a Parcelable of two strings and an int, written by
 * writeToParcel and rebuilt through CREATOR.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plugin action: code, the action string and its type (1: an intent action).
 */
public class Action implements Parcelable {
    private String code;
    private String action;
    private int actionType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public Action() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Action(Parcel in) {
        // A Parcel has no field names, so adding or moving a field here needs the same change in
        // writeToParcel; either string may be null.
        this.code = in.readString();
        this.action = in.readString();
        this.actionType = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.action);
        dest.writeInt(this.actionType);
    }

    /**
     * Android finds this field by the name CREATOR when it reads an Action or an Action array from
     * a Parcel.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

}
