/*
 * Response carrying a single friend uid with a presence flag. setFriendUid raises the flag for any
 * argument, including null, and setHasFriendUid can reset it while the uid stays stored.
 */
package com.eltevo.smartbox.response;

public class FriendOnlineEventResponse extends Response implements java.io.Serializable
{
    private String friendUid;
    private boolean hasFriendUid = false;

    /**
     * 获取
     */
    public String getFriendUid()
    {
        return this.friendUid;
    }

    /**
     * 获取
     */
    public boolean getHasFriendUid()
    {
        return this.hasFriendUid;
    }

    /**
     * 设置
     */
    public void setFriendUid(String value)
    {
        this.hasFriendUid = true;
        this.friendUid = value;
    }

    /**
     * 设置
     */
    public void setHasFriendUid(boolean value)
    {
        this.hasFriendUid = value;
    }
}
