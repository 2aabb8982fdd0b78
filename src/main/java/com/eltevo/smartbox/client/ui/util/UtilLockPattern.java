/*
 * Stores and checks an unlock pattern as a string in SharedPreferences. patternToString turns each
 * cell into one byte, row * 3 + column, and stringToPattern reverses it. saveLockPattern writes
 * the encoded string under a key and then notifies the listener, and checkPattern compares a drawn
 * pattern with the stored one. Clearing saves a null pattern, which encodes to the empty string
 * that checkPattern reads as no pattern set.
 */
package com.eltevo.smartbox.client.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltevo.smartbox.client.ui.LockPatternView;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * @ClassName: UtilLockPattern
 */
public class UtilLockPattern {
    /**
     * Static, so each constructor call replaces the store and context for every instance, and all
     * instances use whichever was set last.
     */
    private static SharedPreferences preference;
    private static Context mContext;
    private static final String KEY_LOCK_PWD = "lock_pwd";
    /**
     * Per instance, unlike the preferences, and called after every save, clears included.
     */
    private UtilLockPatterStateListener listener;

    public UtilLockPattern(Context context) {
        mContext = context.getApplicationContext();
        preference = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public UtilLockPattern(Context context, SharedPreferences preference) {
        this.mContext = context == null ? null : context.getApplicationContext();
        this.preference = preference;
    }

    public void setUtilLockPatterStateListener(UtilLockPatterStateListener l) {
        this.listener = l;
    }

    public interface UtilLockPatterStateListener {
        void saveLockPatterPass(String key, String pass);
    }

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Cells (0,0), (1,1) and (2,2) give bytes 0, 4 and 8; an empty list gives the same
            // empty string as null.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }

    public static List<LockPatternView.Cell> stringToPattern(String string) {
        List<LockPatternView.Cell> result = Lists.newArrayList();
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Integer division and remainder undo the encoding: byte 7 becomes row 2, column 1.
            result.add(LockPatternView.Cell.of(b / 3, b % 3));
        }
        return result;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        saveLockPattern(KEY_LOCK_PWD, pattern);
    }

    public void saveLockPattern(String key, List<LockPatternView.Cell> pattern) {
        final String pass = patternToString(pattern);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, pass);
        // commit writes synchronously before the listener runs; its success flag is not checked.
        editor.commit();
        if (listener != null) {
            listener.saveLockPatterPass(key, pass);
        }
    }

    public String getLockPaternString() {
        return getLockPaternString(KEY_LOCK_PWD);
    }

    public String getLockPaternString(String key) {
        return preference.getString(key, "");
    }

    public int checkPattern(List<LockPatternView.Cell> pattern) {
        return checkPattern(KEY_LOCK_PWD, pattern);
    }

    public int checkPattern(String key, List<LockPatternView.Cell> pattern) {
        String str = getLockPaternString(key);
        if (str == null || str.length() <= 0) {
            // -1 means nothing stored, 1 a match and 0 a mismatch; an empty drawn pattern checked
            // against a stored one gives 0.
            return -1;
        } else {
            return str.equals(patternToString(pattern)) ? 1 : 0;
        }
    }

    public void clearLock() {
        saveLockPattern(KEY_LOCK_PWD, null);
    }

    public void clearLock(String key) {
        saveLockPattern(key, null);
    }
}
