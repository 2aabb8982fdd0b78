/*
 * Keeps lock settings in the private SharedPreferences file "lock": the unlock password as an MD5
 * digest, a uid, a need-lock flag and a complete-exit flag. The login URL comes from
 * PropertiesUtil instead. Every setter commits synchronously, so the value is on disk when the
 * call returns, and cleanLock clears the whole file, putting all of these back to their defaults.
 */
package com.eltevo.saaswebview.dataInfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevo.saaswebview.storage.PropertiesUtil;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;

/**
 * 对设置锁的数据进行管理
 */
public class SettingManager {
    private static final String SHARED_DATA_SETTING = "lock";
    private static final String SHARED_DATA_LOCK_PASSWORD = "lock.password";
    private static final String SHARED_DATA_NEED_LOCK = "need.lock";
    private static final String SHARED_DATA_LOCK_UID = "lock.uid";
    private static final String SHARED_DATA_NEED_PROGRESSBAR = "need.progressbar";//是否需要进度条

    private static final String PROPERTY_LOADING_NEED_PROGRESSBAR="isNeedProgressBar";//加载动画不使用进度条

    private static final String SHARED_DATA_ISBACKGROUND = "is.complete.exit";//app后台的时候是否清空
    private SharedPreferences sharedPreferences;
    private Context context;
    private PropertiesUtil propertiesUtil;

    public SettingManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SHARED_DATA_SETTING, context.MODE_PRIVATE);
        propertiesUtil=new PropertiesUtil(context);
    }

    /**
     * 获取文字解锁的密码
     */
    public String getLockPassword() {
        // Returns the stored MD5 digest, not the plain password, so a typed entry must be hashed
        // with MD5.getMD5 before comparing; "" means no password has been set.
        return sharedPreferences.getString(SHARED_DATA_LOCK_PASSWORD, "");
    }

    /**
     * 设置文字解锁的密码
     */
    public void setLockPassword(String lockPassword) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Hashed before storing, so the plain text cannot be read back from preferences.
        editor.putString(SHARED_DATA_LOCK_PASSWORD, MD5.getMD5(lockPassword));
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    /**
     * 获取文字解锁的uid
     */
    public String getLockUid() {
        return sharedPreferences.getString(SHARED_DATA_LOCK_UID, "");
    }

    /**
     * 设置解锁的uid
     */
    public void setLockUid(String uid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_DATA_LOCK_UID, uid);
        editor.commit();
    }

    /**
     * 是否需要解锁
     */
    public boolean getNeedLock() {
        return sharedPreferences.getBoolean(SHARED_DATA_NEED_LOCK, false);
    }

    /**
     * 设置是否需要解锁
     */
    public void setNeedLock(boolean isLock) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_DATA_NEED_LOCK, isLock);
        editor.commit();
    }

    /**
     * 清空缓存的信息
     */
    public void cleanLock() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in "lock", including the uid and the complete-exit flag, not just the
        // password.
        editor.clear();
        editor.commit();
    }

    /**
     * 设置app从后台回来以后是否需要全部重新加载
     */
    public void setIsCompleteExit(boolean isComPleteExit) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_DATA_ISBACKGROUND, isComPleteExit);
        editor.commit();
    }

    /**
     * 获取app从后台回来以后是否需要全部重新加载
     */
    public boolean getIsCompleteExit() {
        // False when never set, and false again after cleanLock.
        return sharedPreferences.getBoolean(SHARED_DATA_ISBACKGROUND, false);
    }

    public String getLoginUrl() {
       // Read from PropertiesUtil rather than SharedPreferences, so cleanLock does not affect it.
       return propertiesUtil.getLoginUrl();
    }
}
