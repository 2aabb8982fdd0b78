/*
 * Wraps Android logging behind two switches read from assets/setting.properties, and appends
 * user-action lines to a per-app file on external storage. Both switches are read once, when the
 * class loads, so they stay fixed for the life of the process. The info overloads log only when
 * smartboxlog.ison is "true", and they add the caller's class and line when smartboxlog.address is
 * also "true"; the e, d and w overloads always log. File writes go through one background thread,
 * so entries keep their call order.
 */
package com.eltevo.saaswebview.utiletool;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.diskUtils.FilesUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/***
 * 写日志的工具类
 **/
public final class SmartBoxLog {

    private static final String BASE_TAG = "SmartBox";

    /**
     * A missing file or key leaves this null, which the isEmpty check below treats as logging off.
     */
    private static String LOGSTATUS = loadSettingProperties(AppContext.getInstance().getContext()).getProperty("smartboxlog.ison");

    private static String LOGADDRESSSTATUS=loadSettingProperties(AppContext.getInstance().getContext()).getProperty("smartboxlog.address");
    public static void i(String tag) {
        // The single argument is logged as the message, with a null tag.
        i(null, tag);
    }

    public static void i(String tag, String info) {
        if (!TextUtils.isEmpty(LOGSTATUS) && LOGSTATUS.equals("true")) {
            String printTag = getPrintTag(tag);

            if (!TextUtils.isEmpty(LOGADDRESSSTATUS) && LOGADDRESSSTATUS.equals("true")) {
                // Frame 0 is this method and frame 1 is its direct caller; when entry is through
                // the one-argument overload, frame 1 is that overload.
                StackTraceElement[] s = new Throwable().getStackTrace();

                String classname = s[1].getClassName().toString();
                int line = s[1].getLineNumber();

                Log.i(printTag + " " + tag, info
                        + "       -" + classname + "    第" + line + "行");
            } else {
                Log.i(printTag + " " + tag, info);
            }

        }
    }

    /**
     * One worker thread runs the queued writes one at a time, so lines reach the file in call
     * order and never interleave.
     */
    private static final ExecutorService sExecutorService = Executors
            .newSingleThreadExecutor();

    /***
     * 记录用户相应操作信息
     ***/
    public static void recordUserInfo(String info) {
        write(AppContext.getInstance().getContext(), info);
    }

    /***
     * To ensure FIFO
     *
     * @param context
     * @param content
     */
    private static void write(@NonNull final Context context,
                              @NonNull final String content) {
        // The write runs off the calling thread; failures are only logged, and the caller is never
        // told whether the line was written.
        sExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String fileName = "userInfo.log";
                String filePath = "/sdcard/crash/userInfo/" + AppContext.getInstance().getAppName() + "/";
                Log.i("jerryTest", "run: " + filePath);
                BufferedSink bufferedSink = null;
                try {
                    // When the folder cannot be created, the entry is dropped without any log.
                    if (FilesUtils.createDir(filePath)) {
                        String outContent = content + "\n";
                        // 判断文件是否存在，不存在需要先写入用户信息头
                        if (!FilesUtils.isExist(filePath + File.separator + fileName)) {
                            // Example: the first entry for app "Demo" writes "Demo", two empty
                            // lines, then the entry; later entries are appended followed only by
                            // their own newline.
                            outContent = genInfo() + outContent;
                            Log.i("jerryTest", "run:" + outContent);
                        }
                        File file = new File(filePath, fileName);
                        // appendingSink opens the file in append mode and creates it if it is
                        // absent.
                        Sink sink = Okio.appendingSink(file);
                        bufferedSink = Okio.buffer(sink);
                        bufferedSink.writeUtf8(outContent);
                    }
                } catch (IOException e) {
                    Log.e("jerryTest", "写日志行为", e);
                } finally {
                    try {
                        if (bufferedSink != null) {
                            bufferedSink.close();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 生成用户信息头
     ***/
    private static String genInfo() {
        // Produces the app name followed by three newlines, which gives a name line and then two
        // blank lines.
        String info = "";
        info += AppContext.getInstance().getAppName() + "\n";
        info += "\n";
        info += "\n";
        return info;
    }

    private static String getPrintTag(String tag) {
        // Example: null gives "SmartBox", and "Net" gives "SmartBox_Net".
        return tag == null ? BASE_TAG : BASE_TAG + "_" + tag;
    }

    public static void e(String tag, Exception e) {
        String printTag = getPrintTag(tag);
        Log.e(printTag, "---" + e.getClass().getSimpleName() + "---", e);
    }

    public static void e(Exception e) {
        // Besides logging under the base tag, this also hands the exception to Crash's
        // handleMessageForLog; the two-argument overload does not.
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

    public static interface OnLogInfoListener {
        public void logInfo(String info);
    }

    //加载 setting.properties 中的配置
    private static Properties loadSettingProperties(Context context) {
        InputStream in = null;
        Properties properties = null;
        try {
            AssetManager am = context.getAssets();
            in = am.open("setting.properties");
            properties = new Properties();
            // A missing asset yields an empty Properties rather than null, so the getProperty
            // calls in the field initializers cannot throw.
            properties.load(in);
        } catch (IOException e) {
            Log.w("catch", "can't find file: setting.properties", e);
            properties = new Properties();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
