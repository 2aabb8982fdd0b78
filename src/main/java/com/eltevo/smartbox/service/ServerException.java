/*
 * Carries a string error code from the server, with an optional message and cause, read back
 * through getCode.
 */
package com.eltevo.smartbox.service;

/**
 * 服务器端错误
 */
public class ServerException extends Exception {


	private static final long serialVersionUID = 7889155804083724002L;

	/**
	 * The code is a String, so leading zeros such as those in this value are kept.
	 */
	public final static String DEVICE_DISABLED = "0014"; 
	
	public final static String DEVICE_LOST = "0015"; 
	
	public String getCode() {
		return code;
	}
	
	
	private String code;
	
	public ServerException(String code) {
		super();
		
		this.code = code;
	}

	
	public ServerException(String code, String detailMessage) {
		super(detailMessage);
		this.code = code;
		
	}

	
	public ServerException(String code, String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
	}

	
	


	
	
	
}
