package com.eltevo.saaswebview.utiletool;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash handler: writes uncaught exceptions, and exceptions handed in for the log, to
 * /sdcard/crash/&lt;package&gt;/ (the debug screen lists that folder), then lets the previous
 * handler end the process.
 */
public class Crash implements Thread.UncaughtExceptionHandler {
    private static final Crash instance = new Crash();
    private Thread.UncaughtExceptionHandler previous;
    private String packageName;

    private Crash() {
    }

    public static Crash getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        packageName = activity.getPackageName();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        handleMessageForLog(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    /** Appends the exception to today's log file; does nothing before init. */
    public void handleMessageForLog(Throwable e) {
        if (packageName == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "crash/" + packageName);
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        try {
            dir.mkdirs();
            PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + day + ".log"), true));
            out.println(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
            e.printStackTrace(out);
            out.close();
        } catch (Exception writeError) {
            Log.w("Crash", "can't write the crash log", writeError);
        }
    }
}
