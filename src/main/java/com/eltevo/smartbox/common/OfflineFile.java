/*
 * Serializable record describing a file: its id, data id, display name, sender and receiver
 * strings, begin time, URL and size. Every field has a has-flag, false on construction, that the
 * matching value setter turns on before storing. The setHas methods alter only the flag, and the
 * getters return fields without checking flags.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;
import java.util.Calendar;

public class OfflineFile implements Serializable{

	private boolean hasId = false;
	private String id;
	private boolean hasDataId = false;
	private String dataId;
	private boolean hasDisplayName = false;
	private String displayName;
	/**
	 * from and to are free-form strings; nothing here checks their format or links them to other
	 * types.
	 */
	private boolean hasFrom = false;
	private String from;
	private boolean hasTo = false;
	private String to;
	private boolean hasBeginTime = false;
	/**
	 * Held by reference; later edits to the passed Calendar are visible through getBeginTime.
	 */
	private Calendar beginTime;
	private boolean hasUrl = false;
	private String url;
	private boolean hasSize = false;
	/**
	 * A primitive long, so it reads 0 until set. getHasSize distinguishes that default from a real
	 * zero-byte size.
	 */
	private long size;
	
	public Calendar getBeginTime(){
		return this.beginTime;
	}
	
	public String getDataId(){
		return this.dataId;
	}
	
	public String getDisplayName(){
		return this.displayName;
	}
	
	public String getFrom(){
		return this.from;
	}
	
	public boolean getHasBeginTime(){
		return this.hasBeginTime;
	}
	
	public boolean getHasDataId(){
		return this.hasDataId;
	}
	
	public boolean getHasDisplayName(){
		return this.hasDisplayName;
	}
	
	public boolean getHasFrom(){
		return this.hasFrom;
	}
	
	public boolean getHasId(){
		return this.hasId;
	}
	
	public boolean getHasSize(){
		return this.hasSize;
	}
	
	public boolean getHasTo(){
		return this.hasTo;
	}
	
	public boolean getHasUrl(){
		return this.hasUrl;
	}
	
	public String getId(){
		return this.id;
	}
	
	public long getSize(){
		return this.size;
	}
	
	public String getTo(){
		return this.to;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public void setBeginTime(Calendar value){
		this.hasBeginTime = true;
		this.beginTime = value;
	}
	
	public void setDataId(String value){
		this.hasDataId = true;
		this.dataId = value;
	}
	
	public void setDisplayName(String value){
		this.hasDisplayName = true;
		this.displayName = value;
	}
	
	public void setFrom(String value){
		this.hasFrom = true;
		this.from = value;
	}
	
	public void setHasBeginTime(boolean value){
		this.hasBeginTime = value;
	}
	
	public void setHasDataId(boolean value){
		this.hasDataId = value;
	}
	
	public void setHasDisplayName(boolean value){
		this.hasDisplayName = value;
	}
	
	public void setHasFrom(boolean value){
		this.hasFrom = value;
	}
	
	public void setHasId(boolean value){
		this.hasId = value;
	}
	
	/**
	 * setHasSize(false) leaves size at its last value; for example, 1024 stays readable through
	 * getSize.
	 */
	public void setHasSize(boolean value){
		this.hasSize = value;
	}
	
	public void setHasTo(boolean value){
		this.hasTo = value;
	}
	
	public void setHasUrl(boolean value){
		this.hasUrl = value;
	}
	
	public void setId(String value){
		this.hasId = true;
		this.id = value;
	}
	
	public void setSize(long value){
		this.hasSize = true;
		this.size = value;
	}
	
	public void setTo(String value){
		this.hasTo = true;
		this.to = value;
	}
	
	/**
	 * url is stored unchecked. An empty or malformed string is accepted and still raises hasUrl.
	 */
	public void setUrl(String value){
		this.hasUrl = true;
		this.url = value;
	}
	
}
