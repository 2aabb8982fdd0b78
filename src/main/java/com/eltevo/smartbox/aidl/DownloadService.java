package com.eltevo.smartbox.aidl;

/**
 * Download server
 *
 */
public interface DownloadService {

    /**
     * getTask
     * @param appCode app code
     * @return {@link DownloadTask}
     */
    DownloadTask getTask(String appCode);

    /**
     * getTask2
     *
     * @param appCode app code
     * @param appName app name
     * @param downloadUrl download url
     *
     * @return {@link DownloadTask}
     */
    DownloadTask getTask2(String appCode, String appName, String downloadUrl);

}
