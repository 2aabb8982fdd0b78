/*
 * Stand-in for the Tencent X5 web SDK's CookieManager (com.tencent.smtt.sdk), which no registry
 * serves. It hands on to android.webkit.CookieManager, the cookie store of the platform WebView.
 * Only the members the app calls.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    /** The cookies for the url, as a "name=value; name2=value2" header, or null. */
    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
