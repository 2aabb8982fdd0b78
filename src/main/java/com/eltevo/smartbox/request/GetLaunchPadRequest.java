/*
 * Carries an optional format and code for a getLaunchPad request, each tracked by its own flag
 * that starts false.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * 作用:getLaunchPad请求包；
 * 
 */
public class GetLaunchPadRequest extends Request implements Serializable {

	private boolean hasFormat = false;

	private boolean hasCode = false;

	private String format;

	private String code;

	public String getCode() {
		return this.code;
	}

	public String getFormat() {
		return this.format;
	}

	public boolean getHasCode() {
		return this.hasCode;
	}

	public boolean getHasFormat() {
		return this.hasFormat;
	}

	/**
	 * Sets hasCode before storing the value, so the flag reports that setCode was called, not that
	 * code is non-null.
	 */
	public void setCode(String code) {
		this.hasCode = true;
		this.code = code;
	}

	public void setFormat(String format) {
		this.hasFormat = true;
		this.format = format;
	}

	public void setHasCode(boolean hasCode) {
		this.hasCode = hasCode;
	}

	/**
	 * Touches only the flag; format keeps whatever value it had.
	 */
	public void setHasFormat(boolean hasFormat) {
		this.hasFormat = hasFormat;
	}
}
