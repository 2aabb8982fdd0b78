/*
 * Holds one plugin code for a getPluginIcon request.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getPluginIcon 请求包
 * 
 */
public class GetPluginIconRequest extends Request implements Serializable {

	private boolean hasPluginCode = false;

	private String pluginCode;

	public boolean getHasPluginCode() {
		return this.hasPluginCode;
	}

	public String getPluginCode() {
		return this.pluginCode;
	}

	public void setHasPluginCode(boolean hasPluginCode) {
		this.hasPluginCode = hasPluginCode;
	}

	/**
	 * Raises hasPluginCode on every call, including with null or an empty string, so the flag
	 * tracks the call rather than the value.
	 */
	public void setPluginCode(String pluginCode) {
		this.hasPluginCode = true;
		this.pluginCode = pluginCode;
	}
}
