/*
 * Response payload for update information: a build number, a URL and a version string, each paired
 * with a presence flag that its value setter raises. Callers check the getHas methods before
 * reading, since unset fields read as 0 or null.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class GetUpdateInfoResponse extends Response implements Serializable {
	private boolean hasBuildVer=false;
	private boolean hasUrl=false;
	private boolean hasVersion=false;
	private int buildVer;
	private String url;
	private String version;
	public int getBuildVer() {
		return buildVer;
	}
	public boolean getHasBuildVer() {
		return hasBuildVer;
	}
	public boolean getHasUrl() {
		return hasUrl;
	}
	public boolean getHasVersion() {
		return hasVersion;
	}
	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Sets hasBuildVer too, so a build number of 0 counts as present, unlike the field's default.
	 */
	public void setBuildVer(int buildVer) {
		this.hasBuildVer = true;
		this.buildVer = buildVer;
	}
	public void setHasBuildVer(boolean hasBuildVer) {
		this.hasBuildVer = hasBuildVer;
	}
	public void setHasUrl(boolean hasUrl) {
		this.hasUrl = hasUrl;
	}
	public void setHasVersion(boolean hasVersion) {
		this.hasVersion = hasVersion;
	}
	public void setUrl(String url) {
		this.hasUrl = true;
		this.url = url;
	}
	public void setVersion(String version) {
		this.hasVersion = true;
		this.version = version;
	}
	
	
	 
}
