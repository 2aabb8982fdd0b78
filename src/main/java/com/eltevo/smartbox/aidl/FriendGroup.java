/*
 * Holds a friend group's id, name, type, owner uid and sequence number for passing through a
 * Parcel. writeToParcel writes four strings, with the type as its enum constant name, and then the
 * int sequence. The Parcel constructor reads them back in that order and turns the name back into
 * a GroupType.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of friends.
 */
public class FriendGroup implements Parcelable {
    /**
     * Constants travel as their names, so renaming one breaks reading data written under the old
     * name, while reordering them does not.
     */
    public enum GroupType {
        Default, UserAdd
    }

    private String friendGroupId;
    private String groupName;
    private GroupType groupType;
    private String ownerUid;
    private int sequence;

    public String getFriendGroupId() {
        return friendGroupId;
    }

    public void setFriendGroupId(String friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public FriendGroup() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public FriendGroup(Parcel in) {
        this.friendGroupId = in.readString();
        this.groupName = in.readString();
        String groupTypeName = in.readString();
        // A null name gives a null type; a name that matches no constant makes valueOf throw
        // IllegalArgumentException, so the object is not built.
        this.groupType = groupTypeName == null ? null : GroupType.valueOf(groupTypeName);
        this.ownerUid = in.readString();
        // The sequence is the last value and the only int, read after all four strings.
        this.sequence = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.friendGroupId);
        dest.writeString(this.groupName);
        // A null type is written as a null string, which the reader maps back to null; UserAdd,
        // for instance, goes as the string "UserAdd".
        dest.writeString(this.groupType == null ? null : this.groupType.name());
        dest.writeString(this.ownerUid);
        dest.writeInt(this.sequence);
    }

    public static final Parcelable.Creator<FriendGroup> CREATOR = new Parcelable.Creator<FriendGroup>() {
        @Override
        public FriendGroup createFromParcel(Parcel in) {
            return new FriendGroup(in);
        }

        @Override
        public FriendGroup[] newArray(int size) {
            return new FriendGroup[size];
        }
    };

}
