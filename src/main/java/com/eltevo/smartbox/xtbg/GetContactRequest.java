/*
 * Request carrying one contact identifier and a presence flag; setContactUid marks it present even
 * when given null, and setHasContactUid can later clear the flag while the uid stays stored.
 */
package com.eltevo.smartbox.xtbg;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class GetContactRequest extends Request implements Serializable {

	private String contactUid;

	private boolean hasContactUid = false;

	public String getContactUid() {

		return contactUid;
	}

	public boolean getHasContactUid() {

		return this.hasContactUid;
	}

	public void setContactUid(String contactUid) {

		this.hasContactUid = true;
		this.contactUid = contactUid;
	}

	public void setHasContactUid(boolean hasContactUid) {

		this.hasContactUid = hasContactUid;
	}

}
