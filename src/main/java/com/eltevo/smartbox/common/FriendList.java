/*
 * Wraps a Friend array with a presence flag that only setFriend or setHasFriend changes; the array
 * is stored and returned by reference, so caller edits show through.
 */
package com.eltevo.smartbox.common;

public class FriendList implements java.io.Serializable {

    private com.eltevo.smartbox.common.Friend[] friend;

    private boolean hasFriend = false;

    public Friend[] getFriend() {
        return friend;
    }

    public boolean getHasFriend() {
        return hasFriend;
    }

    public void setFriend(Friend[] friend) {
        this.hasFriend = true;
        this.friend = friend;
    }

    public void setHasFriend(boolean hasFriend) {
        this.hasFriend = hasFriend;
    }

}
