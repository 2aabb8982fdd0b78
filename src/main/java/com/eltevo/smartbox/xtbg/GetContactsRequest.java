/*
 * Request naming a group by code; hasGroupCode tracks whether setGroupCode was called, and
 * setHasGroupCode overrides the flag without changing groupCode itself.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class GetContactsRequest extends Request implements Serializable {

	private String groupCode;

	private boolean hasGroupCode = false;

	public String getGroupCode() {

		return groupCode;
	}

	public boolean getHasGroupCode() {

		return this.hasGroupCode;
	}

	public void setGroupCode(String groupCode) {

		this.hasGroupCode = true;
		this.groupCode = groupCode;
	}

	public void setHasGroupCode(boolean hasGroupCode) {

		this.hasGroupCode = hasGroupCode;
	}

}
