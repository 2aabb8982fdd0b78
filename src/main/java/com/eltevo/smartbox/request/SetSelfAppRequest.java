/*
 * Carries an array of AppEnable entries, with a presence flag that setApplications raises.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.AppEnable;

import java.io.Serializable;

public class SetSelfAppRequest extends Request implements Serializable {

	private boolean hasApplications = false;

	private AppEnable[] applications;

	public AppEnable[] getApplications() {
		return applications;
	}

	public boolean getHasApplications() {
		return hasApplications;
	}

	/**
	 * Stores the given array as is, so both null and an empty array read back as present through
	 * getHasApplications.
	 */
	public void setApplications(AppEnable[] applications) {
		this.hasApplications = true;
		this.applications = applications;
	}

	public void setHasApplications(boolean hasApplications) {
		this.hasApplications = hasApplications;
	}

}
