/*
 * Wraps android.util.Log with a SmartBox tag prefix. Info messages are logged only when the
 * application's settings enable logging, and can carry the caller's class and line number.
 * Exceptions are logged at error, debug and warning level whatever the flags say. Both flags are
 * read once when the class loads, so later setting changes have no effect on them. Untagged error
 * logging also hands the exception to Crash.
 */
package com.eltevo.smartbox.phone.common;

import android.util.Log;

import com.eltevo.saaswebview.utiletool.Crash;
import com.eltevo.smartbox.phone.PhoneApplication;

public class SmartBoxLog {
    private static final String BASE_TAG = "SmartBox";
    private static boolean LOGSTATUS;
    private static boolean LOGADDRESSSTATUS;

    static {
        // PhoneApplication and its setting manager must already exist when this class is first
        // used.
        LOGSTATUS = PhoneApplication.getInstance().getSettingManager().getLogStatus();
        LOGADDRESSSTATUS = PhoneApplication.getInstance().getSettingManager().getLogAddressStatus();
    }

    public static void i(String info) {
        i(null, info);
    }


    public static void i(String tag, String info) {
        if (LOGSTATUS) {
            String printTag = getPrintTag(tag);
            if (LOGADDRESSSTATUS) {
                // stack[1] is the caller of i(tag, info); when a message comes through i(info), it
                // is that overload instead.
                StackTraceElement[] stack = new Throwable().getStackTrace();
                String classname = stack[1].getClassName().toString();
                int lineNumber = stack[1].getLineNumber();
                // The tag is the prefix plus the raw tag: "net" gives "SmartBox_net net", and null
                // gives "SmartBox null".
                Log.i(printTag + " " + tag, info + "       -" + classname + "    第" + lineNumber + "行");
            } else {
                Log.i(printTag + " " + tag, info);
            }

        }
        PhoneApplication.getInstance().getSettingManager().getLogAddressStatus();
    }

    private static String getPrintTag(String tag) {
        if (tag == null) {
            return BASE_TAG;
        }
        return (BASE_TAG + "_" + tag);
    }

    public static void e(String tag, Exception e) {
        String printTag = getPrintTag(tag);
        Log.e(printTag, "---" + e.getClass().getSimpleName() + "---", e);
    }

    public static void e(Exception e) {
        e(null, e);
        Crash.getInstance().handleMessageForLog(e);
    }

    public static void d(String tag, Exception e) {
        String printTag = getPrintTag(tag);
        Log.d(printTag, "---" + e.getClass().getSimpleName() + "---", e);
    }

    public static void d(Exception e) {
        d(null, e);
    }

    public static void w(String tag, Exception e) {
        String printTag = getPrintTag(tag);
        Log.w(printTag, "---" + e.getClass().getSimpleName() + "---", e);
    }

    public static void w(Exception e) {
        w(null, e);
    }
}
