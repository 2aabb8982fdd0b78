/*
 * Carries an array of app names, with a flag that setAppNames raises.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SetAppEnableRequest extends Request implements Serializable {

	private boolean hasAppNames = false;

	private String[] appNames;

	public String[] getAppNames() {
		return appNames;
	}

	public boolean getHasAppNames() {
		return hasAppNames;
	}

	/**
	 * Keeps the caller's array reference rather than a copy; the getter returns that same array.
	 */
	public void setAppNames(String[] appNames) {
		this.hasAppNames = true;
		this.appNames = appNames;
	}

	public void setHasAppNames(boolean hasAppNames) {
		this.hasAppNames = hasAppNames;
	}

}
