/*
 * Filter entry with a fixed app name and a changeable on/off flag.
 */
package com.eltevo.notification.aidl;

/**
 * Push filter of one plugin app: whether its notifications are shown.
 */
public class Condition {
    private final String appName;
    private boolean appStatus;

    public Condition(String appName, boolean appStatus) {
        this.appName = appName;
        this.appStatus = appStatus;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isAppStatus() {
        return appStatus;
    }

    public void setAppStatus(boolean appStatus) {
        this.appStatus = appStatus;
    }

    @Override
    public String toString() {
        // Prints as name=flag, for example "news=false".
        return appName + "=" + appStatus;
    }
}
