/*
 * Serializable pairing of a plugin code with a ConfigList of its settings. Each has a has-flag
 * raised by its setter.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class PluginInfo implements Serializable{

	private boolean hasPluginCode = false;
	private String pluginCode;
	private boolean hasConfigs = false;
	private ConfigList configs;
	
	public ConfigList getConfigs(){
		return this.configs;
	}
	
	public boolean getHasConfigs(){
		return this.hasConfigs;
	}
	
	public boolean getHasPluginCode(){
		return this.hasPluginCode;
	}
	
	public String getPluginCode(){
		return this.pluginCode;
	}
	
	/**
	 * Stores the given ConfigList by reference, so later changes to it are seen through
	 * getConfigs.
	 */
	public void setConfigs(ConfigList value){
		this.hasConfigs = true;
		this.configs = value;
	}
	
	/**
	 * Only the flag changes.
	 */
	public void setHasConfigs(boolean value){
		this.hasConfigs = value;
	}
	
	public void setHasPluginCode(boolean value){
		this.hasPluginCode = value;
	}
	
	public void setPluginCode(String value){
		this.hasPluginCode = true;
		this.pluginCode = value;
	}
	
	
	
}
