/*
 * Contract for an object that hands out the shared SBClient and SelfManager;
 * ClientManager.fromContext looks it up on the application context.
 */
package com.eltevo.smartbox.client;

import com.eltevo.smartbox.service.SBClient;

public interface IClientManager
{
	public SBClient getClient();
	public SelfManager getSelfManager();
}
