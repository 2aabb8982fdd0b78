package com.eltevo.saaswebview.utiletool.viewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a page-given time (system.toast's displayTime, in ms; 0 or less: the long
 * toast time).
 */
public class ToastUtil {
    private Toast toast;
    private int displayTime;

    public ToastUtil Indefinite(Context context, String text, int displayTime) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        this.displayTime = displayTime;
        return this;
    }

    public void show() {
        toast.show();
        if (displayTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, displayTime);
        }
    }
}
