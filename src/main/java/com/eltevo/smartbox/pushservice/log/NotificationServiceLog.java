/*
 * Collects debug messages as colour-coded HTML fragments and forwards each one to a single
 * registered listener. Callers obtain the shared instance through getNotificationServiceLog,
 * register a listener with setLogInfoListener, and then call the static debug method. Until a
 * listener is set, debug records nothing. Messages tagged "service frame", "JSconsole" or "exec"
 * also go into their own buffer, every message goes into the combined buffer, and the getters read
 * these static buffers back.
 */
package com.eltevo.smartbox.pushservice.log;

import android.util.Log;

public class NotificationServiceLog {
    /**
     * Per-instance setting that starts at 4; debug does not read it.
     */
    private int LOG_CLASSIFY = 4;
    private static OnLogInfoListener onLogInfoListener;

    /**
     * Combined HTML of every recorded message, each followed by an extra <br>; nothing here clears
     * it, so it keeps growing.
     */
    private static String allLog = "";
    private static String serviceFrame = "";
    private static String jsconsole = "";
    private static String exec = "";
    private static NotificationServiceLog notificationServiceLog = null;

    private NotificationServiceLog() { }


    public int getLogClassify() {
        return LOG_CLASSIFY;
    }
    public void setLogClassify(int logClassify) {
        this.LOG_CLASSIFY = logClassify;
    }

    public String getAllLog() {
        return allLog;
    }
    public String getServiceFrame() {
        return serviceFrame;
    }
    public String getJsconsole() {
        return jsconsole;
    }
    public String getExec() {
        return exec;
    }
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NotificationServiceLog getNotificationServiceLog(){

        if (notificationServiceLog == null) {
            notificationServiceLog = new NotificationServiceLog();
        }
        return notificationServiceLog;
    }
    /**
     * The className doubles as the category, matched exactly and case-sensitively. For example,
     * debug("exec", "ok") appends a green fragment ending in two <br> to exec and passes the
     * one-<br> form to the listener, while an unknown name gets white and is kept only in allLog.
     */
    public static void debug(String className, String log) {

        if (onLogInfoListener!=null) {
            Log.i("zptest3", className);
            String logInfo="";
            if ("service frame".equals(className)) {
                serviceFrame += "<font color=\"#ff0000\">"+className+"<br>"+log+"</font><br><br>";
                logInfo = "<font color=\"#ff0000\">"+className+"<br>"+log+"</font><br>";

            }else if ("JSconsole".equals(className)){
                jsconsole += "<font color=\"#ffff00\">"+className+"<br>"+log+"</font><br><br>";
                logInfo = "<font color=\"#ffff00\">"+className+"<br>"+log+"</font><br>";

            }else if ("exec".equals(className)) {
                exec += "<font color=\"#00ff00\">"+className+"<br>"+log+"</font><br><br>";
                logInfo = "<font color=\"#00ff00\">"+className+"<br>"+log+"</font><br>";

            }else {
                logInfo = "<font color=\"#ffffff\">"+className+"<br>"+log+"</font><br>";
            }
            // Adding one more <br> gives allLog the same double spacing as the category buffers.
            allLog += logInfo+"<br>";
            onLogInfoListener.logInfo(className, logInfo);

        }
    }

    public interface OnLogInfoListener {
        public void logInfo(String className, String log);

    }

    /**
     * The listener is a static field set through an instance, so each call replaces it for every
     * caller, and passing null stops debug from recording.
     */
    public void setLogInfoListener(OnLogInfoListener onLogInfoListener) {
        this.onLogInfoListener = onLogInfoListener;
    }
}
