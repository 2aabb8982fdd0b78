/*
 * Holds an app code for a getMapUser request, with hasAppCode recording whether setAppCode was
 * called or the flag was set directly.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getMapUser 请求包
 *  
 */
public class GetMapUserRequest extends Request implements Serializable {

	private String appCode;

	private boolean hasAppCode = false;

	public String getAppCode() {
		return this.appCode;
	}

	public boolean getHasAppCode() {
		return this.hasAppCode;
	}

	public void setAppCode(String appCode) {
		this.hasAppCode = true;
		this.appCode = appCode;
	}

	public void setHasAppCode(boolean hasAppCode) {
		this.hasAppCode = hasAppCode;
	}
}
