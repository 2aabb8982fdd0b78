/*
 * Carries a list of event names, an info string, a range string and a listener through a Parcel,
 * with the fields written and read back in one fixed order. The nested listener writes no data of
 * its own. Unparceling it returns the static instance last set by its public constructor, or null
 * if none was constructed, rather than a copy. The listener read back is therefore whichever one
 * was constructed most recently.
 */
package com.eltevo.saaswebview.boadcastReceiver;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 自定义事件的对象
 *
 */

public class UserDefinedInfo implements Parcelable {

    private ArrayList<String> eventName;
    private String info;
    private String range;
    private UserDefinedInfoListener userDefinedInfoListener;

    public UserDefinedInfo(ArrayList<String> eventName, String info, String range, UserDefinedInfoListener userDefinedInfoListener) {
        this.eventName = eventName;
        this.info = info;
        this.range = range;
        this.userDefinedInfoListener = userDefinedInfoListener;
    }

    public ArrayList<String> getEventName() {
        return eventName;
    }

    public void setEventName(ArrayList<String> eventName) {
        this.eventName = eventName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public UserDefinedInfoListener getUserDefinedInfoListener() {
        return userDefinedInfoListener;
    }

    public void setUserDefinedInfoListener(UserDefinedInfoListener userDefinedInfoListener) {
        this.userDefinedInfoListener = userDefinedInfoListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the protected Parcel constructor: event names, info,
        // range, then listener; reordering either side shifts every later field.
        dest.writeStringList(eventName);
        dest.writeString(info);
        dest.writeString(range);
        dest.writeParcelable(userDefinedInfoListener, flags);
    }

    public static final Parcelable.Creator<UserDefinedInfo> CREATOR = new Parcelable.Creator<UserDefinedInfo>() {

        @Override
        public UserDefinedInfo createFromParcel(Parcel source) {
            return new UserDefinedInfo(source);
        }

        @Override
        public UserDefinedInfo[] newArray(int size) {
            return new UserDefinedInfo[size];
        }
    };

    protected UserDefinedInfo(Parcel in) {
        // createStringArrayList pairs with writeStringList; a null list written on the other side
        // reads back as null.
        this.eventName = in.createStringArrayList();
        this.info = in.readString();
        this.range = in.readString();
        // The listener's class loader is passed so readParcelable can find its CREATOR, which
        // hands back the shared static instance.
        this.userDefinedInfoListener = in.readParcelable(UserDefinedInfoListener.class.getClassLoader());
    }

    public static class UserDefinedInfoListener implements OnEventUserDefinedListener, Parcelable {

        /**
         * Overwritten by every call to the public constructor; the Parcel constructor does not set
         * it.
         */
        public static UserDefinedInfoListener instance;

        public UserDefinedInfoListener() {
            instance = this;
        }

        @Override
        public void onUserDefinedListener(String jsonObj, String text, String targetPath) {

        }

        public static final Parcelable.Creator<UserDefinedInfoListener> CREATOR = new Parcelable.Creator<UserDefinedInfoListener>() {

            @Override
            public UserDefinedInfoListener createFromParcel(Parcel source) {
                // Nothing is read from the Parcel; the result depends only on which listener was
                // constructed last.
                return instance;
            }

            @Override
            public UserDefinedInfoListener[] newArray(int size) {
                return new UserDefinedInfoListener[size];
            }
        };

        protected UserDefinedInfoListener(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

}
