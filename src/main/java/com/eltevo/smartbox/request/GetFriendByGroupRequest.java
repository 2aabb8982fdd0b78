/*
 * Carries a single group id for a getFriendByGroup request.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用：getFriendByGroup请求对象。
 * 
 */
public class GetFriendByGroupRequest extends Request implements Serializable {

	private boolean hasGroupId = false;

	private String groupId;

	public String getGroupId() {
		return this.groupId;
	}

	public boolean getHasGroupId() {
		return this.hasGroupId;
	}

	/**
	 * Marks the group id present before storing it, so hasGroupId is true after this call even
	 * when groupId is null.
	 */
	public void setGroupId(String groupId) {
		this.hasGroupId = true;
		this.groupId = groupId;
	}

	public void setHasGroupId(boolean hasGroupId) {
		this.hasGroupId = hasGroupId;
	}
}
