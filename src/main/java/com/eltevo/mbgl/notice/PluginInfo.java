/*
 * Serializable record of one item with ten optional fields, each paired with a has-flag. Every
 * value setter also sets its flag to true. Each setHas method changes only the flag, so clearing a
 * flag leaves the old value readable. Getters never check the flags: an unset int reads 0 and an
 * unset object reads null.
 */
package com.eltevo.mbgl.notice;

import java.io.Serializable;
import java.util.Calendar;

public class PluginInfo implements Serializable
{
	private boolean hasID = false;
	private int iD;
	private boolean hasMsgContent = false;
	private String msgContent;
	private boolean hasPushDate = false;
	/**
	 * The setter keeps the caller's Calendar reference, so later changes made to that Calendar
	 * show up here.
	 */
	private Calendar pushDate;
	private boolean hasTitle = false;
	private String title;
	private boolean hasSubTitle = false;
	private String subTitle;
	private boolean hasIsRead = false;
	/**
	 * Held as an int rather than a boolean; this class puts no limit on its values.
	 */
	private int isRead;
	private boolean hasParentAppCode = false;
	private String parentAppCode;
	private boolean hasAppCode = false;
	private String appCode;
	private boolean hasLocationType = false;
	private int locationType;
	private boolean hasLocationKeys = false;
	private String locationKeys;
	
	public boolean getHasID()
	{
		return hasID;
	} 
	
	public int getID()
	{
		return iD;
	} 
	
	
	/**
	 * setID(0) marks the ID present with value 0; only hasID tells it apart from an ID that was
	 * never set.
	 */
	public void setID(int pID)
	{
		hasID = true;
		iD = pID;
	}


	
	/**
	 * Clearing the flag does not reset iD, and setting it without setID reports an ID of 0.
	 */
	public void setHasID(boolean pHasID)
	{
		hasID = pHasID;
	}
	
	public boolean getHasMsgContent()
	{
		return hasMsgContent;
	} 
	
	public String getMsgContent()
	{
		return msgContent;
	} 
	
	
	public void setMsgContent(String pMsgContent)
	{
		hasMsgContent = true;
		msgContent = pMsgContent;
	}


	
	public void setHasMsgContent(boolean pHasMsgContent)
	{
		hasMsgContent = pHasMsgContent;
	}
	
	public boolean getHasPushDate()
	{
		return hasPushDate;
	} 
	
	public Calendar getPushDate()
	{
		return pushDate;
	} 
	
	
	/**
	 * A null argument still sets hasPushDate to true, so the flag does not promise a non-null
	 * date.
	 */
	public void setPushDate(Calendar pPushDate)
	{
		hasPushDate = true;
		pushDate = pPushDate;
	}


	
	public void setHasPushDate(boolean pHasPushDate)
	{
		hasPushDate = pHasPushDate;
	}
	
	public boolean getHasTitle()
	{
		return hasTitle;
	} 
	
	public String getTitle()
	{
		return title;
	} 
	
	
	public void setTitle(String pTitle)
	{
		hasTitle = true;
		title = pTitle;
	}


	
	public void setHasTitle(boolean pHasTitle)
	{
		hasTitle = pHasTitle;
	}
	
	public boolean getHasSubTitle()
	{
		return hasSubTitle;
	} 
	
	public String getSubTitle()
	{
		return subTitle;
	} 
	
	
	public void setSubTitle(String pSubTitle)
	{
		hasSubTitle = true;
		subTitle = pSubTitle;
	}


	
	public void setHasSubTitle(boolean pHasSubTitle)
	{
		hasSubTitle = pHasSubTitle;
	}
	
	public boolean getHasIsRead()
	{
		return hasIsRead;
	} 
	
	public int getIsRead()
	{
		return isRead;
	} 
	
	
	/**
	 * Any int is accepted and the flag is set, whatever the value.
	 */
	public void setIsRead(int pIsRead)
	{
		hasIsRead = true;
		isRead = pIsRead;
	}


	
	public void setHasIsRead(boolean pHasIsRead)
	{
		hasIsRead = pHasIsRead;
	}
	
	public boolean getHasParentAppCode()
	{
		return hasParentAppCode;
	} 
	
	public String getParentAppCode()
	{
		return parentAppCode;
	} 
	
	
	public void setParentAppCode(String pParentAppCode)
	{
		hasParentAppCode = true;
		parentAppCode = pParentAppCode;
	}


	
	public void setHasParentAppCode(boolean pHasParentAppCode)
	{
		hasParentAppCode = pHasParentAppCode;
	}
	
	public boolean getHasAppCode()
	{
		return hasAppCode;
	} 
	
	public String getAppCode()
	{
		return appCode;
	} 
	
	
	public void setAppCode(String pAppCode)
	{
		hasAppCode = true;
		appCode = pAppCode;
	}


	
	public void setHasAppCode(boolean pHasAppCode)
	{
		hasAppCode = pHasAppCode;
	}
	
	public boolean getHasLocationType()
	{
		return hasLocationType;
	} 
	
	public int getLocationType()
	{
		return locationType;
	} 
	
	
	public void setLocationType(int pLocationType)
	{
		hasLocationType = true;
		locationType = pLocationType;
	}


	
	public void setHasLocationType(boolean pHasLocationType)
	{
		hasLocationType = pHasLocationType;
	}
	
	public boolean getHasLocationKeys()
	{
		return hasLocationKeys;
	} 
	
	public String getLocationKeys()
	{
		return locationKeys;
	} 
	
	
	/**
	 * As with every setter here, null is stored and still counts as present.
	 */
	public void setLocationKeys(String pLocationKeys)
	{
		hasLocationKeys = true;
		locationKeys = pLocationKeys;
	}


	
	/**
	 * Changes only the flag; getLocationKeys keeps returning whatever was last set.
	 */
	public void setHasLocationKeys(boolean pHasLocationKeys)
	{
		hasLocationKeys = pHasLocationKeys;
	}
}
