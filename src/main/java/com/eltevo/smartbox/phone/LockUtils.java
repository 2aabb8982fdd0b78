/*
 * Counts failed password attempts and blocks login, keeping the counter and timestamps in a
 * caller-named SharedPreferences file so they survive restarts. The constructor reads the attempt
 * limit, the counting window and the lock duration once, either from the app config or from
 * loginlock.properties in assets. Each lock() call records one failure through the setters, while
 * isFacilityLock, isDeblocking and getLockTime only read. The islock flag is true while login is
 * allowed and becomes false once the limit is reached.
 */
package com.eltevo.smartbox.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.smartbox.phone.common.UtilToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LockUtils {
    private final static String ALTOGETHER_ERROR_NUMBER = "allnumber";
    private final static String LOCK_ERROR_APART_DATA = "apartdata";
    private final static String LOCK_DATA = "lockdata";
    private final static String LOGIN_LOCK = "loginlock.properties";
    private SharedPreferences sharedPreferences;//获取存储信息
    private int allnumber;//总共运行的错误次数
    private Long apartdata = 0l;         //每次错误的间隔时间
    private Long lockdata = 0l;           //锁死时间
    private Context context;
    private Properties loginlockProperties;

    public LockUtils(Context context, String preprences_name) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(preprences_name, Context.MODE_PRIVATE);
        loginlockProperties = loadLoginLockProperties(context);
        data();
    }

    /**
     * With a security config, the attempt count and the window come from it, and the window is
     * used unscaled as milliseconds; only the lock time comes from the properties. Without one,
     * all three come from the properties, read as minutes times 60000. A null config leaves all
     * three at 0, and a non-numeric property makes the parse throw out of the constructor.
     */
    private void data() {
        if (AppContext.getInstance().getConfig() != null) {
            if (AppContext.getInstance().getConfig().getSecurity() != null) { //次数和间隔取自配置,锁死时间仍取自properties
                allnumber = AppContext.getInstance().getConfig().getSecurity().getMaximumLoginAttempts();
                apartdata = (long) AppContext.getInstance().getConfig().getSecurity().getLoginFailedLockTime();
                if (loginlockProperties != null) {
                    lockdata = Long.parseLong(loginlockProperties.getProperty(LOCK_DATA, "0")) * 60000l;
                }
            } else if (loginlockProperties != null) {   //配置中没有安全设置时从properties中取
                Log.i("zptest", "number:" + loginlockProperties.getProperty(ALTOGETHER_ERROR_NUMBER));
                allnumber = Integer.parseInt(loginlockProperties.getProperty(ALTOGETHER_ERROR_NUMBER, "0"));
                apartdata = Long.parseLong(loginlockProperties.getProperty(LOCK_ERROR_APART_DATA, "0")) * 60000l;
                lockdata = Long.parseLong(loginlockProperties.getProperty(LOCK_DATA, "0")) * 60000l;
            }
        }
    }


    //获取错误次数
    public int getPwdErrorTime() {
        return sharedPreferences.getInt("countLockTime", 0);
    }

    //记录错误次数
    public void setPwdErrorTime(int time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("countLockTime", time);
        editor.commit();
    }

    //获取输入密码错误时候时间
    public Long getWaitTime() {
        return sharedPreferences.getLong("waitTime", 0);
    }

    //设置输入密码错误时候的时间
    public void setWaitTime(Long waittime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("waitTime", waittime);
        editor.commit();
    }

    //获取密码错误的最开始时间
    public Long getOneWaitTime() {
        return sharedPreferences.getLong("onewaitTime", 0);
    }

    //设置密码错误的最开始时间
    public void setOneWaitTime(Long waittime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("onewaitTime", waittime);
        editor.commit();
    }


    //判断是否锁定
    public boolean getislock() {
        // Defaults to true, so a fresh file reports login as allowed.
        return sharedPreferences.getBoolean("islock", true);
    }

    //设置锁定
    public void setislock(Boolean islock) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("islock", islock);
        editor.commit();
    }

    //清楚锁定
    public void lockEliminate() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("waitTime", 0l);
        editor.putLong("onewaitTime", 0l);
        editor.putInt("countLockTime", 0);
        editor.putBoolean("islock", true);
        editor.commit();
    }

    //错误密码计数以及锁定操作
    public void lock() {
        int count = getPwdErrorTime();
        Log.i("zptest", "error:" + count);
        Long OneWaitTime = getOneWaitTime();
        //每次会从这里开始联系错误的情况进行一个时间的比对（间隔已过而未锁定时重新计数）
        if (count == 0 || (count < allnumber && System.currentTimeMillis() - OneWaitTime >= apartdata)) {
            count = 0;
            setOneWaitTime(System.currentTimeMillis());
            OneWaitTime = getOneWaitTime();
        }

        // Inside the window each call adds one to count. With allnumber 3, the calls toast 2 and
        // then 1 remaining chances, and the third call sets islock to false. Once count equals
        // allnumber, or allnumber is 0, the else branch runs instead.
        if (count < allnumber && (System.currentTimeMillis() - OneWaitTime < apartdata)) {
            if (count < (allnumber - 1)) {
                UtilToast.show("用户名密码错误,还剩" + (allnumber - count - 1) + "机会");
                count++;
                setPwdErrorTime(count);
                setWaitTime(System.currentTimeMillis());
                setislock(true);
            } else {
                UtilToast.show("登录失败超过" + allnumber + "次机会，设备已锁");
                count++;
                setPwdErrorTime(count);
                setWaitTime(System.currentTimeMillis());
                setislock(false);
            }
        } else {
            // Here the lock duration is measured from the first failure of the window
            // (onewaitTime). When it has passed, all state is cleared with lockEliminate;
            // otherwise login stays blocked.
            if (System.currentTimeMillis() - OneWaitTime > lockdata) {
                UtilToast.show("登录失败超过" + allnumber + "次，设备暂时锁定");
                lockEliminate();
            } else {
                setislock(false);
            }
        }
    }

    //获取是否锁死
    public boolean isFacilityLock() {
        return getislock();
    }

    /**
     * Returns null when the asset cannot be opened or parsed; data() checks for null before
     * reading it.
     */
    private Properties loadLoginLockProperties(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(LOGIN_LOCK);
            Properties prop = new Properties();
            prop.load(is);
            try {
                is.close();
            } catch (Exception ex) {
            }
            return prop;
        } catch (IOException e) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            return null;
        }
    }

    //获取是否可以解锁
    public boolean isDeblocking() {
        Log.i("jerryTest", "isDeblocking: " + System.currentTimeMillis() + "\n" + getWaitTime() + "\n" + lockdata + "\n" + getLockTime());
        // Measured from the most recent failure (waitTime), not from the first failure that lock()
        // uses.
        return System.currentTimeMillis() - getWaitTime() >= lockdata;
    }

    public int getLockTime() {
        // Seconds left until isDeblocking turns true. For example, lockdata 300000 with the last
        // failure 60 s ago gives (300000 - 60000) / 1000 = 240, and the result goes negative after
        // that point.
        return (int) ((lockdata - (System.currentTimeMillis() - getWaitTime())) / 1000);
    }
}
