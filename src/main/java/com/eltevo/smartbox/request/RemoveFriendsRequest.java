/*
 * Carries the friend uid list for removing friends, with a flag recording whether it was set.
 * Calling setFriendUidList raises the flag, including for null.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendUidList;

import java.io.Serializable;

public class RemoveFriendsRequest extends Request implements Serializable {

	private boolean hasFriendUidList = false;

	private FriendUidList friendUidList;

	public FriendUidList getFriendUidList() {
		return friendUidList;
	}

	public boolean getHasFriendUidList() {
		return hasFriendUidList;
	}

	public void setFriendUidList(FriendUidList friendUidList) {
		this.hasFriendUidList = true;
		this.friendUidList = friendUidList;
	}

	/**
	 * Changes only the flag; the stored list is neither replaced nor cleared.
	 */
	public void setHasFriendUidList(boolean hasFriendUidList) {
		this.hasFriendUidList = hasFriendUidList;
	}

}
