/*
 * A serializable bean of a name, an array of action strings and a web URL, each with a presence
 * flag that its value setter raises and its setHas method changes alone.
 */
package com.eltevo.smartbox.common.android;

import java.io.Serializable;

public class InitAppInfo implements Serializable {

	private boolean hasName = false;	
	private String name;

	private boolean hasActions = false;	
	/**
	 * Holds the array reference exactly as passed, so later edits to the caller's array show
	 * through here; the serializer writes one Actions element per entry.
	 */
	private String[] actions;

	private boolean hasWebUrl = false;	
	private String webUrl;

	public void setName(String value) {
		this.hasName = true;
		this.name = value;
	}

	public String getName() {
		return this.name;
	}

	public boolean getHasName() {
		return hasName;
	}
	public void setHasName(boolean val) {
		this.hasName = val;
	}

	public void setActions(String[] value) {
		this.hasActions = true;
		this.actions = value;
	}

	public String[] getActions() {
		return this.actions;
	}

	public boolean getHasActions() {
		return hasActions;
	}
	public void setHasActions(boolean val) {
		this.hasActions = val;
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
