/*
 * Describes one app by name, code and home URL, each an optional String paired with a has-flag
 * that starts false and is set true by the matching value setter.
 */
package com.eltevo.smartbox.common;

import java.io.Serializable;

/**
 * AppInfo 是一个业务类
 *
 */
public class AppInfo implements Serializable{

    private String appName;
    private boolean hasAppName = false;
    
    private String appCode;
    private boolean hasAppCode = false;
    
    private String appHomeUrl;
    private boolean hasAppHomeUrl = false;

    public String getAppName() {
        return appName;
    }

    /**
     * Passing null still marks the name as present, because the flag is raised without looking at
     * the argument.
     */
    public void setAppName(String appName) {
        this.hasAppName = true;
        this.appName = appName;
    }

    public boolean getHasAppName(){
        return this.hasAppName;
    }
    
    public void setHasAppName(boolean hasAppName){
        this.hasAppName = hasAppName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.hasAppCode = true;
        this.appCode = appCode;
    }

    public boolean getHasAppCode(){
        return this.hasAppCode;
    }
    
    /**
     * Sets the flag alone, so a caller can mark appCode absent without clearing it, or mark it
     * present while it is still null.
     */
    public void setHasAppCode(boolean hasAppCode){
        this.hasAppCode = hasAppCode;
    }

    public String getAppHomeUrl() {
        return appHomeUrl;
    }

    public void setAppHomeUrl(String appHomeUrl) {
        this.hasAppHomeUrl = true;
        this.appHomeUrl = appHomeUrl;
    }

    public boolean getHasAppHomeUrl(){
        return this.hasAppHomeUrl;
    }
    
    public void setHasAppHomeUrl(boolean hasAppHomeUrl){
        this.hasAppHomeUrl = hasAppHomeUrl;
    }

}
