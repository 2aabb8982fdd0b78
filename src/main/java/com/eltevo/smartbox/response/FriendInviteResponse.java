/*
 * Response holding three independent optional fields: a user uid string, a FriendInviteType and a
 * message string. Each value setter stores its value and raises that field's flag. Each setHas
 * method overwrites only its own flag, so a flag and its value can disagree after a setHas call.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.FriendInviteType;

public class FriendInviteResponse extends Response implements java.io.Serializable
{
    private String userUid;
    private boolean hasUserUid = false;
    /**
     * Stays null until setType runs, and the getter then returns null, so check hasType before
     * relying on it.
     */
    private FriendInviteType type;
    private boolean hasType = false;
    private String message;
    private boolean hasMessage = false;

    /**
     * 获取
     */
    public boolean getHasMessage()
    {
        return this.hasMessage;
    }

    /**
     * 获取
     */
    public boolean getHasType()
    {
        return this.hasType;
    }

    /**
     * 获取
     */
    public boolean getHasUserUid()
    {
        return this.hasUserUid;
    }

    /**
     * 获取
     */
    public String getMessage()
    {
        return this.message;
    }

    /**
     * 获取
     */
    public FriendInviteType getType()
    {
        return this.type;
    }

    /**
     * 获取
     */
    public String getUserUid()
    {
        return this.userUid;
    }

    /**
     * 设置
     */
    public void setHasMessage(boolean value)
    {
        this.hasMessage = value;
    }

    /**
     * 设置
     */
    public void setHasType(boolean value)
    {
        this.hasType = value;
    }

    /**
     * 设置
     */
    public void setHasUserUid(boolean value)
    {
        this.hasUserUid = value;
    }

    /**
     * 设置
     */
    public void setMessage(String value)
    {
        // Setting the message does not touch hasUserUid or hasType; a caller must set each field
        // it wants marked present.
        this.hasMessage = true;
        this.message = value;
    }

    /**
     * 设置
     */
    public void setType(FriendInviteType value)
    {
        this.hasType = true;
        this.type = value;
    }

    /**
     * 设置
     */
    public void setUserUid(String value)
    {
        this.hasUserUid = true;
        this.userUid = value;
    }
}
