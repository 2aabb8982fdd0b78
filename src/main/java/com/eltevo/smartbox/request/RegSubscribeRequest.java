/*
 * Holds a subscribe id for a regSubscribe request.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: regSubscribe 请求包
 * 
 */
public class RegSubscribeRequest extends Request implements Serializable {

	private boolean hasSubscribeId = false;

	private String subscribeId;

	public boolean getHasSubscribeId() {
		return this.hasSubscribeId;
	}

	public String getSubscribeId() {
		return this.subscribeId;
	}

	public void setHasSubscribeId(boolean hasSubscribeId) {
		this.hasSubscribeId = hasSubscribeId;
	}

	/**
	 * Sets hasSubscribeId before storing the id, so the flag is true after this call whatever the
	 * id is.
	 */
	public void setSubscribeId(String subscribeId) {
		this.hasSubscribeId = true;
		this.subscribeId = subscribeId;
	}
}
