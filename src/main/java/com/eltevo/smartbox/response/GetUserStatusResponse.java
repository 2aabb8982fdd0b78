/*
 * Response payload carrying an optional UserStatusList and a flag telling whether it was set.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.UserStatusList;

import java.io.Serializable;

public class GetUserStatusResponse extends Response implements Serializable {
	private boolean hasUserStatusList=false;
	private UserStatusList userStatusList;
	
	public boolean getHasUserStatusList() {
		return hasUserStatusList;
	}
	public UserStatusList getUserStatusList() {
		return userStatusList;
	}
	public void setHasUserStatusList(boolean hasUserStatusList) {
		this.hasUserStatusList = hasUserStatusList;
	}
	/**
	 * Raises the flag before storing; a null list still reports as present through
	 * getHasUserStatusList.
	 */
	public void setUserStatusList(UserStatusList userStatusList) {
		this.hasUserStatusList = true;
		this.userStatusList = userStatusList;
	}
	
	
	 
}
