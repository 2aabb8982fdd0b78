/*
 * Single-method callback that passes a status message string to its implementer.
 */
package com.eltevo.smartbox.phone;

public interface LoginOtherStatusListener {
    void handleOtherStatus(String message);
}
