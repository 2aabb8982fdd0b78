/*
 * Keeps plugin apps on the device in step with the server. At login it reports the installed app
 * codes, loads each app's enabled flag and builds per-app action lists, then starts or stops app
 * services as the user signs on or off. The enable and disable calls write the shared self-app
 * status map in ServiceContext, push the whole map to the server asynchronously, start or stop the
 * matching service, and then queue a full re-login on one background thread. A package broadcast
 * receiver, registered in the constructor, feeds installs and removals into the same start and
 * stop paths.
 */
package com.eltevo.smartbox.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.eltevo.smartbox.aidl.Action;
import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.android.InitAppInfo;
import com.eltevo.smartbox.request.GetSelfAppRequest;
import com.eltevo.smartbox.request.SetSelfAppRequest;
import com.eltevo.smartbox.request.android.QuerySystemInfoRequest;
import com.eltevo.smartbox.request.android.SetInstalledAppRequest;
import com.eltevo.smartbox.response.GetSelfAppResponse;
import com.eltevo.smartbox.response.android.QuerySystemInfoResponse;
import com.eltevo.smartbox.response.android.SetInstalledAppResponse;
import com.eltevo.smartbox.service.ClientException;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.SmartBoxApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginService extends BaseService
{

	private static final int LOGINING_STATUS_RESET = 101;
	/**
	 * Static with a single thread, so reset tasks from every instance run one at a time in the
	 * order they were submitted and never overlap.
	 */
	private static ExecutorService pool = Executors.newFixedThreadPool(1);
	/**
	 * Held only in memory by this object; it stays null until setThemeColor is called.
	 */
	private String setting_color = null;

	public PluginService(ServiceContext serviceContext)
	{
		super(serviceContext);
		// Registered in the constructor, so package changes are tracked from creation onward,
		// before any login has happened.
		regInstallReceiver();
	}

	private void regInstallReceiver()
	{
		// 注册应用安装、卸载、替换的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: URI, and without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		context.registerReceiver(new InstallReceiver(), filter);
	}

	@Override
	protected void onSignOn()
	{
		startAllApplication();
	}

	@Override
	protected void onSignOut()
	{
		stopAllApplication();
	}

	@Override
	protected void logining() throws ClientException
	{
		// Order matters here. Installed codes are reported before the self-app and system-info
		// queries, and each step throws ClientException on a null response, which aborts the steps
		// after it.
		initServer();
		initSelfApp();
		initAndroidSystemInfo();
	}

	private void initServer() throws ClientException
	{
		SetInstalledAppRequest setInstalledAppRequest = new SetInstalledAppRequest();
		Set<String> appCodes = PackageHelper.getAppNames();
		// The array is sized from the set, and an empty set sends an empty array.
		setInstalledAppRequest.setAppCode(appCodes.toArray(new String[appCodes.size()]));
		SetInstalledAppResponse setInstalledAppResponse = null;
		try
		{
			setInstalledAppResponse = (SetInstalledAppResponse) this.sendReq(setInstalledAppRequest, false);
		}
		catch (Exception e)
		{
		}
		// Any exception from sendReq is dropped above, so a failed send and a null reply both end
		// here as error code 9.
		if (setInstalledAppResponse == null)
		{
			throw new ClientException(9, "init server is error");
		}
	}

	private void initSelfApp() throws ClientException
	{
		GetSelfAppRequest getSelfAppRequest = new GetSelfAppRequest();
		GetSelfAppResponse getSelfAppResponse = null;
		try
		{
			getSelfAppResponse = (GetSelfAppResponse) this.sendReq(getSelfAppRequest, false);
		}
		catch (Exception e)
		{
		}
		if (getSelfAppResponse == null)
		{
			throw new ClientException(12, "get self app is error");
		}

		// Entries are written into the existing map one by one, so apps absent from the reply keep
		// whatever status they already had.
		if (getSelfAppResponse.getApplications() != null)
		{
			for (AppEnable appEnable : getSelfAppResponse.getApplications())
			{
				this.serviceContext.putSelfAppStatus(appEnable.getName(), appEnable.getEnable());
			}
		}
	}

	private void initAndroidSystemInfo() throws ClientException
	{
		QuerySystemInfoRequest querySystemInfoRequest = new QuerySystemInfoRequest();
		QuerySystemInfoResponse querySystemInfoResponse = null;
		try
		{
			querySystemInfoResponse = (QuerySystemInfoResponse) this.sendReq(querySystemInfoRequest, false);
		}
		catch (Exception e)
		{
		}
		if (querySystemInfoResponse == null)
		{
			throw new ClientException(12, "get system info is error");
		}
		if (querySystemInfoResponse.getAppInfos() != null)
		{
			for (InitAppInfo initAppInfo : querySystemInfoResponse.getAppInfos())
			{
				ServiceContext.AppInfo appInfo = new ServiceContext.AppInfo();
				appInfo.setName(initAppInfo.getName());
				if (initAppInfo.getActions() != null)
				{
					for (String action : initAppInfo.getActions())
					{
						// Only actions that PackageHelper can map to a URL for this app are kept.
						// Unmapped actions are skipped, so an app may end with an empty action
						// list but is still stored.
						String actionUri = PackageHelper.getActionUrl(initAppInfo.getName(), action);
						if (actionUri != null)
						{
							Action actionData = new Action();
							actionData.setCode(action);
							actionData.setActionType(1);
							actionData.setAction(actionUri);
							appInfo.getActions().add(actionData);
						}
					}
				}
				this.serviceContext.putAppInfo(appInfo);
			}
		}
	}

	public void startAllApplication()
	{
		// Service actions are looked up for the app names currently held in ServiceContext's
		// app-info map, which initAndroidSystemInfo fills at login.
		Set<String> actions = PackageHelper.getServices(serviceContext.getAppInfos().keySet());
		for (String action : actions)
		{
			startApplicationService(action);
		}
	}

	public void stopAllApplication()
	{
		Set<String> actions = PackageHelper.getServices(serviceContext.getAppInfos().keySet());
		for (String action : actions)
		{
			stopApplicationService(action);
		}
	}

	public void startApplication(String appname)
	{
		SetSelfAppRequest selfAppRequest = new SetSelfAppRequest();
		Map<String, Boolean> selfApps = serviceContext.getSelfAppStatus();

		// 根据当前包名修改当前运行状态
		selfApps.put(appname, true);

		// The full map is sent, not just the changed entry. With {a=false, b=true} and appname a,
		// the request carries two entries, a=true and b=true, in key-set order.
		AppEnable[] apps = new AppEnable[selfApps.size()];
		int i = 0;
		for (String key : selfApps.keySet())
		{
			apps[i] = new AppEnable();
			apps[i].setEnable(selfApps.get(key));
			apps[i].setName(key);
			i++;
		}
		selfAppRequest.setApplications(apps);
		this.asyncSendReq(selfAppRequest);

		// Only apps known from system info get their service started. An unknown name still
		// updates its status and still triggers reset.
		ServiceContext.AppInfo appinfo = serviceContext.getAppInfo(appname);
		if (appinfo != null)
		{
			String action = PackageHelper.getServices(appinfo.getName());
			if (action != null)
			{
				startApplicationService(action);
			}
		}
		// Queues a re-login in the background so the server state and local save reflect the
		// change; this method returns before that work finishes.
		reset();

	}

	public void startApplications(Set<PackageApp> packageApps)
	{
		SetSelfAppRequest selfAppRequest = new SetSelfAppRequest();
		Map<String, Boolean> selfApps = serviceContext.getSelfAppStatus();

		// 根据当前包名修改当前运行状态
		for (PackageApp packageApp : packageApps)
		{
			Log.i("xlftest", "222");
			selfApps.put(packageApp.getAppName(), true);
		}

		AppEnable[] apps = new AppEnable[selfApps.size()];
		int i = 0;
		for (String key : selfApps.keySet())
		{
			apps[i] = new AppEnable();
			apps[i].setEnable(selfApps.get(key));
			apps[i].setName(key);
			i++;
		}
		selfAppRequest.setApplications(apps);

		this.asyncSendReq(selfAppRequest);

		for (PackageApp packageApp : packageApps)
		{
			// Uses each PackageApp's own service action rather than a ServiceContext lookup, so
			// apps not yet in the app-info map can still be started.
			startApplicationService(packageApp.getServiceAction());
		}
		reset();
	}

	public void startApplicationService(String action)
	{
		Intent intent = new Intent(action);
		// Each started service receives the current user info and global configs as extras under
		// these keys.
		intent.putExtra("eltevo.smartbox.userinfo", serviceContext.getSelfInfo());
		intent.putExtra("eltevo.smartbox.config.global", serviceContext.getGlobalConfigs());

		try
		{
			// The implicit action intent goes through DealIntent.getExplicitIntent and the result
			// is copied into a new Intent. Any exception here or from startService is logged, so
			// one failing app does not stop the loops that call this.
			intent = new Intent(DealIntent.getExplicitIntent(context, intent));
			context.startService(intent);
		}
		catch (Exception e)
		{
			Log.e("runtime", "", e);
		}
	}

	public void stopApplicationService(String action)
	{
		try
		{
			Intent intent = new Intent(action);
			intent = new Intent(DealIntent.getExplicitIntent(context, intent));
			// Built the same way as in startApplicationService but without extras; failures are
			// printed and not thrown.
			context.stopService(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stopApplication(String appname)
	{
		// The whole body is wrapped, so any exception from the status update, the service stop or
		// reset is printed and not thrown.
		try
		{
			SetSelfAppRequest selfAppRequest = new SetSelfAppRequest();
			Map<String, Boolean> selfApps = serviceContext.getSelfAppStatus();

			// 根据当前包名修改当前运行状态
			selfApps.put(appname, false);

			AppEnable[] apps = new AppEnable[selfApps.size()];
			int i = 0;
			for (String key : selfApps.keySet())
			{
				apps[i] = new AppEnable();
				apps[i].setEnable(selfApps.get(key));
				apps[i].setName(key);
				i++;
			}
			selfAppRequest.setApplications(apps);
			this.asyncSendReq(selfAppRequest);
			ServiceContext.AppInfo appinfo = serviceContext.getAppInfo(appname);
			if (appinfo != null)
			{
				String action = PackageHelper.getServices(appinfo.getName());
				if (action != null)
				{
					stopApplicationService(action);
				}
			}
			reset();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void stopApplication(Set<PackageApp> packageApps)
	{
		SetSelfAppRequest selfAppRequest = new SetSelfAppRequest();
		Map<String, Boolean> selfApps = serviceContext.getSelfAppStatus();

		for (PackageApp packageApp : packageApps)
		{
			Log.i("xlftest", "333");
			selfApps.put(packageApp.getAppName(), false);
		}

		AppEnable[] apps = new AppEnable[selfApps.size()];
		int i = 0;
		for (String key : selfApps.keySet())
		{
			apps[i] = new AppEnable();
			apps[i].setEnable(selfApps.get(key));
			apps[i].setName(key);
			i++;
		}
		selfAppRequest.setApplications(apps);

		this.asyncSendReq(selfAppRequest);

		for (PackageApp packageApp : packageApps)
		{
			stopApplicationService(packageApp.getServiceAction());
		}
		reset();
	}

	public List<Action> getActions()
	{
		List<Action> list = new LinkedList<Action>();
		// Flattens every app's actions into one new list in app-map iteration order; apps without
		// mapped actions add nothing.
		for (ServiceContext.AppInfo appInfo : serviceContext.getAppInfos().values())
		{
			for (Action action : appInfo.getActions())
			{
				list.add(action);
			}
		}
		return list;
	}

	public void setThemeColor(String color)
	{
		this.setting_color = color;
	}

	public String getThemeColor()
	{
		return this.setting_color;
	}

	public boolean checkAppEnable(String appname)
	{
		Boolean ret = serviceContext.getSelfAppStatus(appname);
		// A missing entry counts as enabled, and only an explicit false returns false: an unknown
		// name gives true, a stored false gives false.
		if (ret == null || ret == true)
		{
			return true;
		}
		return false;
	}

	private void reset()
	{
		pool.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					// Repeats the full login sequence, then saves locally and reports 101 to the
					// client callback, the same value as LOGINING_STATUS_RESET. Any failure is
					// only logged, so the callback is not told about it.
					PluginService.this.logining();
					SmartBoxApplication.getServiceApplication().saveLocal();
					ClientCallback clientCallback = PluginService.this.serviceContext.getClientCallback();
					if (clientCallback != null)
						clientCallback.onResult(101);
				}
				catch (Exception e)
				{
					Log.w("SmartBoxService", "reset server info", e);
				}

			}
		});
	}

	private class InstallReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			/* 接收安装广播成功后执行的操作 */

			String action = intent.getAction();
			// The data URI's scheme-specific part is the package name, so package:com.example.app
			// gives com.example.app.
			String packageName = intent.getData().getSchemeSpecificPart();

			// Replacement is treated as an install, so an updated package goes through
			// tryAddPackageApp and its apps are started again.
			if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REPLACED))
			{
				// handle install
				PackageHelper.PackageResult result = PackageHelper.tryAddPackageApp(packageName);
				// Apps are started or stopped only when PackageHelper's result reports success.
				if (result.Result())
				{
					startApplications(result.getApps());
				}
			}
			else if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
			{
				// handle uninstall
				PackageHelper.PackageResult result = PackageHelper.tryRemovePackageApp(packageName);
				if (result.Result())
				{
					stopApplication(result.getApps());
				}
			}
		}
	}

}
