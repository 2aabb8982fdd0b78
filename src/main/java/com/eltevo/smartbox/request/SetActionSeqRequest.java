/*
 * Carries a list of action names, with a flag set when setActionNames is called.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SetActionSeqRequest extends Request implements Serializable {

	private boolean hasActionNames = false;

	private String[] actionNames;

	public String[] getActionNames() {
		return actionNames;
	}

	public boolean getHasActionNames() {
		return hasActionNames;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through
	 * getActionNames; null and an empty array both raise the flag.
	 */
	public void setActionNames(String[] actionNames) {
		this.hasActionNames = true;
		this.actionNames = actionNames;
	}

	public void setHasActionNames(boolean hasActionNames) {
		this.hasActionNames = hasActionNames;
	}

}
