/*
 * Wraps one private SharedPreferences file named SP_LOCK and offers typed put/get pairs for
 * strings, ints, longs and booleans, plus bulk removal. Each write opens its own editor and calls
 * commit, so every put is written synchronously before it returns. Reads fall back to fixed
 * defaults when a key is absent: an empty string, -1 for int and long, and false for boolean. A
 * caller therefore cannot tell an absent key from a stored default.
 */
package com.eltevo.smartbox.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

import java.util.ArrayList;

/**
 * 将锁相关的信息保存到SP中
 *
 */
public class LockStorage {
    private static final String SP_LCOK = "SP_LOCK";
    private Context context;
    private SharedPreferences mLockSp;

    public LockStorage(Context context) {
        // Keeps the application context, so the instance does not hold on to an Activity that was
        // passed in.
        this.context = context.getApplicationContext();
        mLockSp = this.context.getSharedPreferences(SP_LCOK, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串到锁文件中
     *
     * @param needMD5 为true则将其加入MD5加密,为false则不加密
     */
    public void put(String key, String value, boolean needMD5) {
        SharedPreferences.Editor editor = mLockSp.edit();
        // With needMD5 the stored value is the MD5 digest, so getString later returns the digest
        // and never the original text; to compare, hash the candidate the same way.
        if (needMD5) {
            editor.putString(key, MD5.getMD5(value));
            SmartBoxLog.i(SP_LCOK, "存储的key是：" + key + "    存储的经过MD5加密的value是：" + MD5.getMD5(value));
        } else {
            editor.putString(key, value);
            SmartBoxLog.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + value);
        }
        editor.commit();
    }

    /**
     * 根据value类型来存储
     */
    public void put(@android.support.annotation.NonNull String key, @android.support.annotation.NonNull String value) {
        // Stores the value as plain text; this is the same as put(key, value, false).
        put(key, value, false);
    }

    /**
     * 根据value类型取出相应key所存储的值
     */
    public String getString(String key) {
        SmartBoxLog.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getString(key, ""));
        return mLockSp.getString(key, "");
    }

    /**
     * 根据value类型来存储
     */
    public void put
    (@android.support.annotation.NonNull String key, @android.support.annotation.NonNull int value) {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putInt(key, value);
        SmartBoxLog.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + value);
        editor.commit();
    }

    /**
     * 根据value类型取出相应key所存储的值
     */
    public int getInt(String key) {
        SmartBoxLog.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getInt(key, -1));
        return mLockSp.getInt(key, -1);
    }

    /**
     * 根据value类型来存储
     */
    public void put
    (@android.support.annotation.NonNull String key, @android.support.annotation.NonNull long value) {

        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putLong(key, value);
        SmartBoxLog.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + value);
        editor.commit();
    }

    /**
     * 根据value类型取出相应key所存储的值
     */
    public long getLong(String key) {
        SmartBoxLog.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getLong(key, -1));
        return mLockSp.getLong(key, -1);
    }

    /**
     * 根据value类型来存储
     */
    public void put
    (@android.support.annotation.NonNull String key, @android.support.annotation.NonNull boolean value) {
        // Boolean reads and writes are logged under the lockTest tag rather than SP_LOCK.
        SmartBoxLog.i("lockTest", "存储的key是：" + key + "    存储的value是：" + value);
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 根据value类型取出相应key所存储的值
     */
    public boolean getBoolean(String key) {
        SmartBoxLog.i("lockTest", "取SP的key是：" + key + "    存储的value是：" + mLockSp.getBoolean(key, false));
        return mLockSp.getBoolean(key, false);
    }

    /**
     * 根据名字清除SP
     */
    public void clearSPByName(ArrayList<String> spArrayList) {

        // All names are removed through one editor and written by a single commit; names that are
        // not present are simply ignored.
        SharedPreferences.Editor editor = mLockSp.edit();
        for (String name : spArrayList) {
            editor.remove(name);
        }
        editor.commit();
    }

    /**
     * 清除SP中所有的内容
     */
    public void clearAll() {
        SharedPreferences.Editor editor = mLockSp.edit();
        // Empties only the SP_LOCK file; preferences in other files are untouched.
        editor.clear();
        editor.commit();
    }
}
