/*
 * Response wrapping one FriendList with a presence flag, matching GetAllFriendsResponse field for
 * field.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.FriendList;

public class GetFriendByGroupResponse extends Response implements java.io.Serializable
{
    private FriendList friendList;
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
        // The flag is raised first, so it reads true even when the value is null.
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
