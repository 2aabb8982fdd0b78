package com.eltevo.smartbox.aidl;

/**
 * Uses the same -2 to 1 status scale as the group and icon listeners.
 */
public interface ContactUpdateListener {

    /**
     * onUpdate
     *
     * @param status status
     *               -2: error
     *               -1: start updating
     *               0: update completed
     *               1: updating
     * @param contacts contacts
     */
    void onUpdate(int status, Contact[] contacts);

}
