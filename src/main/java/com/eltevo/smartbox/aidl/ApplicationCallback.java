package com.eltevo.smartbox.aidl;

/**
 * 应用程序回调接口定义
 */
public interface ApplicationCallback {

    /**
     * 发现新版本时通告
     *
     * @param processCount 待更新应用个数
     */
    void onStatusChanged(int processCount);

    /**
     * 下载更新时的进度通告
     *
     * @param processValue 进度百分比[0-100]
     */
    void onDowloadProcess(int processValue);

}
