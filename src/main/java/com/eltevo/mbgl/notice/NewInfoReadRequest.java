package com.eltevo.mbgl.notice;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

/**
 * Serializable request with an optional int ID. hasID separates an unset ID from a real 0, since
 * iD defaults to 0.
 */
public class NewInfoReadRequest extends Request implements Serializable
{
	private boolean hasID = false;
	private int iD;
	
	public boolean getHasID()
	{
		return hasID;
	} 
	
	public int getID()
	{
		return iD;
	} 
	
	
	public void setID(int pID)
	{
		hasID = true;
		iD = pID;
	}


	
	public void setHasID(boolean pHasID)
	{
		hasID = pHasID;
	}
}
