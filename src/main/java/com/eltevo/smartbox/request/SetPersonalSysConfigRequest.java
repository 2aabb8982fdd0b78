/*
 * Carries a ConfigList of settings to apply, with a flag recording that setConfigs was called.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.ConfigList;

import java.io.Serializable;

public class SetPersonalSysConfigRequest extends Request implements Serializable {

	private boolean hasConfigs = false;

	private ConfigList configs;

	public ConfigList getConfigs() {
		return configs;
	}

	public boolean getHasConfigs() {
		return hasConfigs;
	}

	/**
	 * Raises the flag even for null; the list is kept by reference.
	 */
	public void setConfigs(ConfigList configs) {
		this.hasConfigs = true;
		this.configs = configs;
	}

	public void setHasConfigs(boolean hasConfigs) {
		this.hasConfigs = hasConfigs;
	}

}
