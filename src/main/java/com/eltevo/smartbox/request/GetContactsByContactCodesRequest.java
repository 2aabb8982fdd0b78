/*
 * Wraps a FriendUidList of contact codes for a getContactsByContactCodes request, paired with a
 * presence flag.
 */
package com.eltevo.smartbox.request;

import com.eltevo.smartbox.common.FriendUidList;

import java.io.Serializable;

/**
 * 作用: getContactsByContactCodes 请求包
 * 
 */
public class GetContactsByContactCodesRequest extends Request implements Serializable {

	/**
	 * Stays false until setContactCodeList runs or setHasContactCodeList sets it; it is not
	 * derived from whether contactCodeList is null.
	 */
	private boolean hasContactCodeList = false;

	private FriendUidList contactCodeList;

	public FriendUidList getContactCodeList() {
		return this.contactCodeList;
	}

	public boolean getHasContactCodeList() {
		return this.hasContactCodeList;
	}

	public void setContactCodeList(FriendUidList contactCodeList) {
		this.hasContactCodeList = true;
		this.contactCodeList = contactCodeList;
	}

	public void setHasContactCodeList(boolean hasContactCodeList) {
		this.hasContactCodeList = hasContactCodeList;
	}
}
