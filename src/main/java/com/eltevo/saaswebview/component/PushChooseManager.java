/*
 * Decides at startup whether push notifications run, and later registers the logged-in user.
 * addPushService first stops the notification service. If the remote Config has push data, it
 * copies semicolon-separated key=value pairs into the "notification" preferences and restarts the
 * service for the matching mode. With no push data in Config, it falls back to an "open" flag in
 * the bundled notification.properties asset. It records the Config and a usePush flag that
 * startRegPush checks, so addPushService must run first. startReg and unRegPush then read the
 * register URL, deregister URL and pf values that the parsing step stored.
 */
package com.eltevo.saaswebview.component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.smartbox.pushservice.NotificationService;
import com.eltevo.smartbox.pushservice.WebPushRegist;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class PushChooseManager {
    private boolean chooseEltevoPush = true;//是否使用贝点推送

    /**
     * Reset to false at the start of each addPushService call and set true only where the service
     * is started; startRegPush does nothing while it is false.
     */
    private boolean usePush = false;//是否开启推送
    /**
     * Private "notification" store. It holds the key=value pairs parsed from the push config,
     * which the registration code reads back under the registerUrl, deregisterUrl and pf keys.
     */
    private SharedPreferences notificationSP;// 记录推送配置项
    private SharedPreferences.Editor editor;// 记录推送配置项
    /**
     * Last Config passed to addPushService; it stays null until then, and startRegPush does
     * nothing while it is null.
     */
    private Config config;

    private static PushChooseManager pushChooseManager = null;


    /**
     * Lazily creates the single instance with double-checked locking. ContextUtils must already
     * hold a context on the first call, because the constructor opens preferences through it.
     */
    public static PushChooseManager getInstance() {
        if (pushChooseManager == null) {
            synchronized (PushChooseManager.class) {
                if (pushChooseManager == null) {
                    pushChooseManager = new PushChooseManager();
                }
            }
        }
        return pushChooseManager;
    }

    /**
     * Preference keys the parsed push config is expected to supply; for example
     * "RegisterUesrUrl=x;pf=y" stores x and y under two of these keys.
     */
    final String registerUrl = "RegisterUesrUrl";
    final String deregisterUrl = "DeregisterUesrUrl";
    final String appid = "appid";
    final String pf = "pf";


    /**
     * Opens the preferences once and keeps one editor, which addPushService reuses for every
     * parsed pair.
     */
    private PushChooseManager() {
        Log.i("jerryTest", "doLogic:添加推送中 ");
        notificationSP = ContextUtils.getContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
        editor = notificationSP.edit();
    }

    /**
     * Config中是否有推送数据，对推送由启动改为注册
     */
    public void addPushService(Config config) {
        // Stopping first means a disabled or missing push config leaves the service stopped; it is
        // restarted below only when push is turned on.
        ContextUtils.getContext().stopService(new Intent(ContextUtils.getContext(), NotificationService.class));
        usePush = false;
        this.config = config;
        Log.i("PushChooseManager", "pushBean: " + "here");
        if (config.getPush() != null) {
            Config.PushBean pushBean = config.getPush();
            // When push data exists but is disabled, nothing starts and usePush stays false; the
            // local properties fallback applies only when getPush returns null.
            if (pushBean.isEnabled()) {

                // The config string is a list of key=value entries separated by semicolons, e.g.
                // "pf=a;appid=b" yields two entries.
                String[] pushConfig = pushBean.getConfig().split(";");
                Log.i("PushChooseManager", "pushBean: " + pushBean.getConfig() + "\n" + pushConfig.length);
                try {
                    for (String aPushConfig : pushConfig) {
                        Log.i("PushChooseManager", "pushConfig");
                        // Each entry splits at its first '=', so "k=a=b" stores key "k" with value
                        // "a=b". An entry without '=' makes indexOf return -1 and substring throw,
                        // which the catch absorbs; earlier pairs stay committed and the service is
                        // not started.
                        editor.putString(aPushConfig.substring(0, aPushConfig.indexOf("=")), aPushConfig.substring(aPushConfig.indexOf("=") + 1, aPushConfig.length()));
                        editor.commit();
                        Log.i("PushChooseManager", "key=" + aPushConfig.substring(0, aPushConfig.indexOf("=")));
                        Log.i("PushChooseManager", "value=" + aPushConfig.substring(aPushConfig.indexOf("=") + 1, aPushConfig.length()));
                    }

                    // The mode is compared ignoring case against one fixed name; any other mode
                    // leaves the pairs stored but usePush false, and a null mode throws into the
                    // catch below.
                    if (pushBean.getMode().equalsIgnoreCase("eltevo")) {
                        Log.i("PushChooseManager", "addPushService: " + 1);
                        ContextUtils.getContext().startService(new Intent(ContextUtils.getContext(), NotificationService.class));
                        chooseEltevoPush = true;
                        usePush = true;

                    }
                    Log.i("PushChooseManager", "addPushService: " + 2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {//如果 Config不存在推送数据 ,继续走本地推送
            Log.i("PushChooseManager", "doLogic:远端推送不存在 ");
            // Fallback path: loadProperties returns null when the asset cannot be opened, which
            // leaves push off.
            Properties properties = loadProperties(ContextUtils.getContext(), "notification.properties");
            if (properties != null) {
                String IsOpenPush = properties.getProperty("open", null);
                // Only the exact lowercase value "true" enables push; "TRUE" or a missing key
                // leaves it off. Config is still recorded above, so startRegPush also works on
                // this path.
                if (!TextUtils.isEmpty(IsOpenPush) && IsOpenPush.equals("true")) {
                    ContextUtils.getContext().startService(new Intent(ContextUtils.getContext(), NotificationService.class));
                    usePush = true;
                }
            }
        }
    }

    public void startRegPush() {//推送注册需要登陆后执行，仅在开启推送时注册
        if (config != null && usePush) {
            startReg();
        }

    }

    public void unRegPush() {

        // Builds a registration client from the stored URLs, the pf value and the current process
        // name, then calls its discard-only action. usePush is not checked here, so keys never
        // stored are passed as null.
        Log.i("PushChooseManager", "unRegPush" + notificationSP.getString(deregisterUrl, null));
        new WebPushRegist(ContextUtils.getContext(), notificationSP.getString(registerUrl, null), getAppPackageName(), notificationSP.getString(pf, null)
                , notificationSP.getString(deregisterUrl, null)).onlyDisCardUser();
    }

    private void startReg() {


        Log.d("PushChooseManager", "开始");
        // One-shot timer: the task runs once, 5000 ms later, on the timer's own thread, then
        // cancels the timer so that thread ends.
        final Timer Timer1 = new Timer();
        TimerTask task = new TimerTask() {

            public void run() {
                WebPushRegist webPushRegist = new WebPushRegist(ContextUtils.getContext(), notificationSP.getString(registerUrl, null), getAppPackageName(), notificationSP.getString(pf, null)
                        , notificationSP.getString(deregisterUrl, null));
                // The user id is the username held in app storage when the task runs, five seconds
                // after startReg, not at the moment of the call.
                webPushRegist.setUid(AppContext.getInstance().getStorage().getUsername());
                for (Map.Entry<String, ?> entry : notificationSP.getAll().entrySet()) {
                    Log.i("PushChooseManager", "run: " + "Key = " + entry.getKey() + ", Value = " + entry.getValue());

                }
                Log.i("PushChooseManager", "run: " + getAppPackageName() + registerUrl);
                Log.d("PushChooseManager", "结束");
                Timer1.cancel();
            }
        };
        Timer1.schedule(task, 5000);
    }


    //获取当前app的包名
    private String getAppPackageName() {
        // Looks for the running process whose pid equals this one and returns its name, which for
        // the main process is the package name; if none matches, the empty string is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 读取配置文件
     */
    private Properties loadProperties(Context context, String filename) {
        // Returns null, not an empty Properties, when the asset cannot be opened or read, so
        // callers treat a missing file as push off. The stream is closed in finally on both paths,
        // and close failures are ignored.
        Properties prop = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            prop.load(inputStream);
        } catch (IOException e) {
            Log.w("pushService", "can't find file: " + filename, e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return prop;
    }

    private void setUsePush(boolean open) {
        usePush = open;
    }

    private boolean getUsePush() {
        return usePush;
    }
}
