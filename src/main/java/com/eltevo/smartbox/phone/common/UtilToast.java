/*
 * Shows toasts on the application context, from text or a string resource id, with either a fixed
 * duration argument of 2000 or one given by the caller.
 */
package com.eltevo.smartbox.phone.common;

import android.widget.Toast;

import com.eltevo.smartbox.phone.PhoneApplication;

public class UtilToast {
    public static void show(String text) {
        Toast.makeText(PhoneApplication.getDefault(), text, 2000).show();
    }

    public static void show(int resouresid) {
        Toast.makeText(PhoneApplication.getDefault(), resouresid, 2000).show();
    }

    /**
     * t goes straight to Toast.makeText as its duration argument.
     */
    public static void show(String text, int t) {
        Toast.makeText(PhoneApplication.getDefault(), text, t).show();
    }

    public static void show(int rouresid, int t) {
        Toast.makeText(PhoneApplication.getDefault(), rouresid, t).show();
    }
}
