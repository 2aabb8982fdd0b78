/*
 * Serializable value object carrying a message's content, send time and sender UID as strings.
 * Each field is paired with a has-flag that its setter turns on, so a reader can tell an assigned
 * value, even null, from one never set. The flags can also be cleared or forced independently of
 * the values.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

public class IMCache implements Serializable{

	private String content;
	private boolean hasContent = false;

	
	private boolean hasSendTime = false;
	private String sendTime;
	
	private boolean hasSenderUid = false;
	private String senderUid;
	
	public String getContent(){
		return this.content;
	}
	
	public boolean getHasContent(){
		return this.hasContent;
	}
	
	public boolean getHasSendTime(){
		return this.hasSendTime;
	}
	
	public boolean getHasSenderUid(){
		return this.hasSenderUid;
	}
	
	public String getSendTime(){
		return this.sendTime;
	}
	
	public String getSenderUid(){
		return this.senderUid;
	}
	
	public void setContent(String value){
		this.hasContent = true;
		this.content = value;
	}
	
	/**
	 * Changes only the flag; content keeps its value.
	 */
	public void setHasContent(boolean value){
		this.hasContent = value;
	}
	
	public void setHasSendTime(boolean value){
		this.hasSendTime = value;
	}
	
	
	public void setHasSenderUid(boolean value){
		this.hasSenderUid = value;
	}
	
	public void setSendTime(String value){
		this.hasSendTime = true;
		this.sendTime = value;
	}
	
	public void setSenderUid(String value){
		this.hasSenderUid = true;
		this.senderUid = value;
	}
	
}
