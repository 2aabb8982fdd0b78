/*
 * Serializable request naming a file by id and giving it a new display name. Both fields are
 * optional, with presence flags that their value setters raise.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class ChangeFileNameRequest extends Request implements Serializable
{
	public String getDisplayName()
	{
		return displayName;
	}
	
	public boolean getHasDisplayName()
	{
		return hasDisplayName;
	}
	
	public boolean getHasId()
	{
		return hasId;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setDisplayName(String displayName)
	{
		this.hasDisplayName = true;
		this.displayName = displayName;
	}
	
	public void setHasDisplayName(boolean hasDisplayName)
	{
		this.hasDisplayName = hasDisplayName;
	}
	
	/**
	 * Clearing hasId leaves the stored id readable through getId. Only the flag reports absence.
	 */
	public void setHasId(boolean hasId)
	{
		this.hasId = hasId;
	}
	
	public void setId(String id)
	{
		this.hasId = true;
		this.id = id;
	}
	
	private String displayName;
	private String id;
	private boolean hasId = false;
	private boolean hasDisplayName = false;
}
