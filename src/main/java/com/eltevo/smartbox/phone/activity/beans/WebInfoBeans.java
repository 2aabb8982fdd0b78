/*
 * Plain holder for a URL, an app name and a message id, each a string with a getter and a setter
 * and null until set.
 */
package com.eltevo.smartbox.phone.activity.beans;

public class WebInfoBeans {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    private String AppName;
    private String MsgID;
}
