package com.eltevo.smartbox.aidl;

/**
 * download task
 *
 */
public interface DownloadTask {

    /**
     * setDownloadTaskCallback
     *
     * @param callback callback
     */
    void setDownloadTaskCallback(DownloadTaskCallback callback);

    /**
     * start
     */
    void start();

    /**
     * stop
     */
    void stop();

    /**
     * getTaskStatus
     *
     * @return int
     */
    int getStatus();

}
