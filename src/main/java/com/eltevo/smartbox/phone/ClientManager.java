/*
 * Runs the app-lock timer for a logged-in session and passes client-service results on to
 * registered listeners. The callback is installed on the application service in the constructor;
 * it starts the timer on login and cancels it on logout. setActivity must supply an Activity
 * first, because startTimer returns without one. The timer is a repeating one-second RTC_WAKEUP
 * alarm, and its broadcast refreshes the last-active time while this app's task is on top. When an
 * activity starts, the callback compares the time elapsed since that refresh with the lock time
 * and opens the gesture unlock screen once the lock time is reached.
 */
package com.eltevo.smartbox.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.client.ClientConstant;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;
import com.eltevo.smartbox.service.ClientException;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.aidl.ServiceManagerImpl;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ClientManager {
    /**
     * Intent extra key that carries the numeric auth code from an auth-failure error when the
     * activity is relaunched.
     */
    public static final String INTENT_KEY_USER_AUTH = "eltevo.user.auth";
    private SBClient client;

    public static final String LOCK_ALARM = "com.lock.alarm";

    /**
     * Receiver for LOCK_ALARM broadcasts; startTimer replaces it with a fresh instance on every
     * call.
     */
    private BroadcastReceiver timeReceiver = new MyBroadcastReceiver();

    /**
     * Static, so every instance shares it; non-null means an alarm is scheduled, and cancelAlarm
     * uses that as its signal to cancel and unregister.
     */
    public static AlarmManager mAlarmManager = null; // 全局静态变量

    /**
     * Broadcast PendingIntent for LOCK_ALARM, kept so cancelAlarm can cancel the same alarm it
     * scheduled.
     */
    public static PendingIntent pi;


    /**
     * Copy-on-write set: dispatch iterates a snapshot, so a listener can add or remove itself
     * during a callback, and adding the same listener twice keeps one entry in insertion order.
     */
    private Set<ClientListener> listeners = new CopyOnWriteArraySet<ClientListener>();

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Any running alarm is cancelled before the new activity is stored, since cancelAlarm
     * unregisters the receiver from the current activity. The task id captured here is the one
     * isCurrentApp later compares against. If both the client and the service report login,
     * startTimer runs twice; the second call cancels and reschedules the first alarm, leaving one.
     */
    public void setActivity(Activity activity) {
        if (client.isLogin() || ApplicationServiceImpl.isLogin()) {
            cancelAlarm();
        }
        this.activity = activity;
        myTaskId = getCurrentActivity(activity);
        if (client.isLogin()) {
            startTimer("init ClientManager");
        }
        if (ApplicationServiceImpl.isLogin()) {
            startTimer("init ClientManager");
        }
    }

    public void addListener(ClientListener l)
    {
        listeners.add(l);
    }

    public void removeListener(ClientListener l)
    {
        listeners.remove(l);
    }

    /**
     * Fires once a second while the alarm runs and only acts when a lock password is set, meaning
     * neither empty nor the MD5 of an empty string. While this app's task is on top it resets the
     * last-active time, so elapsed time only grows while the app is in the background. The
     * background branch calls toLockActivity without display, which shows no lock.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != activity) {
                String action = intent.getAction();
                if (action.equals(LOCK_ALARM) || action == LOCK_ALARM) {
                    final SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
                    if (!"".equals(LockSettingManager.getLockSettingInstance().getLockPassword()) && !MD5.getMD5("").equals(LockSettingManager.getLockSettingInstance().getLockPassword())) {
                        if (isCurrentApp(activity)) {
                            settingManager.setActivityLastOnStartTime(new Date().getTime());
                        } else {
                            toLockActivity(settingManager, false);
                        }
                    }
                }
            }
        }
    }


    /**
     * ApplicationServiceImpl is a field initializer, which runs before this body, so the callback
     * can be installed here.
     */
    public ClientManager(SBClient client) {
        this.client = client;
        ApplicationServiceImpl.setClientCallback(callback);
    }
    /**
     * Acts only when an alarm is scheduled, then clears the static manager so a repeat call does
     * nothing. The unregister is caught because the receiver may not be registered on this
     * activity.
     */
    private void cancelAlarm() {
        if (mAlarmManager != null) {
            mAlarmManager.cancel(pi);
            mAlarmManager = null;
            try {
                if (null != activity)
                    activity.unregisterReceiver(timeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以触发广播的方式启动解锁定时器
     */
    public void startTimer(String add) { // 开始计时(应用锁)
        // Cancelling first keeps at most one repeating alarm and one registered receiver.
        cancelAlarm();
        // Without an activity no receiver can be registered, so no timer starts.
        if (activity==null){
            return;
        }
        SmartBoxLog.i("txc","startTimer ====================="+add);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOCK_ALARM);
        timeReceiver = new MyBroadcastReceiver();
        try {
            activity.unregisterReceiver(timeReceiver);// 接收器未注册时会抛出异常
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.registerReceiver(timeReceiver, intentFilter);

        SmartBoxLog.i("xlftest", "start!!! , locktime:" + lockTime);
        // The lock time comes from settings unless the web configuration has a security section,
        // whose screen timeout then takes precedence.
        lockTime = PhoneApplication.getInstance().getSettingManager().getCurrentLockTime();

        if (AppContext.getInstance().getConfig() != null && AppContext.getInstance().getConfig().getSecurity() != null) {
            lockTime = AppContext.getInstance().getConfig().getSecurity().getScreenTimeout();
        }


        Intent intent = new Intent(LOCK_ALARM);
        pi = PendingIntent.getBroadcast(activity, 0, intent, 0);

        mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // The first broadcast is due immediately, and RTC_WAKEUP wakes the device for each one.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, pi);// 1秒进行一次广播
    }

    /**
     * Threshold compared with a millisecond difference in toLockActivity; -1 marks it unset, which
     * makes toLockActivity reload it from settings.
     */
    private int lockTime;
    /**
     * Id of the top task when setActivity ran; it is the reference value for isCurrentApp.
     */
    private int myTaskId;
    /**
     * True when the current top task is the one recorded in setActivity; the top task is read
     * through the activity field.
     */
    private boolean isCurrentApp(Activity context) {
        int taskId = getCurrentActivity(activity);
        return taskId == myTaskId;
    }

    /**
     * getRunningTasks(1) returns at most the topmost task; that task's id is returned, or -1 when
     * the system returns null.
     */
    private int getCurrentActivity(Activity context) {
        int id;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti;
        rti = am.getRunningTasks(1);

        if (rti != null) {
            ActivityManager.RunningTaskInfo runningInfo = rti.get(0);
            id = runningInfo.id;
        } else {
            id = -1;
        }
        return id;
    }

    /**
     * Elapsed time is now minus the last-active time. Example: last active at 1,000,000, now
     * 1,045,000 and lockTime 30000 give 45000 >= 30000. With needDisplay, the gesture unlock
     * screen then opens over a blurred snapshot of the activity, and the alarm stops until login
     * or setActivity starts it again. With needDisplay false nothing is shown.
     */
    private void toLockActivity(final SettingManager settingManager, boolean needDisplay) {
        long offsetTime;
        //当不设置密码的时候默认不加锁
        offsetTime = new Date().getTime() - settingManager.getActivityLastOnStartTime();
        if (!"".equals(LockSettingManager.getLockSettingInstance().getLockPassword()) && !MD5.getMD5("").equals(LockSettingManager.getLockSettingInstance().getLockPassword())) {
            if (lockTime == -1) {
                lockTime = settingManager.getCurrentLockTime();
            }
            if (AppContext.getInstance().getConfig() != null && AppContext.getInstance().getConfig().getSecurity() != null) {
                lockTime = AppContext.getInstance().getConfig().getSecurity().getScreenTimeout();
            }
            if (offsetTime >= lockTime) {
                if (needDisplay) {
                    SmartBoxLog.i("txc", "needDisplay=:" + needDisplay);
                    //unlock LockActivity
                    Bitmap blurBitmap = BlurUtils.getInstance().getBlurPic(activity);
                    LockSettingManager.getLockSettingInstance().intentLockWay(activity, LockWay.GESTURE, LockConstant.UNLOCK_MODE, blurBitmap);
                    cancelAlarm();
                }
            }
        } else {
            lockTime = -1;
            settingManager.setActivityLastOnStartTime(new Date().getTime());
        }
    }

    /**
     * Installed on the application service; the login and logout results it receives start and
     * stop the lock timer.
     */
    private ClientCallback callback = new ClientCallback() {
        @Override
        public void onResult(int action) {
            // The try wraps the whole loop, so a throwing listener skips the listeners after it,
            // but the timer handling below still runs.
            try {
                for (ClientListener l: listeners)
                {
                    l.onResult(action);
                }
            } catch (Exception e) {
                Log.e("logintest", "", e);
            }
            if (action == ClientConstant.CLIENT_STATUS_LOGINED) {
                SmartBoxLog.i("txc", "startTimer();=======;{");
                startTimer("ClientConstant");
            } else if (action == ClientConstant.CLIENT_STATUS_UNLOGIN) {
                SmartBoxLog.i("txc", "timer.cancel();===========;{");
                cancelAlarm();
            }


        }

        @Override
        public void onError(int code, String msg, String extra) {
            for (ClientListener l: listeners)
            {
                l.onError(code, msg, extra);
            }
            // On auth failure the activity is relaunched only if the top task's base activity
            // belongs to this app. CLEAR_TOP brings an existing instance forward. extra must parse
            // as a decimal integer, or parseInt throws NumberFormatException.
            if (code == ClientException.ERROR_AUTH_FAILED) {
                if (activity != null) {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    String packageName = am.getRunningTasks(1).get(0).baseActivity.getPackageName();
                    if (packageName.equalsIgnoreCase(activity.getApplicationInfo().packageName)) {

                        Intent intent = new Intent(activity, activity.getClass());
                        intent.putExtra(INTENT_KEY_USER_AUTH, Integer.parseInt(extra));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public boolean onActivityStart() {
            boolean b = true;
            if (activity != null) {
                SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();

                if (settingManager.isUseLock()) {
                    toLockActivity(settingManager, true);
                }
                b = false;
            }
            return b;
        }
    };
    /**
     * Service taken from the ServiceManagerImpl singleton; it is asked for login state and holds
     * the callback.
     */
    private ApplicationService ApplicationServiceImpl = ServiceManagerImpl.Instance().getApplicationService();
    /**
     * Receives each onResult and onError the callback passes on, in the order the listeners were
     * added.
     */
    public interface ClientListener {
        void onResult(int action);
        void onError(int code, String msg, String extra);
    }

}
