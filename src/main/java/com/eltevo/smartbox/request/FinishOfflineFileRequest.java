/*
 * Serializable request naming an offline file by id and data id, with a cancel flag. Each field
 * has a has-flag that its value setter raises, so the false default of isCancel can be told apart
 * from an explicit false.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class FinishOfflineFileRequest extends Request implements Serializable
{
	public String getDataId()
	{
		return dataId;
	}
	
	public boolean getHasDataId()
	{
		return hasDataId;
	}
	
	public boolean getHasId()
	{
		return hasId;
	}
	
	public boolean getHasIsCancel()
	{
		return hasIsCancel;
	}
	
	public String getId()
	{
		return id;
	}
	
	public boolean getIsCancel()
	{
		return isCancel;
	}
	
	public void setDataId(String dataId)
	{
		this.hasDataId = true;
		this.dataId = dataId;
	}
	
	public void setHasDataId(boolean hasDataId)
	{
		this.hasDataId = hasDataId;
	}
	
	public void setHasId(boolean hasId)
	{
		this.hasId = hasId;
	}
	
	public void setHasIsCancel(boolean hasIsCancel)
	{
		this.hasIsCancel = hasIsCancel;
	}
	
	public void setId(String id)
	{
		this.hasId = true;
		this.id = id;
	}
	
	public void setIsCancel(boolean isCancel)
	{
		// Calling setIsCancel(false) still raises hasIsCancel, which marks an explicit "not
		// cancelled" as distinct from never set.
		this.hasIsCancel = true;
		this.isCancel = isCancel;
	}
	
	private String dataId;
	private String id;
	/**
	 * A primitive boolean defaults to false. hasIsCancel is the only way to tell whether a value
	 * was actually given.
	 */
	private boolean isCancel;
	private boolean hasId = false;
	private boolean hasDataId = false;
	private boolean hasIsCancel = false;

}
