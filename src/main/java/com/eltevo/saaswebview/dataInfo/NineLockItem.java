package com.eltevo.saaswebview.dataInfo;

/**
 * The start-up lock as system.getStartuplock reports it: {enabled, timeout}.
 */
public class NineLockItem {
    private boolean enabled;
    private int timeout;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
