/*
 * Response holding an array of chat log entries, with a flag marking whether the array was
 * assigned.
 */
package com.eltevo.hpmobile;

import com.eltevo.hpmobile.ofchat.OfChatLog;
import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

/**
 * OfChatLogListResponse.java
 */
public class OfChatLogListResponse extends Response implements Serializable {
    private boolean hasOfChatLogList = false;
    private OfChatLog[] ofChatLogList;

    public boolean getHasOfChatLogList() {
        return hasOfChatLogList;
    }

    public OfChatLog[] getOfChatLogList() {
        return ofChatLogList;
    }

    /**
     * This changes only the flag, so the flag and the array can disagree afterwards.
     */
    public void setHasOfChatLogList(boolean hasOfChatLogList) {
        this.hasOfChatLogList = hasOfChatLogList;
    }

    public void setOfChatLogList(OfChatLog[] ofChatLogList) {
        hasOfChatLogList = true;
        this.ofChatLogList = ofChatLogList;
    }
}
