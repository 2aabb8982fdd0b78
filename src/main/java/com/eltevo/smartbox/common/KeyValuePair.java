/*
 * Serializable string key/value pair. Setting either string also raises its has-flag, while the
 * flag setters change only the flag and leave the string alone.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class KeyValuePair implements Serializable{

	private boolean hasKey = false;
	private boolean hasValue = false;

	private String key;
	private String value;
	
	public boolean getHasKey(){
		return this.hasKey;
	}
	
	public boolean getHasValue(){
		return this.hasValue;
	}
	
	
	public String getKey(){
		return this.key;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public void setHasKey(boolean value){
		this.hasKey = value;
	}
	
	public void setHasValue(boolean value){
		this.hasValue = value;
	}
	
	/**
	 * A null key still counts as present after this call.
	 */
	public void setKey(String value){
		this.hasKey = true;
		this.key = value;
	}
	
	
	public void setValue(String value){
		this.hasValue = true;
		this.value = value;
	}
	
}
