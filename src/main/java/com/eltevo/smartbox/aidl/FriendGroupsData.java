/*
 * Moves an array of friend groups and an updating flag between processes as a Parcelable.
 * writeToParcel sends the array and then the flag as an int, and the Parcel constructor, which
 * CREATOR calls, reads them in that same order, so changing one side without the other misreads
 * the data.
 */
package com.eltevo.smartbox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendGroupsData implements Parcelable {

    private FriendGroup[] friendGroups;
    private boolean isUpdating;

    public FriendGroup[] getFriendGroups() {
        return friendGroups;
    }

    public void setFriendGroups(FriendGroup[] friendGroups) {
        this.friendGroups = friendGroups;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    public FriendGroupsData() {
    }

    public FriendGroupsData(Parcel in) {
        // Elements arrive as Parcelable[] and are cast one by one into a FriendGroup[]; if a null
        // array was written, null comes back and friendGroups stays null.
        Parcelable[] parcelables = in.readParcelableArray(FriendGroup.class.getClassLoader());
        if (parcelables != null) {
            FriendGroup[] mGroups = new FriendGroup[parcelables.length];
            for (int i = 0; i < mGroups.length; i++) {
                mGroups[i] = (FriendGroup) parcelables[i];
            }
            this.friendGroups = mGroups;
        }
        // Reads true only for 1, which is what writeToParcel writes for true.
        this.isUpdating = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.friendGroups, flags);
        dest.writeInt(this.isUpdating ? 1 : 0);
    }

    public static final Parcelable.Creator<FriendGroupsData> CREATOR = new Parcelable.Creator<FriendGroupsData>() {
        @Override
        public FriendGroupsData createFromParcel(Parcel in) {
            return new FriendGroupsData(in);
        }

        @Override
        public FriendGroupsData[] newArray(int size) {
            return new FriendGroupsData[size];
        }
    };

}
