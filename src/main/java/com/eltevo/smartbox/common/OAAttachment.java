/*
 * Serializable description of an attachment: ID, file name, content type, size, send time, kind
 * and the raw bytes. Each field has a has-flag that its setter raises, and the flag setters change
 * only the flag. The primitive fields contentSize and kind read 0 before being set. So the
 * has-flags are the only way to tell an unset size or kind from a real zero.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;
import java.util.Calendar;

public class OAAttachment implements Serializable{

	private boolean hasID = false;
	private String iD;
	private boolean hasFileName = false;
	private String fileName;
	private boolean hasContentType = false;
	private String contentType;
	private boolean hasContentSize = false;
	/**
	 * Not derived from content. setContentSize and setContent are independent, so the size can
	 * disagree with content.length.
	 */
	private long contentSize;
	private boolean hasSendTime = false;
	/**
	 * The Calendar is held by reference, so changes made through the caller's object show up here.
	 */
	private Calendar sendTime;
	private boolean hasKind = false;
	private int kind;
	private boolean hasContent = false;
	/**
	 * Stored by reference as given; getContent returns the same array, not a copy.
	 */
	private byte[] content;
	
	public byte[] getContent(){
		return this.content;
	}
	
	public long getContentSize(){
		return this.contentSize;
	}
	
	public String getContentType(){
		return this.contentType;
	}
	
	public String getFileName(){
		return this.fileName;
	}
	
	public boolean getHasContent(){
		return this.hasContent;
	}
	
	public boolean getHasContentSize(){
		return this.hasContentSize;
	}
	
	public boolean getHasContentType(){
		return this.hasContentType;
	}
	
	public boolean getHasFileName(){
		return this.hasFileName;
	}
	
	public boolean getHasID(){
		return this.hasID;
	}
	
	public boolean getHasKind(){
		return this.hasKind;
	}
	
	public boolean getHasSendTime(){
		return this.hasSendTime;
	}
	
	public String getID(){
		return this.iD;
	}
	
	public int getKind(){
		return this.kind;
	}
	
	public Calendar getSendTime(){
		return this.sendTime;
	}
	
	public void setContent(byte[] value){
		this.hasContent = true;
		this.content = value;
	}
	
	public void setContentSize(long value){
		this.hasContentSize = true;
		this.contentSize = value;
	}
	
	public void setContentType(String value){
		this.hasContentType = true;
		this.contentType = value;
	}
	
	public void setFileName(String value){
		this.hasFileName = true;
		this.fileName = value;
	}
	
	public void setHasContent(boolean value){
		this.hasContent = value;
	}
	
	public void setHasContentSize(boolean value){
		this.hasContentSize = value;
	}
	
	public void setHasContentType(boolean value){
		this.hasContentType = value;
	}
	
	public void setHasFileName(boolean value){
		this.hasFileName = value;
	}
	
	public void setHasID(boolean value){
		this.hasID = value;
	}
	
	public void setHasKind(boolean value){
		this.hasKind = value;
	}
	
	public void setHasSendTime(boolean value){
		this.hasSendTime = value;
	}
	
	public void setID(String value){
		this.hasID = true;
		this.iD = value;
	}
	
	/**
	 * kind is a bare int with no range check; any value, including negatives, is stored.
	 */
	public void setKind(int value){
		this.hasKind = true;
		this.kind = value;
	}
	
	public void setSendTime(Calendar value){
		this.hasSendTime = true;
		this.sendTime = value;
	}
	
}
