package com.eltevo.smartbox.aidl;

/**
 * Status 0 marks the end of the update, with bytes holding the result. -2 through 1 match the
 * other listeners.
 */
public interface IconUpdateListener {


    /**
     * on update icon
     *
     * note:
     * status: -2: error
     *         -1: start
     *          0: end and have uri
     *          1: updating
     *
     * @param status status
     * @param bytes bytes
     */
    void onUpdate(int status, byte[] bytes);
}
