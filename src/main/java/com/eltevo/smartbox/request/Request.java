/*
 * Base for every request type here, holding handle, method, option and arguments strings that each
 * subclass inherits next to its own fields. Each value has a presence flag that starts false and
 * that its setter raises. Because the flags are ordinary fields, default Java serialization writes
 * them along with the values.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class Request implements Serializable {
	/**
	 * The four flags stay false until the matching value setter or setHas method runs, so a fresh
	 * request reports nothing present even though every getter returns null.
	 */
	private boolean hasHandle = false;

	private boolean hasMethod = false;

	private boolean hasOption = false;

	private boolean hasArguments = false;

	private String handle;

	private String method;

	private String option;

	private String arguments;

	public String getArguments() {
		return arguments;
	}

	public String getHandle() {
		return handle;
	}

	public boolean getHasArguments() {
		return hasArguments;
	}

	public boolean getHasHandle() {
		return hasHandle;
	}

	public boolean getHasMethod() {
		return hasMethod;
	}

	public boolean getHasOption() {
		return hasOption;
	}

	public String getMethod() {
		return method;
	}

	public String getOption() {
		return option;
	}

	public void setArguments(String arguments) {
		this.hasArguments = true;
		this.arguments = arguments;
	}

	public void setHandle(String handle) {
		this.hasHandle = true;
		this.handle = handle;
	}

	/**
	 * The setHas methods write only the flag, so a caller can mark a field absent without nulling
	 * it, or present while it is still null.
	 */
	public void setHasArguments(boolean hasArguments) {
		this.hasArguments = hasArguments;
	}

	public void setHasHandle(boolean hasHandle) {
		this.hasHandle = hasHandle;
	}

	public void setHasMethod(boolean hasMethod) {
		this.hasMethod = hasMethod;
	}

	public void setHasOption(boolean hasOption) {
		this.hasOption = hasOption;
	}

	public void setMethod(String method) {
		this.hasMethod = true;
		this.method = method;
	}

	public void setOption(String option) {
		this.hasOption = true;
		this.option = option;
	}

}
