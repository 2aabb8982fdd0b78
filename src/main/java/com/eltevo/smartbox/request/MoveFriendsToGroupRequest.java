/*
 * Carries a FriendUidList and a target group id for a moveFriendsToGroup request, with one
 * presence flag for each; unlike MoveFriendsToGroup2Request it has no old group id.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendUidList;

import java.io.Serializable;

/**
 * 作用：moveFriendsToGroup请求对象。
 * 
 */
public class MoveFriendsToGroupRequest extends Request implements Serializable {

	private boolean hasGroupId = false;

	private boolean hasFriendUidList = false;

	private String groupId;

	private FriendUidList friendUidList;

	public FriendUidList getFriendUidList() {
		return this.friendUidList;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public boolean getHasFriendUidList() {
		return this.hasFriendUidList;
	}

	public boolean getHasGroupId() {
		return this.hasGroupId;
	}

	/**
	 * Sets hasFriendUidList to true and stores the list; hasGroupId is unchanged.
	 */
	public void setFriendUidList(FriendUidList friendUidList) {
		this.hasFriendUidList = true;
		this.friendUidList = friendUidList;
	}

	public void setGroupId(String groupId) {
		this.hasGroupId = true;
		this.groupId = groupId;
	}

	public void setHasFriendUidList(boolean hasFriendUidList) {
		this.hasFriendUidList = hasFriendUidList;
	}

	/**
	 * Changes only the flag; groupId keeps its previous value.
	 */
	public void setHasGroupId(boolean hasGroupId) {
		this.hasGroupId = hasGroupId;
	}
}
