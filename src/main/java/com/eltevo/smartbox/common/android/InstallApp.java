/*
 * A serializable bean of seven optional properties, each paired with a presence flag that its
 * value setter raises and its setHas method changes on its own. InstallAppSerializer writes each
 * string field when it is non-null and writes BuildVer only when its flag is set. The parser fills
 * an instance through the value setters.
 */
package com.eltevo.smartbox.common.android;

import java.io.Serializable;

public class InstallApp implements Serializable {

	private boolean hasAppCode = false;	
	private String appCode;

	private boolean hasVer = false;	
	/**
	 * Kept as free text, separate from the int buildVer; when parsing, only buildVer goes through
	 * integer conversion.
	 */
	private String ver;

	private boolean hasBuildVer = false;	
	/**
	 * Stays 0 until set, and hasBuildVer alone decides whether it is written: setBuildVer(0)
	 * yields BuildVer text "0", while an untouched instance writes no BuildVer.
	 */
	private int buildVer;

	private boolean hasDisplayName = false;	
	private String displayName;

	private boolean hasImageUri = false;	
	private String imageUri;

	private boolean hasDownloadUri = false;	
	private String downloadUri;

	private boolean hasWebUrl = false;	
	private String webUrl;

	public void setAppCode(String value) {
		this.hasAppCode = true;
		this.appCode = value;
	}

	public String getAppCode() {
		return this.appCode;
	}

	public boolean getHasAppCode() {
		return hasAppCode;
	}
	public void setHasAppCode(boolean val) {
		this.hasAppCode = val;
	}

	public void setVer(String value) {
		this.hasVer = true;
		this.ver = value;
	}

	public String getVer() {
		return this.ver;
	}

	public boolean getHasVer() {
		return hasVer;
	}
	public void setHasVer(boolean val) {
		this.hasVer = val;
	}

	public void setBuildVer(int value) {
		this.hasBuildVer = true;
		this.buildVer = value;
	}

	public int getBuildVer() {
		return this.buildVer;
	}

	public boolean getHasBuildVer() {
		return hasBuildVer;
	}
	/**
	 * Clearing this flag suppresses the BuildVer element but leaves buildVer unchanged.
	 */
	public void setHasBuildVer(boolean val) {
		this.hasBuildVer = val;
	}

	public void setDisplayName(String value) {
		this.hasDisplayName = true;
		this.displayName = value;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public boolean getHasDisplayName() {
		return hasDisplayName;
	}
	public void setHasDisplayName(boolean val) {
		this.hasDisplayName = val;
	}

	public void setImageUri(String value) {
		this.hasImageUri = true;
		this.imageUri = value;
	}

	public String getImageUri() {
		return this.imageUri;
	}

	public boolean getHasImageUri() {
		return hasImageUri;
	}
	public void setHasImageUri(boolean val) {
		this.hasImageUri = val;
	}

	public void setDownloadUri(String value) {
		this.hasDownloadUri = true;
		this.downloadUri = value;
	}

	public String getDownloadUri() {
		return this.downloadUri;
	}

	public boolean getHasDownloadUri() {
		return hasDownloadUri;
	}
	/**
	 * InstallAppSerializer does not read this flag; it skips downloadUri only when the value is
	 * null.
	 */
	public void setHasDownloadUri(boolean val) {
		this.hasDownloadUri = val;
	}

	public void setWebUrl(String value) {
		this.hasWebUrl = true;
		this.webUrl = value;
	}

	public String getWebUrl() {
		return this.webUrl;
	}

	public boolean getHasWebUrl() {
		return hasWebUrl;
	}
	public void setHasWebUrl(boolean val) {
		this.hasWebUrl = val;
	}


}
