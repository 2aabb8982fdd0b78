/*
 * Response payload carrying an optional UserSignatureList, with a presence flag that
 * setUserSignatureList raises.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.UserSignatureList;

import java.io.Serializable;

public class GetUserSignatureResponse extends Response implements Serializable {
	private boolean hasUserSignatureList=false;
	private UserSignatureList userSignatureList;
	
	public boolean getHasUserSignatureList() {
		return hasUserSignatureList;
	}
	public UserSignatureList getUserSignatureList() {
		return userSignatureList;
	}
	/**
	 * Changes only the flag; the stored list stays in place, so lowering the flag hides it from
	 * flag-checking readers without releasing it.
	 */
	public void setHasUserSignatureList(boolean hasUserSignatureList) {
		this.hasUserSignatureList = hasUserSignatureList;
	}
	public void setUserSignatureList(UserSignatureList userSignatureList) {
		this.hasUserSignatureList = true;
		this.userSignatureList = userSignatureList;
	}
	
	
	 
}
