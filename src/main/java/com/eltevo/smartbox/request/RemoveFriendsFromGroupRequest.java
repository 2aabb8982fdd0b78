/*
 * Carries the arguments for removing friends from a group: a group id and a friend uid list, each
 * paired with a flag saying whether it was set. The value setters raise their flag; the setHas
 * methods change a flag alone.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendUidList;

import java.io.Serializable;

public class RemoveFriendsFromGroupRequest extends Request implements Serializable {

	/**
	 * Turns true on setGroupId even when null is passed, so a set-to-null id stays distinguishable
	 * from one never set.
	 */
	private boolean hasGroupId = false;

	private boolean hasFriendUidList = false;

	private FriendUidList friendUidList;

	private String groupId;

	public FriendUidList getFriendUidList() {
		return friendUidList;
	}

	public String getGroupId() {
		return groupId;
	}

	public boolean getHasFriendUidList() {
		return hasFriendUidList;
	}

	public boolean getHasGroupId() {
		return hasGroupId;
	}

	public void setFriendUidList(FriendUidList friendUidList) {
		this.hasFriendUidList = true;
		this.friendUidList = friendUidList;
	}

	public void setGroupId(String groupId) {
		this.hasGroupId = true;
		this.groupId = groupId;
	}

	/**
	 * Clearing the flag here leaves friendUidList as it was, so the getter may still return a list
	 * while the flag says absent.
	 */
	public void setHasFriendUidList(boolean hasFriendUidList) {
		this.hasFriendUidList = hasFriendUidList;
	}

	public void setHasGroupId(boolean hasGroupId) {
		this.hasGroupId = hasGroupId;
	}

}
