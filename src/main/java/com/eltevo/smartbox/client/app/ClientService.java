/*
 * Abstract base service that runs a subclass's work only while the shared SBClient is logged in.
 * onCreate takes the client from ClientApplication's static instance, so that application must
 * have been created first, and registers login and connect listeners on it. Each start command
 * connects, builds a new SelfManager from the intent, publishes it to the application, and starts
 * at once if already logged in. The isRunning flag, guarded by runSyncObject, makes
 * onStartAfterLogin and onStop each run once per transition, whether a login callback or a start
 * command triggers it.
 */
package com.eltevo.smartbox.client.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.service.SBClient;

public abstract class ClientService extends Service
{
	protected ClientApplication application;
	private boolean isRunning = false;
	protected SBClient client;
	protected SelfManager selfManager;
	private Object runSyncObject = new Object();
	private Object connectSyncObject = new Object();
	/**
	 * Wakes threads waiting on connectSyncObject when the client connects; the other connection
	 * events are ignored.
	 */
	private SBClient.ConnectListener connectListener = new SBClient.ConnectListener()
	{
		@Override
		public void onConnect()
		{
			synchronized (connectSyncObject)
			{
				connectSyncObject.notifyAll();
			}
		}
		
		@Override
		public void onDisconnect()
		{
		}
		
		@Override
		public void onReceive(int arg0, String arg1)
		{
		}
		
		@Override
		public void onTimeout(int arg0)
		{
		}
	};
	private SBClient.LoginListener loginListener = new SBClient.LoginListener()
	{
		@Override
		public void onLogin(boolean success, String msg)
		{
			if (success)
			{
				internalStartAfterLogin();
			}
		}
	};

	protected abstract void onStartAfterLogin();
	
	protected abstract void onStop();

	/**
	 * Checks and sets the flag under the lock but calls the subclass outside it, so a second login
	 * or start command while running returns without calling onStartAfterLogin again.
	 */
	private void internalStartAfterLogin()
	{
		synchronized (runSyncObject)
		{
			if (isRunning)
			{
				return;
			}
			isRunning = true;
		}
		onStartAfterLogin();
	}
	
	private void internalStop()
	{
		synchronized (runSyncObject)
		{
			if (!isRunning)
			{
				return;
			}
			isRunning = false;
		}
		onStop();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		application = ClientApplication.application;
		client = application.getClient();
		client.addLoginListener(loginListener);
		client.addConnectListener(connectListener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Listeners come off before stopping, so no later login callback can restart a destroyed
		// service.
		client.removeLoginListener(loginListener);
		client.removeConnectListener(connectListener);
		internalStop();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		client.connect();
		// Each start command replaces the SelfManager, both here and in the application.
		selfManager = new SelfManager(client, intent);
		application.setSelfManager(selfManager);
		if (client.isLogin())
		{
			internalStartAfterLogin();
		}
		// If the process is killed, the system restarts the service with the last intent, so the
		// SelfManager is rebuilt from that same intent.
		return Service.START_REDELIVER_INTENT;
	}
}
