/*
 * Serializable request pairing an app code with an array of privilege codes. Each is optional and
 * has a presence flag that its value setter raises.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class CheckPermissionRequest extends Request implements Serializable
{
	public String getAppCode()
	{
		return appCode;
	}
	
	public boolean getHasAppCode()
	{
		return hasAppCode;
	}
	
	public boolean getHasPrivilegeCode()
	{
		return hasPrivilegeCode;
	}
	
	public String[] getPrivilegeCode()
	{
		return privilegeCode;
	}
	
	public void setAppCode(String appCode)
	{
		this.hasAppCode = true;
		this.appCode = appCode;
	}
	
	public void setHasAppCode(boolean hasAppCode)
	{
		this.hasAppCode = hasAppCode;
	}
	
	public void setHasPrivilegeCode(boolean hasPrivilegeCode)
	{
		this.hasPrivilegeCode = hasPrivilegeCode;
	}
	
	/**
	 * The array is stored by reference, not copied. Later changes the caller makes to its elements
	 * are visible through getPrivilegeCode, and a null array still sets hasPrivilegeCode to true.
	 */
	public void setPrivilegeCode(String[] privilegeCode)
	{
		this.hasPrivilegeCode = true;
		this.privilegeCode = privilegeCode;
	}

	private String appCode;
	private String[] privilegeCode;
	private boolean hasAppCode = false;
	private boolean hasPrivilegeCode = false;
}
