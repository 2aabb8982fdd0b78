package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 web storage, which no registry serves: hands on to the platform's
 * android.webkit.WebStorage.
 */
public class WebStorage {
	private static final WebStorage INSTANCE = new WebStorage();

	public static WebStorage getInstance() {
		return INSTANCE;
	}

	public void deleteAllData() {
		android.webkit.WebStorage.getInstance().deleteAllData();
	}
}
