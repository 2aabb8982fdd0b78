/*
 * Serializable response that carries an array of PluginInfo records, plus a flag telling whether
 * the list was set.
 */
package com.eltevo.mbgl.notice;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class NewInfoListResponse extends Response  implements Serializable
{
	private PluginInfo[] pluginInfoList;
	private boolean hasPluginInfoList = false;
	
	public boolean getHasPluginInfoList()
	{
		return hasPluginInfoList;
	} 
	
	public PluginInfo[] getPluginInfoList()
	{
		return pluginInfoList;
	} 
	
	
	public void setPluginInfoList(PluginInfo[] pluginInfoList)
	{
		// The flag is raised even when the array is null, so hasPluginInfoList means the list was
		// set, not that it is non-empty.
		hasPluginInfoList = true;
		this.pluginInfoList = pluginInfoList;
	}
	
	public void setHasPluginInfoList(boolean pHasPluginInfoList)
	{
		hasPluginInfoList = pHasPluginInfoList;
	}
	
}
