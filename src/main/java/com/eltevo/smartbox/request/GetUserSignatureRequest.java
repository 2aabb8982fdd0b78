/*
 * Holds an array of user uids for a getUserSignature request; setUserUid keeps the array reference
 * as given and sets hasUserUid to true.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getUserSignature请求；
 * 
 */
public class GetUserSignatureRequest extends Request implements Serializable {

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
