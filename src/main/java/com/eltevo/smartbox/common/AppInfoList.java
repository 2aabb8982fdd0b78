/*
 * Wraps an array of AppInfo entries with a has-flag raised by setAppInfo. The array is kept by
 * reference, so later changes to the caller's array show up here.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * AppInfoList 是一个业务类
 *
 */
public class AppInfoList implements Serializable{

    private AppInfo[] appInfo;
    private boolean hasAppInfo = false;
    
    public AppInfo[] getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo[] appInfo) {
        this.hasAppInfo = true;
        this.appInfo = appInfo;
    }

    public boolean getHasAppInfo(){
        return this.hasAppInfo;
    }
    
    public void setHasAppInfo(boolean hasAppInfo){
        this.hasAppInfo = hasAppInfo;
    }

}
