/*
 * Holds a single "to" value for a queryfilestore request; setTo sets hasTo to true, and setHasTo
 * changes the flag alone.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: queryfilestore 请求包
 *  
 */
public class QueryFileStoreRequest extends Request implements Serializable {

	private boolean hasTo = false;

	private String to;

	public boolean getHasTo() {
		return this.hasTo;
	}

	public String getTo() {
		return this.to;
	}

	public void setHasTo(boolean hasTo) {
		this.hasTo = hasTo;
	}

	public void setTo(String to) {
		this.hasTo = true;
		this.to = to;
	}
}
