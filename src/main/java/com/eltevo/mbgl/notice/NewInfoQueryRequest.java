/*
 * Serializable request with an optional keyword. setKeyWord stores the value and marks it present.
 * setHasKeyWord changes only the flag, so clearing it leaves the old keyword readable.
 */
package com.eltevo.mbgl.notice;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class NewInfoQueryRequest extends Request implements Serializable
{
	private boolean hasKeyWord = false;
	private String keyWord;
	
	public boolean getHasKeyWord()
	{
		return hasKeyWord;
	} 
	
	public String getKeyWord()
	{
		return keyWord;
	} 
	
	
	public void setKeyWord(String pKeyWord)
	{
		hasKeyWord = true;
		keyWord = pKeyWord;
	}


	
	public void setHasKeyWord(boolean pHasKeyWord)
	{
		hasKeyWord = pHasKeyWord;
	}
}
