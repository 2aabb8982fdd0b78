/*
 * Bundles a friend's uid, user name, a sequence number and a Contact for passing through a Parcel.
 * writeToParcel writes two strings, an int and then the Contact by its own writeToParcel, and the
 * Parcel constructor reads them in that order. The values carry no tags, so an extra or missing
 * step on one side shifts every later field.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend of the user, with its contact record.
 */
public class Friend implements Parcelable {
    private String friendUid;
    private String friendUserName;
    /**
     * Only stored and carried here; nothing in this class orders by it, and it is 0 until set.
     */
    private int sequence;
    private Contact contact;

    public String getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Friend() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Friend(Parcel in) {
        this.friendUid = in.readString();
        this.friendUserName = in.readString();
        this.sequence = in.readInt();
        // Read last with Contact's class loader; a null contact written by writeParcelable comes
        // back as null.
        this.contact = in.readParcelable(Contact.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.friendUid);
        dest.writeString(this.friendUserName);
        dest.writeInt(this.sequence);
        // The flags are passed on unchanged to the nested Contact.
        dest.writeParcelable(this.contact, flags);
    }

    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

}
