/*
 * Thin wrapper over the private SharedPreferences file "saas_new_lock", with typed put and get
 * pairs. Every write is saved with commit(). Getters fall back to fixed defaults: "" for strings,
 * -1 for int and long, and false for booleans. A caller therefore cannot tell an unset key from a
 * stored default. Most reads and writes log the key and the value.
 */
package com.eltevo.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.eltevo.saaswebview.utiletool.otherUtils.MD5;

import java.util.ArrayList;

public class SaasLockStorage {
    public SharedPreferences mLockSp;
    private static final String TAG = "SaasLockStorage";
    //封装SharedPreferences存的锁，锁专用，不能用于存其他地方的东西
    public SaasLockStorage(Context context) {
        // The application context is used, so keeping this wrapper does not hold on to an
        // activity.
        mLockSp = context.getApplicationContext().getSharedPreferences("saas_new_lock", Context.MODE_PRIVATE);
    }
    /**
     * 存放字符串））））需要MD5加密
     */
    public void put(String key, String value,boolean isMD5) {
        SharedPreferences.Editor editor = mLockSp.edit();
        if(isMD5){
            // Only the hash is stored, and this log line leaves out the value, unlike the plain
            // branch.
            editor.putString(key, MD5.getMD5(value)); //MD5加密方法
            Log.i(TAG,"存储的key是：" + key);
        }else{
            editor.putString(key, value);
            Log.i(TAG,"存储的key是：" + key + "    存储的value是：" + value);
        }
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }
        /**
         * 存放字符串
         */
    public void put(@NonNull String key, @NonNull String value) {
        put(key,value,false);
    }
    /**
     * 获取字符串数据
     */
    public String getString(String key) {
        // The preference is read twice, once for the log and once for the return value.
        Log.i(TAG,"取SP的key是："+key + "    存储的value是：" + mLockSp.getString(key, ""));
        return mLockSp.getString(key, "");
    }
    /**
     * 存放整形
     *
     */
    public void put(@NonNull String key, @NonNull int value) {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putInt(key, value);
        Log.i(TAG,"存储的key是：" + key + "    存储的value是：" + value);
        editor.commit();
    }
    /**
     * 获取整形数据
     */
    public int getInt(String key) {
        Log.i(TAG,"取SP的key是："+key + "    存储的value是：" + mLockSp.getInt(key, -1));
        return mLockSp.getInt(key, -1);
    }
    /**
     * 存放长整型
     */
    public void put(@NonNull String key, @NonNull long value) {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putLong(key, value);
        Log.i(TAG,"存储的key是：" + key + "    存储的value是：" + value);
        editor.commit();
    }
    /**
     * 获取长整型数据
     */
    public long getLong(String key) {
        Log.i(TAG,"取SP的key是："+key + "    存储的value是：" + mLockSp.getLong(key, -1));
        return mLockSp.getLong(key, -1);
    }
    /**
     * 存放是否正常退出
     */
    public void saveQuitNormal(@NonNull String key, @NonNull boolean value) {
        // Same as put(key, boolean) but without logging. SaasLockManager stores its quit flag
        // through put and getBoolean instead of this method.
        mLockSp.edit().putBoolean(key,value).commit();
    }
    /**
     * 获取是否正常退出
     */
    public boolean getQuitNormal(String key) {
        return mLockSp.getBoolean(key,false);
    }
    /**
     * 存放布尔值
     *
     */
    public void put(@NonNull String key, @NonNull boolean value) {
        Log.i(TAG,"存储的key是：" + key + "    存储的value是：" + value);
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * 获取布尔值数据
     */
    public boolean getBoolean(String key) {
        Log.i(TAG,"取SP的key是："+key + "    存储的value是：" + mLockSp.getBoolean(key, false));
        return mLockSp.getBoolean(key, false);
    }

    /**
     * 清楚所有数据
     */
    public void clearAll() {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * 根据key删除存储数据
     */
    public void clearSPByName(ArrayList<String> keyList){
        // All listed keys are removed in a single commit; keys that are absent are ignored, and an
        // empty list commits no change.
        SharedPreferences.Editor editor = mLockSp.edit();
        for (String key:keyList){
            editor.remove(key);
        }
        editor.commit();
    }

}
