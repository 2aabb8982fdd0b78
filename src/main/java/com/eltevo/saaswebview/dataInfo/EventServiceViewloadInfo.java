/*
 * Holds write-only fields set through setters: the event name and a nested DataBean that carries
 * the pattern. A data field never set stays null.
 */
package com.eltevo.saaswebview.dataInfo;

/**
 * An event with data for a page: {eventName, data:{pattern}}.
 */
public class EventServiceViewloadInfo {
    private String eventName;
    private DataBean data;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String pattern;

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }
    }
}
