package com.iflytek.cloud;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the iFlytek speech SDK's SpeechUtility, which no registry serves: it reports
 * whether the iFlytek voice service app is installed on the device.
 */
public class SpeechUtility {
	private static final String SERVICE_PACKAGE = "com.iflytek.speechcloud";
	private final Context context;

	private SpeechUtility(Context context) {
		this.context = context.getApplicationContext();
	}

	/** params: "appid=..." */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility(context);
	}

	public boolean checkServiceInstalled() {
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
