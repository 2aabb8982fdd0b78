/*
 * Serializable request holding an old and a new password. Each has a presence flag that its value
 * setter raises, so the two can be supplied independently.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class ChangePwdRequest extends Request implements Serializable
{
	public boolean getHasNewPwd()
	{
		return hasNewPwd;
	}
	
	public boolean getHasOldPwd()
	{
		return hasOldPwd;
	}
	
	public String getNewPwd()
	{
		return newPwd;
	}
	
	public String getOldPwd()
	{
		return oldPwd;
	}
	
	/**
	 * Moves only the flag. The password string already stored stays in newPwd whatever the flag
	 * says.
	 */
	public void setHasNewPwd(boolean hasNewPwd)
	{
		this.hasNewPwd = hasNewPwd;
	}
	
	public void setHasOldPwd(boolean hasOldPwd)
	{
		this.hasOldPwd = hasOldPwd;
	}
	
	public void setNewPwd(String newPwd)
	{
		this.hasNewPwd = true;
		this.newPwd = newPwd;
	}
	
	public void setOldPwd(String oldPwd)
	{
		this.hasOldPwd = true;
		this.oldPwd = oldPwd;
	}
	private String newPwd;
	private String oldPwd;
	private boolean hasNewPwd = false;
	private boolean hasOldPwd = false;

}
