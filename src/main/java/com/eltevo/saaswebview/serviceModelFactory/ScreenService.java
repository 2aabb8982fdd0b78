/*
 * Locks the activity's screen orientation to a value named by the page, mapping orientation names
 * onto ActivityInfo constants. setOrientation parses the orientation field and applies it to the
 * current activity. When isEffectApp is true, it also stores the chosen constant in AppContext.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenService extends Service {


    /**
     * Orientation names accepted in the orientation field; each has one case in the switch of
     * setOrientation.
     */
    public static final String DEAFAULT = "default";
    public static final String UNSPECIFIED = "unspecified";
    public static final String PORTRAIT = "portrait";
    public static final String PORTRAIT_PRIMARY = "portrait-primary";
    public static final String PORTRAIT_SECONDARY = "portrait-secondary";
    public static final String LANDSCAPE = "landscape";
    public static final String LANDSCAPE_PRIMARY = "landscape-primary";
    public static final String LANDSCAPE_SECONDARY = "landscape-secondary";

    /**
     * 设置屏幕的方向
     */
    public void setOrientation(String args) throws JSONException {
        SmartBoxLog.i("screen", args);
        JSONObject jsonObject = new JSONObject(args);
        // Without an orientation field nothing changes, not even the stored app setting; the
        // context must be an Activity, or the cast below throws ClassCastException.
        if (!jsonObject.isNull("orientation")) {
            String orientation = jsonObject.getString("orientation");
            Activity activity = (Activity) getContext();
            // Fixed portrait is also the fallback: a name outside the cases, such as "upside",
            // keeps this value and locks portrait.
            int screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            SmartBoxLog.i("screen", "orientation:" + orientation);
            switch (orientation) {
                case DEAFAULT:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case PORTRAIT:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case PORTRAIT_PRIMARY:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case PORTRAIT_SECONDARY:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                // The unqualified names let the sensor choose either side, so landscape gives
                // SENSOR_LANDSCAPE, while the -primary and -secondary forms fix one side or its
                // reverse.
                case LANDSCAPE:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case LANDSCAPE_PRIMARY:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case LANDSCAPE_SECONDARY:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                // unspecified maps to SENSOR, which rotates freely with the device, rather than to
                // SCREEN_ORIENTATION_UNSPECIFIED.
                case UNSPECIFIED:
                    screenOrientaion = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    break;

            }
            activity.setRequestedOrientation(screenOrientaion);
            boolean isEffectApp = false;
            // isEffectApp defaults to false; only true records the value, and what is stored is
            // the ActivityInfo constant, not the name.
            if (!jsonObject.isNull("isEffectApp")) {
                isEffectApp = jsonObject.getBoolean("isEffectApp");
            }
            if (isEffectApp) {
                AppContext.getInstance().setOrientationSet(screenOrientaion);
            }
        }
    }

}
