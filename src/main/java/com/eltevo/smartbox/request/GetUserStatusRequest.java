/*
 * Holds an array of user uids for a getUserStatus request, with hasUserUid set by setUserUid or
 * directly through setHasUserUid.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getUserStatus请求；
 * 
 */
public class GetUserStatusRequest extends Request implements Serializable {

	private boolean hasUserUid = false;

	private String[] userUid;

	public boolean getHasUserUid() {
		return this.hasUserUid;
	}

	public String[] getUserUid() {
		return this.userUid;
	}

	public void setHasUserUid(boolean hasUserUid) {
		this.hasUserUid = hasUserUid;
	}

	public void setUserUid(String[] userUid) {
		this.hasUserUid = true;
		this.userUid = userUid;
	}
}
