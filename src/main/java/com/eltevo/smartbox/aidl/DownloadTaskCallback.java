package com.eltevo.smartbox.aidl;

/**
 * download task callback
 *
 */
public interface DownloadTaskCallback {

    /**
     * State Change
     *
     * @param state -2 download timeout
     *              -1 downloading
     *              0 download error
     *              1 download completed
     */
    void onStateChange(int state);

    /**
     * progress
     *
     * @param value progress value
     */
    void onProgress(int value);

}
