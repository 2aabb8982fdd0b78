/*
 * Response wrapping one FriendList with a flag that setFriendList raises and setHasFriendList
 * overwrites directly.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.FriendList;

public class GetAllFriendsResponse extends Response implements java.io.Serializable
{
    private FriendList friendList;
    /**
     * False on a fresh instance, so until a setter runs the flag stays false and getFriendList
     * returns null.
     */
    private boolean hasFriendList = false;

    /**
     * 获取
     */
    public FriendList getFriendList()
    {
        return this.friendList;
    }

    /**
     * 获取
     */
    public boolean getHasFriendList()
    {
        return this.hasFriendList;
    }

    /**
     * 设置
     */
    public void setFriendList(FriendList value)
    {
        this.hasFriendList = true;
        this.friendList = value;
    }

    /**
     * 设置
     */
    public void setHasFriendList(boolean value)
    {
        this.hasFriendList = value;
    }
}
