/*
 * Response that carries an array of chat log history entries, plus a flag telling whether the
 * array was assigned.
 */
package com.eltevo.hpmobile;

import com.eltevo.hpmobile.ofchat.OfChatLogHistory;
import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

/**
 * OfChatLogHistoryResponse.java.
 */
public class OfChatLogHistoryResponse extends Response implements Serializable {
	private boolean hasOfChatLogHistoryList = false;
	private OfChatLogHistory[] ofChatLogHistoryList;
	public boolean getHasOfChatLogHistoryList() {
		return this.hasOfChatLogHistoryList;
	}
	public OfChatLogHistory[] getOfChatLogHistoryList() {
		return this.ofChatLogHistoryList;
	}
	public void setHasOfChatLogHistoryList(boolean hasOfChatLogHistoryList) {
		this.hasOfChatLogHistoryList = hasOfChatLogHistoryList;
	}
	public void setOfChatLogHistoryList(
			OfChatLogHistory[] ofChatLogHistoryList) {
		// The flag is set even when the array is null or empty. Clearing it through the flag
		// setter keeps the array.
		this.hasOfChatLogHistoryList = true;
		this.ofChatLogHistoryList = ofChatLogHistoryList;
	}
}
