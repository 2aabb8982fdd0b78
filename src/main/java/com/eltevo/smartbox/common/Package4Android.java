/*
 * Serializable description of a package: name, version string, integer build number and download
 * URI. Each field has a has-flag that its setter raises, and the setHas methods change only the
 * flags.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class Package4Android implements Serializable{
	
	private boolean hasName = false;
	private String name;
	private boolean hasVersion = false;
	/**
	 * Version is an opaque string; nothing here parses it or compares it with buildVer.
	 */
	private String version;
	private boolean hasBuildVer = false;
	/**
	 * Reads 0 before setBuildVer is called, so getHasBuildVer is what separates an unset build
	 * number from build 0.
	 */
	private int buildVer;
	private boolean hasDownloadUri = false;
	private String downloadUri;
	
	public int getBuildVer(){
		return this.buildVer;
	}
	
	public String getDownloadUri(){
		return this.downloadUri;
	}
	
	public boolean getHasBuildVer(){
		return this.hasBuildVer;
	}
	
	public boolean getHasDownloadUri(){
		return this.hasDownloadUri;
	}
	
	public boolean getHasName(){
		return this.hasName;
	}
	
	public boolean getHasVersion(){
		return this.hasVersion;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getVersion(){
		return this.version;
	}
	
	public void setBuildVer(int value){
		this.hasBuildVer = true;
		this.buildVer = value;
	}
	
	/**
	 * No URI validation is done; any string, null included, is stored and marks the URI present.
	 */
	public void setDownloadUri(String value){
		this.hasDownloadUri = true;
		this.downloadUri = value;
	}
	
	public void setHasBuildVer(boolean value){
		this.hasBuildVer = value;
	}
	
	public void setHasDownloadUri(boolean value){
		this.hasDownloadUri = value;
	}
	
	public void setHasName(boolean value){
		this.hasName = value;
	}
	
	public void setHasVersion(boolean value){
		this.hasVersion = value;
	}
	
	public void setName(String value){
		this.hasName = true;
		this.name = value;
	}
	
	public void setVersion(String value){
		this.hasVersion = true;
		this.version = value;
	}
	
	
}
