/*
 * Serializable request holding a device id and a user's uid and password for a bind application.
 * Every field is optional and paired with a has-flag. A value setter raises its flag, while a
 * setHas call moves the flag and leaves the value alone.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * This class is the ApplyDeviceBindRequest object
 *
 */
public class ApplyDeviceBindRequest extends Request implements Serializable
{
	public String getDeviceId()
	{
		return deviceId;
	}
	
	public boolean getHasDeviceId()
	{
		return hasDeviceId;
	}
	
	public boolean getHasUserPwd()
	{
		return hasUserPwd;
	}
	
	public boolean getHasUserUid()
	{
		return hasUserUid;
	}
	
	public String getUserPwd()
	{
		return userPwd;
	}
	
	public String getUserUid()
	{
		return userUid;
	}
	
	public void setDeviceId(String deviceId)
	{
		// Raises hasDeviceId even for null or empty ids, because the flag tracks whether the
		// setter ran, not what value it was given.
		this.hasDeviceId = true;
		this.deviceId = deviceId;
	}
	
	public void setHasDeviceId(boolean hasDeviceId)
	{
		this.hasDeviceId = hasDeviceId;
	}
	
	public void setHasUserPwd(boolean hasUserPwd)
	{
		this.hasUserPwd = hasUserPwd;
	}
	
	public void setHasUserUid(boolean hasUserUid)
	{
		this.hasUserUid = hasUserUid;
	}
	
	/**
	 * The password is kept as a plain String field in this object and goes along with it when the
	 * object is serialized.
	 */
	public void setUserPwd(String userPwd)
	{
		this.hasUserPwd = true;
		this.userPwd = userPwd;
	}
	
	public void setUserUid(String userUid)
	{
		this.hasUserUid = true;
		this.userUid = userUid;
	}

	private String deviceId;
	private String userPwd;
	private String userUid;
	/**
	 * All three flags default to false, so an unset field reads as absent rather than as a null
	 * value.
	 */
	private boolean hasUserUid = false;
	private boolean hasUserPwd = false;
	private boolean hasDeviceId = false;

}
