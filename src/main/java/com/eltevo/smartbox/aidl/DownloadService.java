package com.eltevo.smartbox.aidl;

/**
 * Download server
 *
 */
public interface DownloadService {

    /**
     * getTask
     * @param url resource url
     * @return {@link DownloadTask}
     */
    DownloadTask getTask(String url);

    /**
     * getTask2
     *
     * @param url resource file
     * @param path resource path
     * @param name resource file name
     *
     * @return {@link DownloadTask}
     */
    DownloadTask getTask2(String url, String path, String name);

}
