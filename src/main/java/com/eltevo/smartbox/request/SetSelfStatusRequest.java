/*
 * Carries a new own status as a StatusType plus a free description string, each paired with a
 * presence flag. The value setters raise their flags, so a request can set status only,
 * description only, or both.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.StatusType;

import java.io.Serializable;

public class SetSelfStatusRequest extends Request implements Serializable {

	private boolean hasStatus = false;

	private boolean hasDescription = false;

	private String description;

	/**
	 * Left null until setStatus runs; check hasStatus, not null, to tell whether a status was
	 * supplied.
	 */
	private StatusType status;

	public String getDescription() {
		return description;
	}

	public boolean getHasDescription() {
		return hasDescription;
	}

	public boolean getHasStatus() {
		return hasStatus;
	}

	public StatusType getStatus() {
		return status;
	}

	public void setDescription(String description) {
		this.hasDescription = true;
		this.description = description;
	}

	/**
	 * Writes only the flag, leaving description unchanged.
	 */
	public void setHasDescription(boolean hasDescription) {
		this.hasDescription = hasDescription;
	}

	public void setHasStatus(boolean hasStatus) {
		this.hasStatus = hasStatus;
	}

	public void setStatus(StatusType status) {
		this.hasStatus = true;
		this.status = status;
	}

}
