/*
 * Carries an app URL for a getTokenUrl request; setAppUrl stores it and marks it present, and
 * setHasAppUrl can change that mark without touching appUrl.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: getTokenUrl 请求包
 * 
 */
public class GetTokenUrlRequest extends Request implements Serializable {

	private boolean hasAppUrl = false;

	private String appUrl;

	public String getAppUrl() {
		return this.appUrl;
	}

	public boolean getHasAppUrl() {
		return this.hasAppUrl;
	}

	public void setAppUrl(String appUrl) {
		this.hasAppUrl = true;
		this.appUrl = appUrl;
	}

	public void setHasAppUrl(boolean hasAppUrl) {
		this.hasAppUrl = hasAppUrl;
	}
}
