/*
 * Describes one user's status as a uid, a StatusType value and a description, each tracked by a
 * presence flag that starts false and becomes true when the matching value setter runs.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class UserStatus implements Serializable {
	private String userUid;
	private StatusType status;
	private String description;

	private boolean hasUserUid = false;
	private boolean hasStatus = false;
	private boolean hasDescription = false;

	public String getDescription() {
		return description;
	}

	public boolean getHasDescription() {
		return hasDescription;
	}

	public boolean getHasStatus() {
		return hasStatus;
	}

	public boolean getHasUserUid() {
		return hasUserUid;
	}

	public StatusType getStatus() {
		return status;
	}

	public String getUserUid() {
		return userUid;
	}

	public void setDescription(final String aDescription) {
		this.hasDescription = true;
		this.description = aDescription;
	}

	/**
	 * The flag setters change only the flag, never the stored value, so after lowering a flag the
	 * getter still returns the old value; readers should check the flag first.
	 */
	public void setHasDescription(final boolean aHasDescription) {
		this.hasDescription = aHasDescription;
	}

	public void setHasStatus(final boolean aHasStatus) {
		this.hasStatus = aHasStatus;
	}

	public void setHasUserUid(final boolean aHasUserUid) {
		this.hasUserUid = aHasUserUid;
	}

	public void setStatus(final StatusType aStatus) {
		this.hasStatus = true;
		this.status = aStatus;
	}

	public void setUserUid(final String aUserUid) {
		this.hasUserUid = true;
		this.userUid = aUserUid;
	}

}
