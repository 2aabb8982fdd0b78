/*
 * A serializable bean of eight optional properties, each paired with a boolean presence flag. Each
 * value setter raises its flag. The setHas methods change only the flag and leave the value as it
 * was. HomeAppSerializer writes the string fields whenever they are non-null, but writes BuildVer
 * only when its flag is set. Its parser fills an instance through the value setters, so every
 * parsed field ends up flagged.
 */
package com.eltevo.smartbox.common.android;

import java.io.Serializable;

public class HomeApp implements Serializable {

	/**
	 * Every flag starts false and becomes true on the first call to its value setter, even when
	 * the value passed is null.
	 */
	private boolean hasAppCode = false;	
	private String appCode;

	private boolean hasVirtualAppCode = false;	
	private String virtualAppCode;

	private boolean hasBuildVer = false;	
	/**
	 * Stays 0 until set, so only hasBuildVer tells an untouched instance apart from one set to 0.
	 */
	private int buildVer;

	private boolean hasDisplayName = false;	
	private String displayName;

	private boolean hasEnableType = false;	
	private String enableType;

	private boolean hasImageUri = false;	
	private String imageUri;

	private boolean hasActionName = false;	
	private String actionName;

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

	public void setVirtualAppCode(String value) {
		this.hasVirtualAppCode = true;
		this.virtualAppCode = value;
	}

	public String getVirtualAppCode() {
		return this.virtualAppCode;
	}

	public boolean getHasVirtualAppCode() {
		return hasVirtualAppCode;
	}
	public void setHasVirtualAppCode(boolean val) {
		this.hasVirtualAppCode = val;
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
	 * Clearing this flag keeps buildVer for getBuildVer but stops HomeAppSerializer from writing
	 * the BuildVer element.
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
	/**
	 * Clearing a string field's flag does not keep HomeAppSerializer from writing it, because the
	 * serializer tests the value for null; only a null value leaves the element out.
	 */
	public void setHasDisplayName(boolean val) {
		this.hasDisplayName = val;
	}

	public void setEnableType(String value) {
		this.hasEnableType = true;
		this.enableType = value;
	}

	public String getEnableType() {
		return this.enableType;
	}

	public boolean getHasEnableType() {
		return hasEnableType;
	}
	public void setHasEnableType(boolean val) {
		this.hasEnableType = val;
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

	public void setActionName(String value) {
		this.hasActionName = true;
		this.actionName = value;
	}

	public String getActionName() {
		return this.actionName;
	}

	public boolean getHasActionName() {
		return hasActionName;
	}
	public void setHasActionName(boolean val) {
		this.hasActionName = val;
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
