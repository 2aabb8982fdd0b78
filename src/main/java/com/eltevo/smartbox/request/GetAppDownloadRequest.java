/*
 * Holds one app code for a getAppDownload request; hasAppCode starts false, becomes true on any
 * setAppCode call, including one with null, and setHasAppCode can override it.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getAppDownload 请求包
 *  
 */
public class GetAppDownloadRequest extends Request implements Serializable {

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
