package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaomi push SDK's MiPushClient (not served by any registry): only the member
 * SelectPushType calls. There is no Xiaomi push service on this host, so registering only logs.
 */
public class MiPushClient {
	public static void registerPush(Context context, String appId, String appKey) {
		Log.i("MiPushClient", "stand-in: no Xiaomi push service here; registerPush(" + appId + ")");
	}
}
