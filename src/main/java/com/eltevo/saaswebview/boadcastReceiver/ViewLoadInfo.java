/*
 * Carries a subscription flag and a ListenerInfo through a Parcel. The boolean travels as one
 * byte. The listener is parceled with an empty body, and its CREATOR returns the static instance
 * set by the most recent public ListenerInfo construction, so the same in-process object comes
 * back rather than a rebuilt one.
 */
package com.eltevo.saaswebview.boadcastReceiver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断当前界面是WebView加载的还是Native加载的的对象
 *
 */

public class ViewLoadInfo implements Parcelable {

    private boolean isSubscribeViewLoad;
    private ListenerInfo listenerInfo;

    public ViewLoadInfo(boolean isSubscribeViewLoad, ListenerInfo listenerInfo) {
        this.isSubscribeViewLoad = isSubscribeViewLoad;
        this.listenerInfo = listenerInfo;
    }

    public boolean isSubscribeViewLoad() {
        return isSubscribeViewLoad;
    }

    public void setSubscribeViewLoad(boolean subscribeViewLoad) {
        isSubscribeViewLoad = subscribeViewLoad;
    }

    public ListenerInfo getListenerInfo() {
        return listenerInfo;
    }

    public void setListenerInfo(ListenerInfo listenerInfo) {
        this.listenerInfo = listenerInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSubscribeViewLoad ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.listenerInfo, flags);
    }

    public static final Parcelable.Creator<ViewLoadInfo> CREATOR = new Parcelable.Creator<ViewLoadInfo>() {

        @Override
        public ViewLoadInfo createFromParcel(Parcel source) {
            return new ViewLoadInfo(source);
        }

        @Override
        public ViewLoadInfo[] newArray(int size) {
            return new ViewLoadInfo[size];
        }

    };

    protected ViewLoadInfo(Parcel in) {
        this.isSubscribeViewLoad = in.readByte() != 0;
        // Read order must mirror writeToParcel: the flag byte first, then the listener.
        this.listenerInfo = in.readParcelable(ListenerInfo.class.getClassLoader());
    }

    public static class ListenerInfo implements Parcelable, OnEventViewLoad {

        /**
         * Only the public constructor assigns this; the protected Parcel constructor leaves it
         * untouched.
         */
        public static ListenerInfo instance;

        public ListenerInfo() {
            instance = this;
        }

        public static final Parcelable.Creator<ListenerInfo> CREATOR = new Parcelable.Creator<ListenerInfo>() {

            @Override
            public ListenerInfo createFromParcel(Parcel source) {
                // Returns null when no ListenerInfo has been constructed with the public
                // constructor.
                return instance;
            }

            @Override
            public ListenerInfo[] newArray(int size) {
                return new ListenerInfo[size];
            }

        };

        @Override
        public void isViewLoad(String load) {
            // WebView 还是 Natvie
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected ListenerInfo(Parcel in) {

        }

    }

}
