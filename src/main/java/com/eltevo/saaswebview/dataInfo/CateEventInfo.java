/*
 * Holds one event name, a callback id and a touch flag with plain getters and setters; until set
 * they are null, null and false.
 */
package com.eltevo.saaswebview.dataInfo;

public class CateEventInfo {
 private String  eventName;
    private String callBackId;
    private  boolean isTouch;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public String getCallBackId() {
        return callBackId;
    }

    public void setCallBackId(String callBackId) {
        this.callBackId = callBackId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
