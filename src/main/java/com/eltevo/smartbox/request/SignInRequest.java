/*
 * Carries sign-in credentials and client details: user uid, password, client and device id, each
 * with its own presence flag. Every value setter raises its flag, and the setHas methods can
 * change a flag on its own.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SignInRequest extends Request implements Serializable {

	private boolean hasUserUid = false;

	/**
	 * False until setUserPwd or setHasUserPwd runs; a null password passed to setUserPwd still
	 * makes this true.
	 */
	private boolean hasUserPwd = false;

	private boolean hasClient = false;

	private boolean hasDeviceId = false;

	private String client;

	private String deviceId;

	/**
	 * Held as a plain string and returned as is by getUserPwd.
	 */
	private String userPwd;

	private String userUid;

	public String getClient() {
		return client;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public boolean getHasClient() {
		return hasClient;
	}

	public boolean getHasDeviceId() {
		return hasDeviceId;
	}

	public boolean getHasUserPwd() {
		return hasUserPwd;
	}

	public boolean getHasUserUid() {
		return hasUserUid;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getUserUid() {
		return userUid;
	}

	/**
	 * No format check is made; any string, null included, is stored and marks the client present.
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

	public void setHasDeviceId(boolean hasDeviceId) {
		this.hasDeviceId = hasDeviceId;
	}

	public void setHasUserPwd(boolean hasUserPwd) {
		this.hasUserPwd = hasUserPwd;
	}

	public void setHasUserUid(boolean hasUserUid) {
		this.hasUserUid = hasUserUid;
	}

	public void setUserPwd(String userPwd) {
		this.hasUserPwd = true;
		this.userPwd = userPwd;
	}

	public void setUserUid(String userUid) {
		this.hasUserUid = true;
		this.userUid = userUid;
	}

}
