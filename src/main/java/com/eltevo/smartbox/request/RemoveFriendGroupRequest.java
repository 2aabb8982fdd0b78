/*
 * Holds the id of the friend group to remove in a removeFriendGroup request.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用：removeFriendGroup请求对象。
 * 
 */
public class RemoveFriendGroupRequest extends Request implements Serializable {

	private boolean hasFriendGroupId = false;

	private String friendGroupId;

	public String getFriendGroupId() {
		return this.friendGroupId;
	}

	public boolean getHasFriendGroupId() {
		return this.hasFriendGroupId;
	}

	/**
	 * Sets hasFriendGroupId to true and stores the id; clearing the flag again needs
	 * setHasFriendGroupId.
	 */
	public void setFriendGroupId(String friendGroupId) {
		this.hasFriendGroupId = true;
		this.friendGroupId = friendGroupId;
	}

	public void setHasFriendGroupId(boolean hasFriendGroupId) {
		this.hasFriendGroupId = hasFriendGroupId;
	}
}
