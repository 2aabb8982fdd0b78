/*
 * Wraps one FriendGroup for a modFriendGroup request.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendGroup;

import java.io.Serializable;

/**
 * 作用：modFriendGroup请求对象
 * 
 */
public class ModFriendGroupRequest extends Request implements Serializable {

	private boolean hasFriendGroup = false;

	private FriendGroup friendGroup;

	public FriendGroup getFriendGroup() {
		return this.friendGroup;
	}

	public boolean getHasFriendGroup() {
		return this.hasFriendGroup;
	}

	/**
	 * Stores the FriendGroup reference as given and sets hasFriendGroup to true, so later changes
	 * to that object are seen through getFriendGroup.
	 */
	public void setFriendGroup(FriendGroup friendGroup) {
		this.hasFriendGroup = true;
		this.friendGroup = friendGroup;
	}

	public void setHasFriendGroup(boolean hasFriendGroup) {
		this.hasFriendGroup = hasFriendGroup;
	}
}
