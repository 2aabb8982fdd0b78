/*
 * Holds the app name for an increaseAppUsageCount request; hasAppName stays false until setAppName
 * is called, which sets it to true even for a null name.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: increaseAppUsageCount 请求包
 * 
 */
public class IncreaseAppUsageCountRequest extends Request implements Serializable {

	private String appName;

	private boolean hasAppName = false;

	public String getAppName() {
		return this.appName;
	}

	public boolean getHasAppName() {
		return this.hasAppName;
	}

	public void setAppName(String appName) {
		this.hasAppName = true;
		this.appName = appName;
	}

	public void setHasAppName(boolean hasAppName) {
		this.hasAppName = hasAppName;
	}
}
