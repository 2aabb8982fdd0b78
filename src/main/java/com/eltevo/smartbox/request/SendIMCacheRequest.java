/*
 * Carries a cached instant message: content, receiver uid and send time, each with its own
 * presence flag. Every value setter raises its flag, and the setHas methods can change a flag
 * without the value, so the flags and values may disagree.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

public class SendIMCacheRequest extends Request implements Serializable {

	private boolean hasContent = false;

	/**
	 * Set by setRecieverUid whether or not the uid is null; cleared only through
	 * setHasRecieverUid.
	 */
	private boolean hasRecieverUid = false;

	private boolean hasSendTime = false;

	private String content;

	private String recieverUid;

	/**
	 * Kept as a string; this class does not parse or check its format.
	 */
	private String sendTime;

	public String getContent() {
		return content;
	}

	public boolean getHasContent() {
		return hasContent;
	}

	public boolean getHasRecieverUid() {
		return hasRecieverUid;
	}

	public boolean getHasSendTime() {
		return hasSendTime;
	}

	public String getRecieverUid() {
		return recieverUid;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setContent(String content) {
		this.hasContent = true;
		this.content = content;
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	public void setHasRecieverUid(boolean hasRecieverUid) {
		this.hasRecieverUid = hasRecieverUid;
	}

	public void setHasSendTime(boolean hasSendTime) {
		this.hasSendTime = hasSendTime;
	}

	public void setRecieverUid(String recieverUid) {
		this.hasRecieverUid = true;
		this.recieverUid = recieverUid;
	}

	public void setSendTime(String sendTime) {
		this.hasSendTime = true;
		this.sendTime = sendTime;
	}

}
