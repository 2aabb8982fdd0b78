/*
 * Holds an optional array of codes for a getAppCount request; setCodes stores the array and sets
 * hasCodes to true, while setHasCodes changes the flag alone.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getAppCount 请求包
 *  
 */
public class GetAppCountRequest extends Request implements Serializable {

	private String[] codes;

	private boolean hasCodes = false;

	public String[] getCodes() {
		return this.codes;
	}

	public boolean getHasCodes() {
		return this.hasCodes;
	}

	public void setCodes(String[] codes) {
		this.hasCodes = true;
		this.codes = codes;
	}

	public void setHasCodes(boolean hasCodes) {
		this.hasCodes = hasCodes;
	}
}
