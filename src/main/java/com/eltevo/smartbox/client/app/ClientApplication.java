/*
 * Provides one process-wide SBClient and SelfManager, either its own or, once another manager has
 * been attached, by delegating to that manager. The Android onCreate takes the client from
 * SmartBoxApplication, registers a login listener that rebuilds the SelfManager on each successful
 * login, and builds one at once if the client is already logged in. The two-argument onCreate only
 * sets the static reference and stores the manager that the getters then defer to.
 */
package com.eltevo.smartbox.client.app;

import android.app.Application;
import android.os.RemoteException;

import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.SmartBoxApplication;

public class ClientApplication extends Application implements IClientManager,
    IMeragerApplication
{
	/**
	 * Set by either onCreate and null until one of them runs; ClientService reads it directly.
	 */
	static ClientApplication application;
	public static Application getClientApplication()
	{
		return application;
	};
	
	private Application app;
	private SelfManager selfManager;
	IClientManager cm;
	@Override
	public SBClient getClient()
	{
		// Once cm is attached, the client field is ignored even if it was set.
		if (cm != null)
		{
			return cm.getClient();
		}
		return client;
	}
	
	@Override
	public SelfManager getSelfManager()
	{
		if (cm != null)
		{
			return cm.getSelfManager();
		}
		return selfManager;
	}
	
	/**
	 * Package-private so ClientService can publish the SelfManager it builds on each start
	 * command.
	 */
	void setSelfManager(SelfManager selfManager)
	{
		this.selfManager = selfManager;
	}
	
	private SBClient client;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		application = this;
		client = SmartBoxApplication.getServiceApplication().getSBClient();
		// The listener covers logins that finish later, and the isLogin check below covers a
		// session already open at startup.
		client.addLoginListener(new SBClient.LoginListener()
		{
			@Override
			public void onLogin(boolean success, String msg)
			{
				if (success)
				{
					try
					{
						setSelfManager(new SelfManager(client));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		if (client.isLogin())
		{
			try
			{
				selfManager = new SelfManager(client);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets neither client nor selfManager, so the getters only return useful values when cm is
	 * non-null.
	 */
	@Override
	public void onCreate(Application app, IClientManager cm)
	{
		application = this;
		this.app = app;
		this.cm = cm;
	}
	
}
