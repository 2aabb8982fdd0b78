/*
 * Process-wide singleton that maps each lock setting onto a fixed key in SaasLockStorage: the
 * password-lock flag, the gesture-lock flag and hashed gesture password, the fingerprint flag, the
 * leave time and the normal-quit flag. Getters return the storage defaults when nothing was saved:
 * false for flags, "" for the gesture password and -1 for the leave time.
 */
package com.eltevo.lock;

import com.eltevo.saaswebview.context.AppContext;

public class SaasLockManager {
    private static SaasLockManager lockManager;
    private SaasLockStorage lockSp;

    private SaasLockManager (){
        // The storage is built from AppContext on the first getInstance call, so AppContext must
        // already hold a context by then.
        lockSp = new SaasLockStorage(AppContext.getInstance().getContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SaasLockManager getInstance(){
       if (lockManager == null) {
           lockManager = new SaasLockManager();
       }
       return lockManager;
    }

    //用户是否使用密码锁 true为使用，false为不使用
    public void saveUsePsd (boolean isUse){
        lockSp.put("use_lock",isUse);
    }
    public boolean getUsePSd(){
        return lockSp.getBoolean("use_lock");
    }

    // 用户是否使用手势密码
    public void saveUseGestureLock (boolean isUse){
        lockSp.put("use.gesture.lock",isUse);
    }
    public boolean getUseGestureLock(){
        return lockSp.getBoolean("use.gesture.lock");
    }

    //保存手势密码-经过MD5加密
    public void saveGesturePsdWithMD5 (String isUseMD5){
        // Only MD5.getMD5 of the argument is stored, so a check must hash the entered gesture the
        // same way before comparing it with getGesturePsdWithMD5.
        lockSp.put("gesture_psd",isUseMD5,true);
    }
    public String getGesturePsdWithMD5(){
        return lockSp.getString("gesture_psd");
    }

    //是否使用指纹锁
    public void saveUseFingerPrint (boolean isUse){
        lockSp.put("use.finger.lock",isUse);
    }
    public boolean getUseFingerPrint(){
        return lockSp.getBoolean("use.finger.lock");
    }

    //清空全部的锁的sp
    public void cleanAllLockSP(){
        // Wipes the whole preference file, so the leave time and quit flag are lost along with the
        // lock settings.
        lockSp.clearAll();
    }

    //记录APP退出的时间点
    public void saveLeaveTime (long leaveTime){
        lockSp.put("leaveTime",leaveTime);
    }
    public long getLeaveTime(){
        return lockSp.getLong("leaveTime");
    }

    //app是正常退出还是异常退出
    public void saveQuitNormal(boolean isQuitNormal){
        lockSp.put("quitNormal",isQuitNormal);
    }
    public boolean getQuitNormal(){
        return lockSp.getBoolean("quitNormal");
    }

}
