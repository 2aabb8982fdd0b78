/*
 * Caches the current user's SelfInfo and the global configuration list, taken either from the
 * SBClient's application service or from an Intent's extras. Configs are kept both as the original
 * array and as a map keyed by lower-cased key, so getGlobalConfig lookups ignore case.
 */
package com.eltevo.smartbox.client;

import android.content.Intent;
import android.os.Parcelable;
import android.os.RemoteException;

import com.eltevo.smartbox.aidl.Config;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.service.SBClient;

import java.util.HashMap;
import java.util.Map;

public class SelfManager
{
	private SBClient client;
	private SelfInfo selfInfo;
	private Map<String, String> golbalConfigMap = new HashMap<String, String>();
	private Config[] configs;
	
	/**
	 * Leaves client, selfInfo and configs null and the map empty.
	 */
	public SelfManager()
	{
		
	}
	
	public SelfManager(SBClient client) throws RemoteException
	{
		this.client = client;
		this.selfInfo = client.getApplicationService().getSelfInfo();
		configs = client.getApplicationService().getGlobalConfig();
		for (int i = 0 ; i < configs.length ; ++i)
		{
			Config config = configs[i];
			// A later config whose key matches ignoring case overwrites the earlier value in the
			// map, but both stay in the array.
			golbalConfigMap.put(config.getKey().toLowerCase(), config.getValue());
		}
	}
	
	public SelfManager(SBClient client, Intent intent)
	{
		this.client = client;
		selfInfo = intent.getParcelableExtra("eltevo.smartbox.userinfo");		
		Parcelable[] originConfigs = intent.getParcelableArrayExtra("eltevo.smartbox.config.global");
		// If the extra is absent, originConfigs is null and reading its length throws.
		configs = new Config[originConfigs.length];
		for (int i = 0 ; i < originConfigs.length ; ++i)
		{
			Config config = (Config)originConfigs[i];
			golbalConfigMap.put(config.getKey().toLowerCase(), config.getValue());
			configs[i] = config;
		}
	}
	
	public String getGlobalConfig(String key)
	{
		return golbalConfigMap.get(key.toLowerCase());
	}
	
	public Config[] getGlobalConfigs()
	{
		return configs;
	}
	
	public SelfInfo getSelfInfo()
	{
		return selfInfo;
	}

}
