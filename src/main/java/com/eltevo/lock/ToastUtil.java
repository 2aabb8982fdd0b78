package com.eltevo.lock;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the lock screens.
 */
public class ToastUtil {
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
