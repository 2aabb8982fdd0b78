/*
 * Looks up the icon resource id of an installed package whose name is passed in, and falls back to
 * this app's launcher drawable when the name is null or the lookup fails.
 */
package com.eltevo.saaswebview.utiletool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eltevo.saaswebview.R;

/**
 * 桌面入口应用图标获取类，已知应用包名，获取应用的对应图标
 * */

public class GetIconUtil {
    public static int getAppIcon(Context context,String imageUri) {
        int R_ID = R.drawable.ic_launcher;
        if (imageUri != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // Throws when no such package is installed; the id in ai.icon belongs to that
                // package's resources, not this app's.
                ApplicationInfo ai = pm.getApplicationInfo(imageUri, 0);
                R_ID = ai.icon;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return R_ID;
    }
}
