package com.eltevo.smartbox.client.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens built on the client UI library.
 */
public class UtilToast {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
