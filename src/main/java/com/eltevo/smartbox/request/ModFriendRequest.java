/*
 * Wraps the Friend to modify in a modFriend request, with hasFriend set to true by setFriend and
 * otherwise changed only through setHasFriend.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.Friend;

import java.io.Serializable;

/**
 * 作用：modFriend （修改好友）请求
 * 
 */
public class ModFriendRequest extends Request implements Serializable {

	private boolean hasFriend = false;

	private Friend friend;

	public Friend getFriend() {
		return this.friend;
	}

	public boolean getHasFriend() {
		return this.hasFriend;
	}

	public void setFriend(Friend friend) {
		this.hasFriend = true;
		this.friend = friend;
	}

	public void setHasFriend(boolean hasFriend) {
		this.hasFriend = hasFriend;
	}
}
