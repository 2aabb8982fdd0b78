/*
 * Typed wrapper over one private SharedPreferences file that holds all lock settings. Each put
 * overload opens an editor, writes one value and commits synchronously. Each getter returns a
 * fixed default when its key is absent: -1 for int and long, false for boolean, the empty string
 * for String. SaasLockManager uses those defaults to detect unset values.
 */
package com.eltevo.saaswebview.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.eltevo.saaswebview.utiletool.otherUtils.MD5;

import java.util.ArrayList;

/**
 * saasLock的SharePreference存储
 * 注意这里的SharePreference属于相对独立存储
 */

public class SaasLockStorage {

    private static final String SP_LCOK = "Saas_All_lock";
    private Context context;
    private SharedPreferences mLockSp;

    public SaasLockStorage(Context context) {
        // Keeps the application context, so this long-lived object does not hold on to a passed-in
        // activity.
        this.context = context.getApplicationContext();
        mLockSp = this.context.getSharedPreferences(SP_LCOK, Context.MODE_PRIVATE);
    }

    public void put(@NonNull String key, @NonNull String values, boolean needEncryption) {
        SharedPreferences.Editor editor = mLockSp.edit();
        if (needEncryption) {
            // With encryption, only the result of MD5.getMD5 is stored and the log leaves the
            // value out; the raw value is not kept.
            editor.putString(key, MD5.getMD5(values));
            Log.i(SP_LCOK, "存储的key是：" + key + "    存储的value经过MD5加密");
        } else {
            editor.putString(key, values);
            Log.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + values);
        }
        editor.commit();
    }

    public void put(@NonNull String key, @NonNull String values) {
        put(key, values, false);
    }

    public String getString(String key) {
        Log.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getString(key, ""));
        // An absent key returns the empty string, never null.
        return mLockSp.getString(key, "");
    }

    public void put(@NonNull String key, @NonNull int values) {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putInt(key, values);
        Log.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + values);
        editor.commit();
    }

    public int getInt(String key) {
        Log.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getInt(key, -1));
        return mLockSp.getInt(key, -1);
    }

    public void put(@NonNull String key, @NonNull long values) {
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putLong(key, values);
        Log.i(SP_LCOK, "存储的key是：" + key + "    存储的value是：" + values);
        editor.commit();
    }

    public long getLong(String key) {
        Log.i(SP_LCOK, "取SP的key是：" + key + "    存储的value是：" + mLockSp.getLong(key, -1));
        return mLockSp.getLong(key, -1);
    }

    public void saveQuitNormal(@NonNull boolean quitNromal) {
        // Uses the fixed "quitNormal" key; getQuitNormal reads false until this is first written.
        mLockSp.edit().putBoolean("quitNormal", quitNromal).commit();
    }

    public boolean getQuitNormal() {
        return mLockSp.getBoolean("quitNormal", false);
    }

    public void put(@NonNull String key, @NonNull boolean values) {
        Log.i("lockTest", "存储的key是：" + key + "    存储的value是：" + values);
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        Log.i("lockTest", "取SP的key是：" + key + "    存储的value是：" + mLockSp.getBoolean(key, false));
        return mLockSp.getBoolean(key, false);
    }

    public void clearSPByName(ArrayList<String> spNames) {
        // All removals share one editor and one commit, so the listed keys go together; names not
        // present are ignored.
        SharedPreferences.Editor editor = mLockSp.edit();
        for (String str : spNames) {
            editor.remove(str);
        }
        editor.commit();
    }

    /**
     * 切记谨慎操作
     */
    public void clearAll() {
        // Removes every key in this file, including the password, times and flags, unlike
        // clearSPByName.
        SharedPreferences.Editor editor = mLockSp.edit();
        editor.clear();
        editor.commit();
    }
}
