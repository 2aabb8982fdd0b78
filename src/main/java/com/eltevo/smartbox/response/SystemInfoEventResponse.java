/*
 * Response payload with a command string, a message string and a SystemInfoType, each paired with
 * a presence flag raised by its value setter. Getters return null for any part that was never set,
 * so readers check the getHas methods first.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.SystemInfoType;

import java.io.Serializable;

public class SystemInfoEventResponse extends Response implements Serializable {
	private boolean hasCmd=false;
	private boolean hasMsg=false;
	private boolean hasType=false;
	private String cmd;
	private String msg;
	private SystemInfoType type;
	
	public String getCmd() {
		return cmd;
	}
	public boolean getHasCmd() {
		return hasCmd;
	}
	public boolean getHasMsg() {
		return hasMsg;
	}
	public boolean getHasType() {
		return hasType;
	}
	public String getMsg() {
		return msg;
	}
	public SystemInfoType getType() {
		return type;
	}
	public void setCmd(String cmd) {
		this.hasCmd = true;
		this.cmd = cmd;
	}
	public void setHasCmd(boolean hasCmd) {
		this.hasCmd = hasCmd;
	}
	public void setHasMsg(boolean hasMsg) {
		this.hasMsg = hasMsg;
	}
	public void setHasType(boolean hasType) {
		this.hasType = hasType;
	}
	public void setMsg(String msg) {
		this.hasMsg = true;
		this.msg = msg;
	}
	/**
	 * Raises hasType even for a null type; setHasType alone can lower it again.
	 */
	public void setType(SystemInfoType type) {
		this.hasType = true;
		this.type = type;
	}
}
