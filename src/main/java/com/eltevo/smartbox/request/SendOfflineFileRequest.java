/*
 * Describes a file to send offline: a target, a display name and a size, each with a presence flag
 * that its value setter raises.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SendOfflineFileRequest extends Request implements Serializable {

	private boolean hasTo = false;

	private boolean hasDisplayName = false;

	/**
	 * Needed because size is a primitive: an unset size reads 0 just like a real zero-byte file,
	 * so only this flag tells them apart.
	 */
	private boolean hasSize = false;

	private String displayName;

	private long size;

	private String to;

	public String getDisplayName() {
		return displayName;
	}

	public boolean getHasDisplayName() {
		return hasDisplayName;
	}

	public boolean getHasSize() {
		return hasSize;
	}

	public boolean getHasTo() {
		return hasTo;
	}

	public long getSize() {
		return size;
	}

	public String getTo() {
		return to;
	}

	public void setDisplayName(String displayName) {
		this.hasDisplayName = true;
		this.displayName = displayName;
	}

	public void setHasDisplayName(boolean hasDisplayName) {
		this.hasDisplayName = hasDisplayName;
	}

	public void setHasSize(boolean hasSize) {
		this.hasSize = hasSize;
	}

	public void setHasTo(boolean hasTo) {
		this.hasTo = hasTo;
	}

	/**
	 * Raises the flag for any long, including 0 or a negative value; no range is checked.
	 */
	public void setSize(long size) {
		this.hasSize = true;
		this.size = size;
	}

	public void setTo(String to) {
		this.hasTo = true;
		this.to = to;
	}

}
