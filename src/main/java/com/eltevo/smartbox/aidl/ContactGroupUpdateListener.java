package com.eltevo.smartbox.aidl;

/**
 * Status is a bare int from -2 to 1, with no constants. Callers must compare against these literal
 * values.
 */
public interface ContactGroupUpdateListener {

    /**
     * onUpdate
     *
     * @param status        status
     *                      -2: error
     *                      -1: start updating
     *                      0: update completed
     *                      1: updating
     * @param contactGroups — ContactGroup[]
     */
    void onUpdate(int status, ContactGroup[] contactGroups);

}
