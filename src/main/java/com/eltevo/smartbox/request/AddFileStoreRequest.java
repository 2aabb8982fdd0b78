/*
 * Serializable request that carries five optional fields describing a file to store. Each field
 * has a matching has-flag. A value setter stores the value and also raises that flag, so a reader
 * can tell "set" apart from "left at default". The setHas methods move only the flag.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class AddFileStoreRequest extends Request implements Serializable
{
	public String getDataId()
	{
		return dataId;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public String getFrom()
	{
		return from;
	}
	
	public boolean getHasDataId()
	{
		return hasDataId;
	}
	
	public boolean getHasDisplayName()
	{
		return hasDisplayName;
	}
	
	public boolean getHasFrom()
	{
		return hasFrom;
	}
	
	public boolean getHasSize()
	{
		return hasSize;
	}
	
	public boolean getHasTo()
	{
		return hasTo;
	}
	
	public long getSize()
	{
		return size;
	}
	
	public String getTo()
	{
		return to;
	}
	
	public void setDataId(String dataId)
	{
		// The flag is raised before the value is stored and whatever the argument is, so even
		// setDataId(null) counts as present.
		this.hasDataId = true;
		this.dataId = dataId;
	}
	
	public void setDisplayName(String displayName)
	{
		this.hasDisplayName = true;
		this.displayName = displayName;
	}
	
	public void setFrom(String from)
	{
		this.hasFrom = true;
		this.from = from;
	}
	
	/**
	 * This changes only the flag and keeps the stored value. After setHasDataId(false), getDataId
	 * still returns the old id.
	 */
	public void setHasDataId(boolean hasDataId)
	{
		this.hasDataId = hasDataId;
	}
	
	public void setHasDisplayName(boolean hasDisplayName)
	{
		this.hasDisplayName = hasDisplayName;
	}
	
	public void setHasFrom(boolean hasFrom)
	{
		this.hasFrom = hasFrom;
	}
	
	public void setHasSize(boolean hasSize)
	{
		this.hasSize = hasSize;
	}
	
	public void setHasTo(boolean hasTo)
	{
		this.hasTo = hasTo;
	}
	
	public void setSize(long size)
	{
		this.hasSize = true;
		this.size = size;
	}
	
	public void setTo(String to)
	{
		this.hasTo = true;
		this.to = to;
	}

	private String dataId;
	private String displayName;
	private String from;
	/**
	 * A primitive long starts at 0. Only hasSize shows whether a size of 0 was actually set.
	 */
	private long size;
	private String to;
	/**
	 * Every flag starts false, so a fresh request reports no fields present until a setter runs.
	 */
	private boolean hasDataId = false;
	private boolean hasDisplayName = false;
	private boolean hasFrom = false;
	private boolean hasTo = false;
	private boolean hasSize = false;

}
