/*
 * Registered as a broadcast receiver, but onReceive has an empty body, so any intent delivered to
 * it has no effect.
 */
package com.eltevo.smartbox.pushservice.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播动作接受者
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "service frame";

	@Override
	public void onReceive(final Context context, Intent intent) {
	}
}
