/*
 * Parcelable reply to an XML request, carrying an id and either a timeout flag or a status byte
 * with the XML text. writeToParcel and the private Parcel constructor share one layout: a 1/0
 * timeout int, then the id, then status and xml only when the reply did not time out.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonResponseXml implements Parcelable {
    private int id;
    private String xml;
    private byte status;
    private boolean hasTimeout;

    public int getId() {
        return id;
    }

    public String getXml() {
        return xml;
    }

    public boolean isTimeout() {
        return hasTimeout;
    }

    /**
     * Leaves xml null and status 0; with timeout false, those defaults are still written to the
     * parcel.
     */
    public CommonResponseXml(int respId, boolean timeout) {
        this.hasTimeout = timeout;
        this.id = respId;
    }


    public CommonResponseXml(int respId, String xml) {
        this.id = respId;
        this.xml = xml;
    }

    private CommonResponseXml(Parcel in) {
        this.hasTimeout = in.readInt() == 1;
        this.id = in.readInt();
        if (!this.hasTimeout) {
            this.status = in.readByte();
            this.xml = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A timed-out reply with id 7 writes just 1 then 7, while a normal one writes 0, id,
        // status, xml. The reading constructor must keep that exact order.
        if (this.hasTimeout) {
            dest.writeInt(1);
            dest.writeInt(id);
        } else {
            dest.writeInt(0);
            dest.writeInt(id);
            dest.writeByte(status);
            dest.writeString(xml);
        }
    }

    public static final Creator<CommonResponseXml> CREATOR
            = new Creator<CommonResponseXml>() {
        public CommonResponseXml createFromParcel(Parcel in) {
            return new CommonResponseXml(in);
        }

        public CommonResponseXml[] newArray(int size) {
            return new CommonResponseXml[size];
        }
    };
}
