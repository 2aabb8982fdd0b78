/*
 * Carries a device id and a client string for a getUpdateInfo request, each with a separate
 * presence flag that starts false.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getUpdateInfo请求包；
 * 
 */
public class GetUpdateInfoRequest extends Request implements Serializable {

	private boolean hasDeviceId = false;

	private boolean hasClient = false;

	private String deviceId;

	private String client;

	public String getClient() {
		return this.client;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public boolean getHasClient() {
		return this.hasClient;
	}

	public boolean getHasDeviceId() {
		return this.hasDeviceId;
	}

	/**
	 * Marks the client as present and stores it; hasDeviceId is unaffected, so a request may
	 * report a client without a device id.
	 */
	public void setClient(String client) {
		this.hasClient = true;
		this.client = client;
	}

	public void setDeviceId(String deviceId) {
		this.hasDeviceId = true;
		this.deviceId = deviceId;
	}

	public void setHasClient(boolean hasClient) {
		this.hasClient = hasClient;
	}

	/**
	 * Changes only the flag; deviceId keeps its value.
	 */
	public void setHasDeviceId(boolean hasDeviceId) {
		this.hasDeviceId = hasDeviceId;
	}
}
