/*
 * Reads the default display's pixel size and density once at class load, and converts between
 * pixels and density-independent pixels.
 */
package com.eltevo.smartbox.phone.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.eltevo.smartbox.phone.PhoneApplication;

public class UtilDimen {
    /**
     * Only set at class load, so they stay at the first reading after rotation.
     */
    public static int screenWidthPixels;
    public static int screenHeightPixels;
    private static float density;
    static {
        WindowManager wm = (WindowManager) PhoneApplication.getDefault()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        screenWidthPixels = metric.widthPixels;
        screenHeightPixels = metric.heightPixels;
        density = metric.density;
    }

    public static float px2dp(int px) {
        return px / density;
    }

    /**
     * The cast truncates toward zero: 10.5 dp at density 1.5 is 15.75, returned as 15.
     */
    public static int dp2px(float dp) {
        return (int) (density * dp);
    }
}
