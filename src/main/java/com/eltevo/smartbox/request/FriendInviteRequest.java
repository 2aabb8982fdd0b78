/*
 * Serializable request inviting a user by uid, with an optional message and a FriendInviteType.
 * Each field is tracked by a has-flag that its value setter raises and that setHas calls change on
 * their own.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendInviteType;

import java.io.Serializable;

public class FriendInviteRequest extends Request implements Serializable
{
	public boolean getHasMessage()
	{
		return hasMessage;
	}
	
	public boolean getHasType()
	{
		return hasType;
	}
	
	public boolean getHasUserUid()
	{
		return hasUserUid;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public FriendInviteType getType()
	{
		return type;
	}
	
	public String getUserUid()
	{
		return userUid;
	}
	
	/**
	 * Changing the flag does not clear message. If hasMessage is set to false, getMessage keeps
	 * returning the earlier text.
	 */
	public void setHasMessage(boolean hasMessage)
	{
		this.hasMessage = hasMessage;
	}
	
	public void setHasType(boolean hasType)
	{
		this.hasType = hasType;
	}
	
	public void setHasUserUid(boolean hasUserUid)
	{
		this.hasUserUid = hasUserUid;
	}
	
	public void setMessage(String message)
	{
		this.hasMessage = true;
		this.message = message;
	}
	
	/**
	 * A null type still raises hasType, so hasType being true does not guarantee getType returns a
	 * non-null value.
	 */
	public void setType(FriendInviteType type)
	{
		this.hasType = true;
		this.type = type;
	}
	
	public void setUserUid(String userUid)
	{
		this.hasUserUid = true;
		this.userUid = userUid;
	}

	private String message;
	private FriendInviteType type;
	private String userUid;
	private boolean hasUserUid = false;
	private boolean hasType = false;
	private boolean hasMessage = false;
}
