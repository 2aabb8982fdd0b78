package com.eltevo.saaswebview.utiletool.viewUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The download progress notification (one per app, updated in place).
 */
public class DownLoadNotification {
    private static final int NOTIFY_ID = 0x5a5;
    private static final String CHANNEL_ID = "download";
    private final Context context;
    private final NotificationManager manager;
    private Notification.Builder builder;

    public DownLoadNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Builds the notification with its title, text and progress (0 to 100). */
    public void showCustomProgressNotify(int progress, String title, String text) {
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
    }

    /** Shows the progress; at 100 the notification reads as done and can be swiped away. */
    public void setNotify(int progress) {
        builder.setProgress(100, progress, false).setOngoing(progress < 100);
        if (progress >= 100) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
