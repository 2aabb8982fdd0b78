/*
 * Carries a log type and a message for a logSend request, each with its own presence flag.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用: logSend 请求包
 * 
 */
public class LogSendRequest extends Request implements Serializable {

	private boolean hasLogType = false;

	private boolean hasMsg = false;

	private String logType;

	private String msg;

	public boolean getHasLogType() {
		return this.hasLogType;
	}

	public boolean getHasMsg() {
		return this.hasMsg;
	}

	public String getLogType() {
		return this.logType;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setHasLogType(boolean hasLogType) {
		this.hasLogType = hasLogType;
	}

	public void setHasMsg(boolean hasMsg) {
		this.hasMsg = hasMsg;
	}

	/**
	 * Sets hasLogType and stores the type; the message and its flag are independent.
	 */
	public void setLogType(String logType) {
		this.hasLogType = true;
		this.logType = logType;
	}

	/**
	 * Sets hasMsg to true on every call, so an empty or null message still reports as present.
	 */
	public void setMsg(String msg) {
		this.hasMsg = true;
		this.msg = msg;
	}
}
