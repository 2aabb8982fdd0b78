/*
 * Response payload carrying an optional UserInfo; setUserInfo stores it and raises hasUserInfo,
 * which setHasUserInfo can later lower without clearing the stored object.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.UserInfo;

import java.io.Serializable;

public class GetUserInfoResponse extends Response implements Serializable {
	private boolean hasUserInfo=false;
	private UserInfo userInfo;
	
	public boolean getHasUserInfo() {
		return hasUserInfo;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setHasUserInfo(boolean hasUserInfo) {
		this.hasUserInfo = hasUserInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.hasUserInfo = true;
		this.userInfo = userInfo;
	}
	
	
	 
}
