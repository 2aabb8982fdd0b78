/*
 * Carries a friend uid and a group id for a getFriendByUid request, each with its own presence
 * flag; the two flags change independently, so either value can be sent without the other.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用：getFriendByUid 请求包。
 * 
 */
public class GetFriendByUidRequest extends Request implements Serializable {

	private boolean hasFriendUid = false;

	private boolean hasGroupId = false;

	private String friendUid;

	private String groupId;

	public String getFriendUid() {
		return this.friendUid;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public boolean getHasFriendUid() {
		return this.hasFriendUid;
	}

	public boolean getHasGroupId() {
		return this.hasGroupId;
	}

	public void setFriendUid(String friendUid) {
		this.hasFriendUid = true;
		this.friendUid = friendUid;
	}

	public void setGroupId(String groupId) {
		this.hasGroupId = true;
		this.groupId = groupId;
	}

	/**
	 * Changes only the flag; friendUid keeps its value, so clearing the flag after setFriendUid
	 * leaves the old uid readable through getFriendUid.
	 */
	public void setHasFriendUid(boolean hasFriendUid) {
		this.hasFriendUid = hasFriendUid;
	}

	public void setHasGroupId(boolean hasGroupId) {
		this.hasGroupId = hasGroupId;
	}
}
