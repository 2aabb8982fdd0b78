/*
 * Serializable request carrying one optional signature string. A hasSignature flag is raised by
 * setSignature and can be toggled separately by setHasSignature.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class ChangeSignatureRequest extends Request implements Serializable
{
	public boolean getHasSignature()
	{
		return hasSignature;
	}
	
	public String getSignature()
	{
		return signature;
	}
	
	public void setHasSignature(boolean hasSignature)
	{
		this.hasSignature = hasSignature;
	}
	
	public void setSignature(String signature)
	{
		this.hasSignature = true;
		this.signature = signature;
	}
	
	private String signature;
	private boolean hasSignature = false;

}
