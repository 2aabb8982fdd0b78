/*
 * Carries the config key to remove, with a flag recording whether setKey was called, including
 * with null; setHasKey can override that flag alone.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class RemovePersonalSysConfigRequest extends Request implements Serializable {

	private boolean hasKey = false;

	private String key;

	public boolean getHasKey() {
		return hasKey;
	}

	public String getKey() {
		return key;
	}

	public void setHasKey(boolean hasKey) {
		this.hasKey = hasKey;
	}

	public void setKey(String key) {
		this.hasKey = true;
		this.key = key;
	}

}
