/*
 * Request with three optional fields: object code, time node and page size. Each is paired with a
 * has-flag that records whether it was set, so a zero page size or a null value can be told apart
 * from absent.
 */
package com.eltevo.hpmobile;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;
import java.util.Calendar;

/**
 * OfChatLogHistoryRequest.java.
 */
public class OfChatLogHistoryRequest extends Request implements Serializable {
	private boolean hasObjectCode = false;
	private String objectCode;
	private boolean hasTimeNode = false;
	private Calendar timeNode;
	private boolean hasPageSize = false;
	private int pageSize;
	public boolean getHasObjectCode() {
		return this.hasObjectCode;
	}
	public boolean getHasPageSize() {
		return this.hasPageSize;
	}
	public boolean getHasTimeNode() {
		return this.hasTimeNode;
	}
	public String getObjectCode() {
		return this.objectCode;
	}
	public int getPageSize() {
		return this.pageSize;
	}
	public Calendar getTimeNode() {
		return this.timeNode;
	}
	/**
	 * The flag setters change only the flag and leave the stored value in place; readers should
	 * check the flag first.
	 */
	public void setHasObjectCode(boolean hasObjectCode) {
		this.hasObjectCode = hasObjectCode;
	}
	public void setHasPageSize(boolean hasPageSize) {
		this.hasPageSize = hasPageSize;
	}
	public void setHasTimeNode(boolean hasTimeNode) {
		this.hasTimeNode = hasTimeNode;
	}
	/**
	 * Value setters turn the flag on even for null, so the flag means assigned, not non-null.
	 * Example: setPageSize(0) gives hasPageSize true and pageSize 0.
	 */
	public void setObjectCode(String objectCode) {
		this.hasObjectCode = true;
		this.objectCode = objectCode;
	}
	public void setPageSize(int pageSize) {
		this.hasPageSize = true;
		this.pageSize = pageSize;
	}
	public void setTimeNode(Calendar timeNode) {
		this.hasTimeNode = true;
		this.timeNode = timeNode;
	}
}
