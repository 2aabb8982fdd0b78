/*
 * Response payload carrying an optional main version string; setMainVersion stores it and raises
 * hasMainVersion, while setHasMainVersion can lower the flag without clearing it.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SignInResponse extends Response implements Serializable {
	private boolean hasMainVersion=false;
	private String mainVersion;
	
	public boolean getHasMainVersion() {
		return hasMainVersion;
	}
	public String getMainVersion() {
		return mainVersion;
	}
	public void setHasMainVersion(boolean hasMainVersion) {
		this.hasMainVersion = hasMainVersion;
	}
	public void setMainVersion(String mainVersion) {
		this.hasMainVersion = true;
		this.mainVersion = mainVersion;
	}
	
	 
}
