/*
 * Serializable description of one launch pad app: name, image and value URIs, location, size,
 * type, sequence number and a privilege boolean. Each value has a presence flag, raised by its
 * value setter and readable through a getHas method, so a reader can tell an unset field from a
 * default 0, false or null. The privilege value breaks the naming pattern, as described at its
 * fields.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class LaunchPadApp implements Serializable {
	private boolean hasName=false;
	private boolean hasLocation=false;
	private boolean hasSize=false;
	private boolean hasType=false;
	/**
	 * Presence flag for the hasPrivilege value, set by setHasPrivilege.
	 */
	private boolean hasHasPrivilege=false;
	private boolean hasImageUri=false;
	private boolean hasValueUri=false;
	private boolean hasSeq=false;
	/**
	 * The privilege value itself; false by default, so check getHasHasPrivilege to tell unset from
	 * false.
	 */
	private boolean hasPrivilege;
	private int seq;
	private String name;
	private String imageUri;
	private String location;
	private String size;
	private String type;
	private String valueUri;
	public boolean getHasHasPrivilege() {
		return hasHasPrivilege;
	}
	public boolean getHasImageUri() {
		return hasImageUri;
	}
	public boolean getHasLocation() {
		return hasLocation;
	}
	public boolean getHasName() {
		return hasName;
	}
	/**
	 * Returns the privilege value, not a presence flag, unlike the other getHas methods here.
	 */
	public boolean getHasPrivilege() {
		return hasPrivilege;
	}
	public boolean getHasSeq() {
		return hasSeq;
	}
	public boolean getHasSize() {
		return hasSize;
	}
	public boolean getHasType() {
		return hasType;
	}
	public boolean getHasValueUri() {
		return hasValueUri;
	}
	public String getImageUri() {
		return imageUri;
	}
	public String getLocation() {
		return location;
	}
	public String getName() {
		return name;
	}
	public int getSeq() {
		return seq;
	}
	public String getSize() {
		return size;
	}
	public String getType() {
		return type;
	}
	public String getValueUri() {
		return valueUri;
	}
	public void setHasHasPrivilege(boolean hasHasPrivilege) {
		this.hasHasPrivilege = hasHasPrivilege;
	}
	public void setHasImageUri(boolean hasImageUri) {
		this.hasImageUri = hasImageUri;
	}
	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}
	public void setHasName(boolean hasName) {
		this.hasName = hasName;
	}
	/**
	 * Sets the value and raises hasHasPrivilege; to change the presence flag alone, use
	 * setHasHasPrivilege.
	 */
	public void setHasPrivilege(boolean hasPrivilege) {
		this.hasHasPrivilege = true;
		this.hasPrivilege = hasPrivilege;
	}
	public void setHasSeq(boolean hasSeq) {
		this.hasSeq = hasSeq;
	}
	public void setHasSize(boolean hasSize) {
		this.hasSize = hasSize;
	}
	public void setHasType(boolean hasType) {
		this.hasType = hasType;
	}
	public void setHasValueUri(boolean hasValueUri) {
		this.hasValueUri = hasValueUri;
	}
	public void setImageUri(String imageUri) {
		this.hasImageUri = true;
		this.imageUri = imageUri;
	}
	public void setLocation(String location) {
		this.hasLocation = true;
		this.location = location;
	}
	public void setName(String name) {
		this.hasName = true;
		this.name = name;
	}
	/**
	 * Marks seq present, so a seq of 0 set here differs from the unset default 0.
	 */
	public void setSeq(int seq) {
		this.hasSeq = true;
		this.seq = seq;
	}
	public void setSize(String size) {
		this.hasSize = true;
		this.size = size;
	}
	public void setType(String type) {
		this.hasType = true;
		this.type = type;
	}
	public void setValueUri(String valueUri) {
		this.hasValueUri = true;
		this.valueUri = valueUri;
	}
	
	
	
}
