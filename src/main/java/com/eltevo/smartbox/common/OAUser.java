/*
 * Serializable record of a user with UID, name and department strings. Each is paired with a
 * has-flag that its setter raises, and each flag can also be set on its own through the setHas
 * methods.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class OAUser implements Serializable{

	private boolean hasUserUid = false;
	private String userUid;
	private boolean hasName = false;
	private String name;
	private boolean hasDept = false;
	private String dept;
	
	public String getDept(){
		return this.dept;
	}
	
	public boolean getHasDept(){
		return this.hasDept;
	}
	
	public boolean getHasName(){
		return this.hasName;
	}
	
	public boolean getHasUserUid(){
		return this.hasUserUid;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getUserUid(){
		return this.userUid;
	}
	
	public void setDept(String value){
		this.hasDept = true;
		this.dept = value;
	}
	
	public void setHasDept(boolean value){
		this.hasDept = value;
	}
	
	public void setHasName(boolean value){
		this.hasName = value;
	}
	
	/**
	 * Clearing the flag keeps the stored UID.
	 */
	public void setHasUserUid(boolean value){
		this.hasUserUid = value;
	}
	
	public void setName(String value){
		this.hasName = true;
		this.name = value;
	}
	
	/**
	 * Passing null still marks the UID as present: getHasUserUid then returns true while
	 * getUserUid returns null.
	 */
	public void setUserUid(String value){
		this.hasUserUid = true;
		this.userUid = value;
	}
	
	
}
