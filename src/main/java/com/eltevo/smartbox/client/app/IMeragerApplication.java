package com.eltevo.smartbox.client.app;

import android.app.Application;

import com.eltevo.smartbox.client.IClientManager;

/**
 * Lets this application run inside a host application, using the host's client manager.
 */
public interface IMeragerApplication
{
	/**
	 * Attaches this application to a host application and its client manager.
	 * @param application
	 * @param cm
	 */
	public void onCreate(Application application, IClientManager cm);
}
