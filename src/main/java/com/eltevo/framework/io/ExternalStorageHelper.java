/*
 * Checks whether external storage is mounted by comparing Environment.getExternalStorageState()
 * with MEDIA_MOUNTED. The try variants return the result, and the check variants throw
 * ExternalStorageNotExistException when it is false. The no-argument forms first fetch the
 * FrameworkApplication and throw IllegalArgumentException if there is none.
 */
package com.eltevo.framework.io;

import android.content.Context;
import android.os.Environment;

import com.eltevo.framework.self.FrameworkApplication;

/**
 * 检查Device上是否存在外部存储器。
 *
 */
public final class ExternalStorageHelper {
    public static void checkExistExternalStorage() {
        FrameworkApplication application = FrameworkApplication.getFrameworkApplication();
        if (application == null) {
            throw new IllegalArgumentException("Android application must extend FrameworkApplication");
        }
        checkExistExternalStorage(application);
    }

    /**
     * 检查Device上是否存在外部存储器。
     * 校验是静态的，与Context无关。
     */
    public static void checkExistExternalStorage(Context context) {
        boolean bExists = tryCheckExistExternalStorage(context);
        if (!bExists) {
            throw new ExternalStorageNotExistException("external storage is not exist");
        }
    }

    public static boolean tryCheckExistExternalStorage() {
        FrameworkApplication application = FrameworkApplication.getFrameworkApplication();
        if (application == null) {
            throw new IllegalArgumentException("Android application must extend FrameworkApplication");
        }
        return tryCheckExistExternalStorage(application);
    }


    public static boolean tryCheckExistExternalStorage(Context context) {
        String state = Environment.getExternalStorageState();
        // Only the exact MEDIA_MOUNTED state counts; read-only mounts and removed or shared media
        // all give false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
}
