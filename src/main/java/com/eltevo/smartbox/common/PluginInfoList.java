/*
 * Serializable wrapper for an array of PluginInfo. Its has-flag is raised by setPluginInfo even
 * for a null array.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class PluginInfoList implements Serializable{

	private boolean hasPluginInfo = false;
	private PluginInfo[] pluginInfo;
	
	public boolean getHasPluginInfo(){
		return this.hasPluginInfo;
	}
	
	public PluginInfo[] getPluginInfo(){
		return this.pluginInfo;
	}
	
	/**
	 * Flag-only; the array stays stored.
	 */
	public void setHasPluginInfo(boolean value){
		this.hasPluginInfo = value;
	}
	
	public void setPluginInfo(PluginInfo[] value){
		this.hasPluginInfo = true;
		this.pluginInfo = value;
		
	}
	
}
