/*
 * Holds one friend group id together with a presence flag: setFriendGroupId always raises the
 * flag, while setHasFriendGroupId overwrites the flag on its own.
 */
package com.eltevo.smartbox.response;

public class AddFriendGroupResponse extends Response implements java.io.Serializable
{
    private String friendGroupId;
    private boolean hasFriendGroupId = false;

    /**
     * 获取
     */
    public String getFriendGroupId()
    {
        return this.friendGroupId;
    }

    /**
     * 获取
     */
    public boolean getHasFriendGroupId()
    {
        return this.hasFriendGroupId;
    }


    /**
     * 设置
     */
    public void setFriendGroupId(String value)
    {
        // The flag is raised even when the value is null, so a null id still reads as present.
        this.hasFriendGroupId = true;
        this.friendGroupId = value;
    }

    /**
     * 设置
     */
    public void setHasFriendGroupId(boolean value)
    {
        this.hasFriendGroupId = value;
    }
}
