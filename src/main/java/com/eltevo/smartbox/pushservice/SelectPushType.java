/*
 * Starts one of four push channels on request: Xiaomi, Huawei, a local NotificationService, or
 * Baidu. Each start method is independent and takes its own Context. Only the Xiaomi path calls
 * shouldInit, which uses the Context given to the constructor to check that the caller runs in the
 * app's main process.
 */
package com.eltevo.smartbox.pushservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.eltevo.smartbox.pushservice.push.Utils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class SelectPushType {
	private Context context;
	private String APP_ID = "YOUR_MI_APP_ID";
	private String APP_KEY = "YOUR_MI_APP_KEY";
	public static final String TAG = "HuaweiIdActivity";

	public SelectPushType(Context context) {
		this.context = context;
	}

	/**
	 * Registers with Xiaomi only when shouldInit holds, so any other process of the same app skips
	 * the call; id and key come from the parameters.
	 */
	public void startXiaoMiPush(Context context, String id, String key) {
		if (shouldInit()) {
			Log.d("push_test", "小米");
			MiPushClient.registerPush(context, id, key);
		}

	}

	public void startHuaWeiPush(Context context) {
		Log.d("push_test", "华为");
		// The client is built and connected here but not kept. connect runs asynchronously, and
		// its outcome only reaches the logging callbacks below.
		HuaweiApiClient client = new HuaweiApiClient.Builder(context)
				.addApi(HuaweiPush.PUSH_API)
				.addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected() {
						Log.i(TAG, "HuaweiApiClient 连接成功");
					}

					@Override
					public void onConnectionSuspended(int cause) {
						Log.i(TAG, "HuaweiApiClient 连接断开");
					}
				}).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						Log.i(TAG, "HuaweiApiClient连接失败，错误码："
								+ result.getErrorCode());
					}
				}).build();
		client.connect();
	}

	/**
	 * Starts NotificationService with an explicit intent that carries no extras.
	 */
	public void startElteVoPush(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NotificationService.class);
		context.startService(intent);
	}

	public void startBaidu(Context context) {
		PushManager.startWork(context.getApplicationContext(),
				0,
				Utils.getMetaValue(context, "api_key"));

	}

	/**
	 * True only when the running-process list has an entry whose pid is this process and whose
	 * name equals the package name, the default name of an app's main process.
	 */
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

}
