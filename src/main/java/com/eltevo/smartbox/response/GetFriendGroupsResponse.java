/*
 * Response wrapping one FriendGroupList with a presence flag that setFriendGroupList raises and
 * setHasFriendGroupList overwrites.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.FriendGroupList;

public class GetFriendGroupsResponse extends Response implements java.io.Serializable
{
    private FriendGroupList friendGroupList;
    /**
     * Starts false, and only the two setters change it, so it stays false on any response where
     * neither was called.
     */
    private boolean hasFriendGroupList = false;

    /**
     * 获取
     */
    public FriendGroupList getFriendGroupList()
    {
        return this.friendGroupList;
    }

    /**
     * 获取
     */
    public boolean getHasFriendGroupList()
    {
        return this.hasFriendGroupList;
    }

    /**
     * 设置
     */
    public void setFriendGroupList(FriendGroupList value)
    {
        this.hasFriendGroupList = true;
        this.friendGroupList = value;
    }

    /**
     * 设置
     */
    public void setHasFriendGroupList(boolean value)
    {
        this.hasFriendGroupList = value;
    }
}
