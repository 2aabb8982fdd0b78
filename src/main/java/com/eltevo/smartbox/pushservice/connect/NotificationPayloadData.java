package com.eltevo.smartbox.pushservice.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息内容: the payload JSON of a notification frame, e.g.
 * {"alert":"...","appName":"...","action":"openurl","url":"http://...","taskCount":3}.
 * action is "" or absent (open the app), "openurl" (open url) or "openapp".
 */
public class NotificationPayloadData {
    private String url;
    private String action;
    private String appName;
    private String alert;
    private int taskCount;

    public void setNotifyCationData(String payload) throws JSONException {
        JSONObject json = new JSONObject(payload);
        url = json.optString("url", null);
        action = json.optString("action", null);
        appName = json.optString("appName", null);
        alert = json.optString("alert", null);
        taskCount = json.optInt("taskCount");
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getAppName() {
        return appName;
    }

    public String getAlert() {
        return alert;
    }

    public int getTaskCount() {
        return taskCount;
    }
}
