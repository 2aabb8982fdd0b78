package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu push SDK's PushManager (not served by any registry): only the member
 * SelectPushType calls. There is no Baidu push service on this host, so starting only logs.
 */
public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("PushManager", "stand-in: no Baidu push service here; startWork(" + loginType + ", " + apiKey + ")");
	}
}
