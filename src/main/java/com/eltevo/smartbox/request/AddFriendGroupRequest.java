/*
 * Serializable request that carries one optional FriendGroup. A hasFriendGroup flag records
 * whether the group was supplied.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendGroup;

import java.io.Serializable;

/**
 * This class is the AddFriendGroupRequest object
 * @see FriendGroup
 *
 */
public class AddFriendGroupRequest extends Request implements Serializable
{
	public FriendGroup getFriendGroup()
	{
		return friendGroup;
	}
	
	public boolean getHasFriendGroup()
	{
		return hasFriendGroup;
	}
	
	public void setFriendGroup(FriendGroup friendGroup)
	{
		// Any call marks the group present, including one passing null. setHasFriendGroup(false)
		// clears the mark without dropping the stored group.
		this.hasFriendGroup = true;
		this.friendGroup = friendGroup;
	}
	
	public void setHasFriendGroup(boolean hasFriendGroup)
	{
		this.hasFriendGroup = hasFriendGroup;
	}

	private FriendGroup friendGroup;
	private boolean hasFriendGroup = false;
}
