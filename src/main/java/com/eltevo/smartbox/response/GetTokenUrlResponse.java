/*
 * Response payload holding an optional token URL; setTokenUrl raises hasTokenUrl, so callers test
 * getHasTokenUrl before reading.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class GetTokenUrlResponse extends Response implements Serializable {
	private boolean hasTokenUrl=false;
	private String tokenUrl;
	
	public boolean getHasTokenUrl() {
		return hasTokenUrl;
	}
	public String getTokenUrl() {
		return tokenUrl;
	}
	public void setHasTokenUrl(boolean hasTokenUrl) {
		this.hasTokenUrl = hasTokenUrl;
	}
	/**
	 * Passing null still marks the URL present.
	 */
	public void setTokenUrl(String tokenUrl) {
		this.hasTokenUrl = true;
		this.tokenUrl = tokenUrl;
	}
	
	
	 
}
