/*
 * Serializable holder for an array of friend UID strings, with a flag recording whether the array
 * was ever assigned.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class FriendUidList implements Serializable{

	private String[] friendUid;
	private boolean hasFriendUid = false;
	
	public String[] getFriendUid(){
		return this.friendUid;
	}
	
	public boolean getHasFriendUid(){
		return this.hasFriendUid;
	}
	
	/**
	 * Marks the array present even when value is null.
	 */
	public void setFriendUid(String[] value){
		this.hasFriendUid = true;
		this.friendUid = value;
	}
	
	public void setHasFriendUid(boolean value){
		this.hasFriendUid = value;
	}
	
	
}
