/*
 * Keeps a process-wide registry of smartbox application entries, built from installed packages
 * whose meta-data carries an "eltevo.smartbox" key and a comma-separated "AppName" list. Each
 * lookup first calls syncLocal, which scans all installed applications only while the map is
 * empty. The registry therefore fills on first use, and again after clear or after its last entry
 * is removed. tryAddPackageApp and tryRemovePackageApp keep the map in step with single package
 * installs and removals, and they report the affected entries in a PackageResult. Every map access
 * happens while holding the lock on appMap.
 */
package com.eltevo.smartbox.apackage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eltevo.smartbox.service.SmartBoxApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageHelper
{
	/**
	 * Read once at class initialization and used for every PackageManager call in this class.
	 */
	private static Context context = SmartBoxApplication.getApplication();
	/**
	 * Keyed by appName, not by package name; the LinkedHashMap keeps insertion order, which
	 * getAppNames and getServices return in.
	 */
	private static HashMap<String, PackageApp> appMap = new LinkedHashMap<String, PackageApp>();
	
	/**
	 * Outcome of an add or remove attempt: the flag says whether the package matched, and apps
	 * holds the matching entries, or null when the one-argument constructor is used.
	 */
	public static class PackageResult
	{
		private boolean result;
		private Set<PackageApp> apps;
		
		public boolean Result()
		{
			return result;
		}
		
		public Set<PackageApp> getApps()
		{
			return apps;
		}
		
		public PackageResult(boolean result)
		{
			this(result, null);
		}
		
		public PackageResult(boolean result, Set<PackageApp> apps)
		{
			this.result = result;
			this.apps = apps;
		}
	}
	
	/**
	 * add a application package 
	 * @param app
	 */
	public static void addPackageApp(PackageApp app)
	{
		synchronized (appMap) 
		{
		    Log.i("xlftest", "000");
			// A repeated appName overwrites the earlier entry, so when two packages declare the
			// same name only the last one stays registered.
			appMap.put(app.getAppName(), app);		
		}
	}
	
	/**
	 * remove a application package 
	 * @param packageName
	 * @return
	 */
	public static PackageApp removePacageApp(String packageName)
	{
		synchronized (appMap)
		{			
			// Removes by map key, which is the appName, whatever the parameter is called.
			return appMap.remove(packageName);
		}	
	}
	
	public static void clear()
	{
		synchronized (appMap)
		{
			// After clear, the next lookup's syncLocal rescans every installed package.
			appMap.clear();
		}
	}
	
	/**
	 * 获得所有Application的Name
	 * @return
	 */
	public static Set<String> getAppNames()
	{
		synchronized (appMap) 
		{
			//如果应用程序的数量小于等于零则进行同步
			syncLocal();	
			// Returns a copy so that callers can iterate without holding the lock while the map
			// changes.
			return new CopyOnWriteArraySet(appMap.keySet());					
		}
	}
	
	/**
	 * 获取所有service的名字
	 * @param appNames
	 * @return
	 */
	public static Set<String> getServices(Set<String> appNames)
	{
		synchronized (appMap) 
		{
			syncLocal();	
			Set<String> services = new LinkedHashSet<String>();
			// Names that are not registered, or have no Service meta-data value, are skipped; the
			// LinkedHashSet keeps one copy of a service action shared by several names.
			for (String appName : appNames) 
			{
				PackageApp app = appMap.get(appName);				
				if(app == null || app.getServiceAction() == null ) continue;				
				services.add(app.getServiceAction());				
			}
			return services;			
		}
	}
	
	/**
	 * 获取当前应用所绑定的server的name
	 * @param appName
	 * @return
	 */
	public static String getServices(String appName)
	{
		synchronized (appMap)
		{
			syncLocal();
			PackageApp app = appMap.get(appName);
			return app != null?app.getServiceAction():null;
		}		
	}
	
	/**
	 * 获取该应用的url
	 * @param appName
	 * @return
	 */
	public static String getLaunchAction(String appName)
	{
		synchronized (appMap)
		{
			syncLocal();
			PackageApp app = appMap.get(appName);
			return app != null?app.getLaunchAction():null;
		}	
	}
	
	/**
	 * 获取该应用的相关信息
	 * @param appName
	 * @return
	 */
	public static PackageApp getPackageApp(String appName)
	{
		synchronized (appMap)
		{
			syncLocal();
			return appMap.get(appName);
		}	
	}
	
	/**
	 * Uses pkgname as a map key (an appName), then reads the meta-data value stored under the
	 * given action key in the owning package; it returns null when the entry or the package is
	 * gone or the key is absent.
	 */
	public static String getActionUrl(String pkgname, String action)
	{
		synchronized(appMap)
		{
			syncLocal();
			PackageApp app = appMap.get(pkgname);
			if(app != null)
			{
				ApplicationInfo info = null;
				try
				{
					info = context.getPackageManager().getApplicationInfo(app.getPackageName(),PackageManager.GET_META_DATA);
					return info.metaData.getString(action);
				}
				catch (PackageManager.NameNotFoundException e)
				{
				}						
			}			
		}
		return null;
	}
	
	/**
	 * 获取该packageApp
	 * @param packageName
	 * @return
	 */
	public static PackageApp getPackageAppByPackageName(String packageName)
	{
		synchronized (appMap)
		{
			syncLocal();
			PackageApp result = null;
			
			// Returns the first entry in insertion order whose package name matches exactly,
			// case-sensitively, unlike tryRemovePackageApp; a package that declares several names
			// matches its first one.
			for (PackageApp app : appMap.values())
			{
				if(app.getPackageName().equals(packageName))
				{
					result = app;
					break;
				}
			}
			
			return result;
			
		}	
	}
	
	/**
	 * Builds one entry from meta-data keys formed by appending Launch, Service and Broadcast to
	 * the name, so an appName of "Mail" reads "MailLaunch", "MailService" and "MailBroadcast". It
	 * then registers the entry, replacing any entry with the same name.
	 */
	private static PackageApp addPacageApp(String appName, ApplicationInfo info)
	{
		PackageApp app = new PackageApp();
		app.setAppName(appName);
		app.setPackageName(info.packageName);
		app.setLaunchAction(info.metaData.getString(appName + "Launch"));
		app.setServiceAction(info.metaData.getString(appName + "Service"));	
		// SupportNotify holds a JSON array of objects with appName and tipsName, and only the
		// first object whose appName equals this name turns notification support on. A JSON error
		// is logged and ends the scan.
		if(info.metaData.containsKey("SupportNotify"))
		{
		    try
            {
                JSONArray array = new JSONArray(info.metaData.getString("SupportNotify"));
                for(int i = 0; i < array.length(); i++)
                {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String tmpName = jsonObject.get("appName").toString();
                    String appTipsName = jsonObject.get("tipsName").toString();
                    String broadcastAction = info.metaData.getString(appName + "Broadcast");
                    Log.d("broadcast", "package helper action：" + broadcastAction);
                    if(tmpName.equals(appName))
                    {
                        app.setSupportNotify(true);
                        app.setAppTipsName(appTipsName);
                        app.setBroadcastAction(broadcastAction);
                        break;
                    }
                }
            } 
            catch (JSONException e)
            {
                e.printStackTrace();
            }			
		}
		try 
		{
			// If the package can no longer be found here, buildVer stays 0.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(info.packageName, PackageManager.GET_INSTRUMENTATION);
			app.setBuildVer(packageInfo.versionCode);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			
		}
		addPackageApp(app);
		return app;
	}
	
	public static PackageResult tryAddPackageApp(String packageName)
	{
		Set<PackageApp> apps = new LinkedHashSet<PackageApp>();
		synchronized (appMap) 
		{
			// True means syncLocal has just scanned everything, including this package if it was
			// installed, so existing entries are reused; otherwise each name is rebuilt and
			// replaces any earlier entry.
			boolean result = syncLocal();			
			try 
			{
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
				ApplicationInfo info = packageInfo.applicationInfo;
				// A package counts only if it has both the "eltevo.smartbox" marker and an
				// AppName value.
				if(info.metaData != null && info.metaData.containsKey("eltevo.smartbox")) 
				{
					String appNames = info.metaData.getString("AppName");
					if(appNames != null)
					{
						for (String appName : appNames.split(",")) 
						{	
							PackageApp existApp = appMap.get(appName);
							PackageApp app = result?existApp:addPacageApp(appName, info);						
							apps.add(app);
						}	
						// Reports true even when the names were already registered.
						return new PackageResult(true, apps);
					 }
				 }				
				
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				
			}
			
			// Reached when the package is missing, lacks the marker key or has no AppName value.
			return new PackageResult(false);
		}		
	}
	
	public static PackageResult tryRemovePackageApp(String packageName)
	{
		synchronized (appMap) 
		{
			Set<PackageApp> apps = new LinkedHashSet<PackageApp>();
			for (PackageApp app : appMap.values()) 
			{
				// A case-insensitive match collects every name the package declared; removal
				// happens in a second loop so that the map is not changed while its values are
				// being iterated.
				if(packageName.equalsIgnoreCase(app.getPackageName()))
				{
					apps.add(app);
				}
			}
			for (PackageApp packageApp : apps) 
			{
			    Log.i("xlftest", "444");
				appMap.remove(packageApp.getAppName());
			}
			// True only when at least one entry was removed.
			return new PackageResult(apps.size() != 0, apps);
		}		
	}
	
	/**
	 * Returns true only when it found the map empty and ran a full scan; if that scan registers
	 * nothing, the next call scans again.
	 */
	private static boolean syncLocal()
	{
		synchronized (appMap) 
		{
			if(appMap.size() <= 0 )
			{
				//init the list of application
				PackageManager pManager = context.getPackageManager();
				List<ApplicationInfo> list = pManager.getInstalledApplications(PackageManager.GET_META_DATA);
				for (ApplicationInfo info : list) 
                {      
                    //applications without the smartbox meta-data are ignored
                    if(info.metaData == null || !info.metaData.containsKey("eltevo.smartbox")) 
                    {
                        continue;
                    }
                    String appNames = info.metaData.getString("AppName");
                    if(appNames == null)
                    {
                        continue;
                    }
                    //each comma-separated name becomes its own entry
                    for (String appName : appNames.split(",")) 
                    {
                        addPacageApp(appName,info);
                    }
                }            
				return true;
			}	
			return false;
		}
	}	

}
