/*
 * Response payload holding an id and an upload server string, each paired with a presence flag
 * that its setter raises.
 */
package com.eltevo.smartbox.response;

import java.io.Serializable;

public class SendOfflineFileResponse extends Response implements Serializable {
	private boolean hasId=false;
	private boolean hasUploadServer=false;
	private String id;
	private String uploadServer;
	public boolean getHasId() {
		return hasId;
	}
	public boolean getHasUploadServer() {
		return hasUploadServer;
	}
	public String getId() {
		return id;
	}
	public String getUploadServer() {
		return uploadServer;
	}
	public void setHasId(boolean hasId) {
		this.hasId = hasId;
	}
	public void setHasUploadServer(boolean hasUploadServer) {
		this.hasUploadServer = hasUploadServer;
	}
	/**
	 * Passing null still raises hasId; setHasId changes the flag alone.
	 */
	public void setId(String id) {
		this.hasId = true;
		this.id = id;
	}
	/**
	 * Raises hasUploadServer whatever the argument, null included.
	 */
	public void setUploadServer(String uploadServer) {
		this.hasUploadServer = true;
		this.uploadServer = uploadServer;
	}
	
}
