package com.eltevo.saaswebview.utiletool.permissionUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.eltevo.saaswebview.serviceModelFactory.Service;

/**
 * Run-time permissions: check, ask (with the reason shown first when the user refused before),
 * and send the user to the app's settings once a permission is refused for good.
 */
public class SaasPermissonUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer reaches the activity's onRequestPermissionsResult under
     * requestCode. host is the activity, or a bridge service or context of one; any other host
     * cannot ask.
     */
    public static void requestPermissions(Object host, String rationale, final int requestCode, final String[] perms) {
        Object context = host instanceof Service ? ((Service) host).getContext() : host;
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** True when one of the permissions is refused and the system will not ask again. */
    public static boolean somePermissionPermanentlyDenied(Activity activity, String... perms) {
        for (String perm : perms) {
            if (!hasPermissions(activity, perm) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /** Explains why the permission is needed and offers the app's settings page (result requestCode). */
    public static void goSettings2Permissions(final Activity activity, String rationale, String title, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
