/*
 * Single entry point for the app lock. It wraps fingerprint hardware checks, launches the lock
 * screen activity, and reads and writes lock settings through one SaasLockStorage. Getters rely on
 * the storage defaults of -1, false and the empty string to mean "not set", and some replace -1
 * with a fixed default. Each setting is tied to a string key, so a setter and its getter must use
 * the same key to see each other's value.
 */
package com.eltevo.saaswebview.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.eltevo.saaswebview.activity.SaasOldLockActivity;
import com.eltevo.saaswebview.fingerLock.FingerprintIdentify;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 具体的锁管理的控制类
 * 使用这个类管理所有锁的操作
 */

public class SaasLockManager {

    private static final String TAG = "lockManager";
    /**
     * Lock types stored by saveWhichLock and passed to intentLockWay. The values are not
     * consecutive, so compare against these constants rather than by order.
     */
    public static final int LOW_LEVEL = 0;
    public static final int FINGER_LEVEL = 1;
    public static final int GESTURE_LEVEL = 2;
    public static final int PASSWORD_LEVEL = 9;

    /**
     * Modes passed to intentLockWay to tell the lock screen whether to set, unlock or reset a
     * lock.
     */
    public static final int LOCK_SETTING_MODE = 88;
    public static final int LOCK_UNLOCK_MODE = 89;
    public static final int LOCK_RESETTING_MODE = 90;

    private static SaasLockManager lockManager = null;

    /**
     * Held only for other components to fetch through getStartLockListener; nothing in this class
     * invokes it.
     */
    private StartLockListener startLockListener;


    /*    指纹*/
    private FingerprintIdentify mFingerprintIdentify;
    /*    存储*/
    private SaasLockStorage saasLockStorage;

    /**
     * Double-checked lazy creation. ContextUtils must hold a context on the first call, because
     * the constructor builds the storage and the fingerprint helper from it.
     */
    public static SaasLockManager getInstance() {
        if (lockManager == null) {
            synchronized (SaasLockManager.class) {
                if (lockManager == null) {
                    lockManager = new SaasLockManager();
                }
            }
        }
        return lockManager;
    }

    private SaasLockManager() {
        saasLockStorage = new SaasLockStorage(ContextUtils.getContext());
        mFingerprintIdentify = new FingerprintIdentify(ContextUtils.getContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable throwable) {
                // Exceptions raised inside the fingerprint helper are logged here and not
                // rethrown.
                Log.i(TAG, "onCatchException: " + throwable);
            }
        });

    }

    /**
     * 判断硬件是否支持指纹识别
     *
     * @return true 支持指纹识别
     */
    public boolean checkCanUseFingerPrintHard() {
        return mFingerprintIdentify.isHardwareEnable();
    }

    /**
     * 判断当前系统是否有可用的指纹登记信息
     *
     * @return true 有登记信息 ，false 无登记信息
     */
    public boolean checkIsRegisterFingerPrint() {
        return mFingerprintIdentify.isRegisteredFingerprint();
    }

    public void startLockWithMode() {

    }

    /**
     * 锁具体跳转方式
     *
     * @param context  context
     * @param lockType 锁的状态 - > 对应{@link SaasLockManager 中的常量}
     * @param mode     锁当前的操作 -> 对应{@link SaasLockManager 中的常量}
     */
    public void intentLockWay(Context context, int lockType,
                              int mode, Bitmap bitmap) {
            // Passes the arguments straight to the activity launcher; nothing here checks that
            // lockType and mode are among the constants above.
            SaasOldLockActivity.actionIntent(context, lockType,mode,bitmap);
    }


    public void saveWhichLock(int lockType) {
        saasLockStorage.put("whichLock", lockType);
    }

    /**
     * Reads -1 when no lock type was ever saved, or after clearLock.
     */
    public int getWhichLock() {
        return saasLockStorage.getInt("whichLock");
    }

    public void saveLockPassword(String lockPassword) {
        // Goes through the hashing branch of the storage, so getLockPassword returns the stored
        // digest, not the entered text; a check must hash the input the same way before comparing.
        saasLockStorage.put("password", lockPassword, true);
    }

    public String getLockPassword() {
        return saasLockStorage.getString("password");
    }

    public void saveLockUserName(String userName) {
        // Stored under "userName"; clearLock does not remove it.
        saasLockStorage.put("userName", userName);
    }


    /**
     * 保存是否使用了指纹验证 true表示使用了
     */
    public void saveUseFingerLock(boolean isUseFinger) {
        saasLockStorage.put("use_finger_lock", isUseFinger);
    }

    public boolean getUseFingerLock() {
        return saasLockStorage.getBoolean("use_finger_lock");
    }

    /**
     * 保存是否有指纹  true有指纹
     */
    public void saveCanUseFingerPrint(boolean canUse) {
        saasLockStorage.put("can_use_finger", canUse);
    }

    public boolean getCanUseFingerPrint() {
        return saasLockStorage.getBoolean("can_use_finger");
    }


    /**
     * 锁获取最后启动时间
     */
    public long getActivityLastOnStartTime() {
        // The storage yields -1 when no time was saved, and that case becomes the current time.
        // For example, a first launch at time T returns T, so any elapsed time computed from it is
        // zero.
        long activityLastTime = saasLockStorage.getLong("getActivityLastOnStartTime");
        Date datetime = new Date();
        SmartBoxLog.i("lockTest", "getActivityLastOnStartTime datetime:" + datetime.getTime());
        if (activityLastTime == -1) {
            activityLastTime = datetime.getTime();
        }
        return activityLastTime;
    }

    public void saveQuitNormal(boolean quitNormal) {
        saasLockStorage.saveQuitNormal(quitNormal);
    }

    public boolean getQuitNormal() {
        // Reads false when no exit state was ever saved.
        return saasLockStorage.getQuitNormal();
    }

    /**
     * 存储当前的上次启动时间
     */
    public void setActivityLastOnStartTime(long time) {
        saasLockStorage.put("getActivityLastOnStartTime", time);
    }

    public void configSetWebLockTime(long time) {
        saasLockStorage.put("webLockTime", time);
    }

    public Long configGetWebLockTime() {
        // Returns -1 when unset; the value is boxed from a primitive long, so it is never null.
        return saasLockStorage.getLong("webLockTime");
    }


    /**
     * 保存验证的次数
     */
    public void saveVerifyMaxTimes(int max) {
        saasLockStorage.put("lock_verify_max_time", max);
    }

    /**
     * 获得验证最大的次数，默认 2 次
     */
    public int getVerifyMaxTimes() {
        // -1 means unset and maps to 2; any stored value, including 0, is returned as it is.
        return saasLockStorage.getInt("lock_verify_max_time") == -1 ?
                2 : saasLockStorage.getInt("lock_verify_max_time");
    }

    /**
     * 保存手势密码的点数 默认 六个
     */
    public void saveLockFigurePoint(int max) {
        saasLockStorage.put("lock_finger_point", max);
    }

    /**
     * 获得保护的手势密码格的点个数
     */
    public int getLockFigurePoint() {
        // Same pattern as getVerifyMaxTimes, with 6 points as the default.
        return saasLockStorage.getInt("lock_finger_point") == -1 ?
                6 : saasLockStorage.getInt("lock_finger_point");
    }


    /**
     * 清理SP里的锁
     */
    public void clearLock() {
        // Removes only the lock type and password keys; fingerprint flags, times, limits and the
        // user name stay. Afterwards getWhichLock reads -1 and getLockPassword reads the empty
        // string.
        ArrayList<String> tempList = new ArrayList<>();
        tempList.add("whichLock");
        tempList.add("password");
        saasLockStorage.clearSPByName(tempList);
    }


    /**
     * 各种锁状态改变时的启动
     */
    public interface StartLockListener {
        boolean onFingerprint();

        boolean onSetGestureLock();

        boolean onSetPwdLock();
    }


    public void setStartLockListener(StartLockListener listener) {
        startLockListener = listener;

    }

    public StartLockListener getStartLockListener() {
        return startLockListener;
    }

}
