/*
 * Reads and saves per-app push settings in private preferences, one boolean per app name. Reading
 * builds a Condition for each app that supports notifications and defaults missing entries to on.
 * Writing stores whatever conditions it is given.
 */
package com.eltevo.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevo.notification.aidl.Condition;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-plugin push filter: one Condition per plugin app that supports notifications, in the order
 * of PackageHelper's app names, kept in the preferences "notification_filter" (pushes on by default).
 */
public class NotificationClient {
    private final SharedPreferences sp;

    public NotificationClient(Context context) {
        sp = context.getSharedPreferences("notification_filter", Context.MODE_PRIVATE);
    }

    public Condition[] getFilerConditionInfo() {
        List<Condition> conditions = new ArrayList<>();
        for (String appName : PackageHelper.getAppNames()) {
            PackageApp app = PackageHelper.getPackageApp(appName);
            // Apps that do not support notifications get no Condition, so the array can be shorter
            // than the app list.
            if (app.isSupportNotify()) {
                // The app name is the preference key; an app never saved yet reads as true.
                conditions.add(new Condition(app.getAppName(), sp.getBoolean(app.getAppName(), true)));
            }
        }
        return conditions.toArray(new Condition[conditions.size()]);
    }

    public void setFilerConditionInfo(Condition[] conditions) {
        SharedPreferences.Editor editor = sp.edit();
        for (Condition condition : conditions) {
            // Every given condition is written, including names outside the current app list.
            editor.putBoolean(condition.getAppName(), condition.isAppStatus());
        }
        // apply() commits asynchronously, so the values are visible to readers of sp at once but
        // reach disk later.
        editor.apply();
    }
}
