/*
 * Callback interface through which a count is reported for a type string.
 */
package com.eltevo.smartbox.aidl;

public interface NotificationMessageNumCallback {

    void setNotificationMessageNum(String type, int val);
}
