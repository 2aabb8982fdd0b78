/*
 * Describes a move of friends between groups: a FriendUidList of uids, the old group id and the
 * new group id, each with a separate presence flag that starts false. Setting a value raises only
 * its own flag, so the three can be sent in any combination.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendUidList;

import java.io.Serializable;

/**
 * 作用：moveFriendsToGroup2 移动好友到分组
 * 
 */
public class MoveFriendsToGroup2Request extends Request implements Serializable {

	private boolean hasNewGroupId = false;

	private boolean hasOldGroupId = false;

	private boolean hasFriendUidList = false;

	private String newGroupId;

	private String oldGroupId;

	private FriendUidList friendUidList;

	public FriendUidList getFriendUidList() {
		return this.friendUidList;
	}

	public boolean getHasFriendUidList() {
		return this.hasFriendUidList;
	}

	public boolean getHasNewGroupId() {
		return this.hasNewGroupId;
	}

	public boolean getHasOldGroupId() {
		return this.hasOldGroupId;
	}

	public String getNewGroupId() {
		return this.newGroupId;
	}

	public String getOldGroupId() {
		return this.oldGroupId;
	}

	/**
	 * Stores the list reference and sets hasFriendUidList; the group ids are untouched.
	 */
	public void setFriendUidList(FriendUidList friendUidList) {
		this.hasFriendUidList = true;
		this.friendUidList = friendUidList;
	}

	public void setHasFriendUidList(boolean hasFriendUidList) {
		this.hasFriendUidList = hasFriendUidList;
	}

	public void setHasNewGroupId(boolean hasNewGroupId) {
		this.hasNewGroupId = hasNewGroupId;
	}

	public void setHasOldGroupId(boolean hasOldGroupId) {
		this.hasOldGroupId = hasOldGroupId;
	}

	/**
	 * For example, calling only setNewGroupId leaves hasOldGroupId false and oldGroupId null.
	 */
	public void setNewGroupId(String newGroupId) {
		this.hasNewGroupId = true;
		this.newGroupId = newGroupId;
	}

	public void setOldGroupId(String oldGroupId) {
		this.hasOldGroupId = true;
		this.oldGroupId = oldGroupId;
	}
}
