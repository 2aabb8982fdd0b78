/*
 * Carries a "to" value and an array of ids for a removefilestore request, each with its own
 * presence flag that starts false.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: removefilestore 请求包
 * 
 */
public class RemoveFileStoreRequest extends Request implements Serializable {

	private boolean hasTo = false;

	private boolean hasIds = false;

	private String to;

	private String[] ids;

	public boolean getHasIds() {
		return this.hasIds;
	}

	public boolean getHasTo() {
		return this.hasTo;
	}

	public String[] getIds() {
		return this.ids;
	}

	public String getTo() {
		return this.to;
	}

	public void setHasIds(boolean hasIds) {
		this.hasIds = hasIds;
	}

	public void setHasTo(boolean hasTo) {
		this.hasTo = hasTo;
	}

	/**
	 * Stores the array reference and sets hasIds; hasTo is not changed, so ids can be set without
	 * a "to".
	 */
	public void setIds(String[] ids) {
		this.hasIds = true;
		this.ids = ids;
	}

	public void setTo(String to) {
		this.hasTo = true;
		this.to = to;
	}
}
