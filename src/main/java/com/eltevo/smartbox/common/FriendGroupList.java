/*
 * Wraps a FriendGroup array with a presence flag; setFriendGroup marks it true even for a null or
 * empty array, and the getter returns the same array reference, not a copy.
 */
package com.eltevo.smartbox.common;

public class FriendGroupList implements java.io.Serializable {

    private com.eltevo.smartbox.common.FriendGroup[] friendGroup;

    private boolean hasFriendGroup = false;

    public FriendGroup[] getFriendGroup() {
        return friendGroup;
    }

    public boolean getHasFriendGroup() {
        return hasFriendGroup;
    }

    public void setFriendGroup(FriendGroup[] friendGroup) {
        this.hasFriendGroup = true;
        this.friendGroup = friendGroup;
    }

    public void setHasFriendGroup(boolean hasFriendGroup) {
        this.hasFriendGroup = hasFriendGroup;
    }

}
