package com.eltevo.smartbox.aidl;

/**
 * Same -2 to 1 status scale as the other update listeners.
 */
public interface ContactIconUpdateListener {

    /**
     * onUpdate
     *
     * @param status -2 : error
     *               -1 : start
     *               0 : end
     *               1 : updating
     * @param bytes  —  icon bytes array
     */
    void onUpdate(int status, byte[] bytes);

}
