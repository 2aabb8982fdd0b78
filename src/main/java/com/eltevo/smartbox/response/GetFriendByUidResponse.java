/*
 * Response wrapping a single Friend object with a presence flag. setFriend raises the flag for any
 * argument, and setHasFriend changes the flag without touching the stored Friend.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.Friend;

public class GetFriendByUidResponse extends Response implements java.io.Serializable
{
    private Friend friend;
    private boolean hasFriend = false;

    /**
     * 获取
     */
    public Friend getFriend()
    {
        return this.friend;
    }

    /**
     * 获取
     */
    public boolean getHasFriend()
    {
        return this.hasFriend;
    }

    /**
     * 设置
     */
    public void setFriend(Friend value)
    {
        this.hasFriend = true;
        this.friend = value;
    }

    /**
     * 设置
     */
    public void setHasFriend(boolean value)
    {
        this.hasFriend = value;
    }
}
