/*
 * Serializable request that pairs an optional FriendList with an optional group id. Each has its
 * own has-flag, raised by its value setter.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendList;

import java.io.Serializable;

/**
 * This class is the AddFriendsRequest object
 * @see FriendList
 *
 */
public class AddFriendsRequest extends Request implements Serializable
{
	public FriendList getFriendList()
	{
		return friendList;
	}
	
	public String getGroupId()
	{
		return groupId;
	}
	
	public boolean getHasFriendList()
	{
		return hasFriendList;
	}
	
	public boolean getHasGroupId()
	{
		return hasGroupId;
	}
	
	public void setFriendList(FriendList friendList)
	{
		this.hasFriendList = true;
		this.friendList = friendList;
	}
	
	public void setGroupId(String groupId)
	{
		// Setting the group id does not touch hasFriendList, so either field can be present
		// without the other.
		this.hasGroupId = true;
		this.groupId = groupId;
	}
	
	public void setHasFriendList(boolean hasFriendList)
	{
		this.hasFriendList = hasFriendList;
	}
	
	/**
	 * This only toggles presence. A previously stored groupId remains returned by getGroupId after
	 * the flag is cleared.
	 */
	public void setHasGroupId(boolean hasGroupId)
	{
		this.hasGroupId = hasGroupId;
	}

	private FriendList friendList;
	private String groupId;
	private boolean hasFriendList = false;
	private boolean hasGroupId = false;
}
