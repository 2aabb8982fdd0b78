/*
 * Declares a string cipher contract: set a key, then encrypt or decrypt messages.
 */
package com.eltevo.smartbox.des;

public interface IDesEncrypt {

	public void getKey(String strKey);
	
	public String getEncString(String strMsg);
	
	public String getDesString(String strMsg);
}
