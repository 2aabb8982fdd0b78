/*
 * Returns the application context as an IClientManager when the application class implements that
 * interface, and null otherwise, so callers must check for null.
 */
package com.eltevo.smartbox.client;

import android.content.Context;

public class ClientManager
{
	public static IClientManager fromContext(Context context)
	{
		Context appContext = context.getApplicationContext();
		if(appContext instanceof IClientManager)
		{
			return (IClientManager)appContext;
		}
		return null;
	}
}
