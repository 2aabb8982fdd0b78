package com.eltevo.smartbox.aidl;

/**
 * Here 0 means success and any other status is an error. This differs from the -2 to 1 scale of
 * the update listeners. onTimeout carries no item.
 */
public interface SCPSimpleReceiveCallback {

    /**
     *
     * response simple item
     *
     * @param scpSimpleItem response data
     * @param status status
     *               0 : success
     *               others : error
     * @param message status message
     */
    void onReceiveItem(SCPSimpleItem scpSimpleItem, int status, String message);

    /**
     *
     * on timeout
     *
     * @param status status
     *               0 : success
     *               others : error
     * @param message status message
     */
    void onTimeout(int status, String message);
}
