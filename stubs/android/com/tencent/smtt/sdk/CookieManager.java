package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 cookie manager, which no registry serves: hands on to the
 * platform's android.webkit.CookieManager.
 */
public class CookieManager {
	private static final CookieManager INSTANCE = new CookieManager();

	public static CookieManager getInstance() {
		return INSTANCE;
	}

	public String getCookie(String url) {
		return android.webkit.CookieManager.getInstance().getCookie(url);
	}
}
