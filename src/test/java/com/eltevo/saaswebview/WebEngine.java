package com.eltevo.saaswebview;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.HttpUrlConnectionRequest;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.eltevo.saaswebview.view.SaasWebView;

import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays, under Robolectric, the web engine's part: loads a web view's page from the portal and
 * tells the web view's clients as a WebView does, and makes the page script's bridge calls on the
 * object the app registered, as the WebView does.
 */
public class WebEngine {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");

    /** The portal's config, set up as the loading screen leaves it. */
    public static Config useConfig(PortalRule portal) {
        Config config = GetConfigObject.getConfig(HttpUrlConnectionRequest.doGet(portal.portal.baseUrl() + "/app/config.json"));
        AppContext.getInstance().setConfig(config);
        AppContext.getInstance().initUrls(config);
        return config;
    }

    /** Loads the URL the web view was last given: start, progress 60 and 100, title, finish. */
    public static String load(SaasWebView view) {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        String page = HttpUrlConnectionRequest.doGet(url);
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebChromeClient().onProgressChanged(view, 60);
        web.getWebChromeClient().onProgressChanged(view, 100);
        Matcher title = TITLE.matcher(page);
        if (title.find()) {
            web.getWebChromeClient().onReceivedTitle(view, title.group(1));
        }
        web.getWebViewClient().onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page's SaasBridge.exec(service, action, callbackId, args). */
    public static void exec(SaasWebView view, String service, String action, String callbackId, String args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(SaasWebView.JS_INTERFACE_NAME);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        assertNotNull(exec.getAnnotation(JavascriptInterface.class));
        exec.invoke(bridge, service, action, callbackId, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app last ran in the page: its saasCallback(...) call. */
    public static String lastCallback(SaasWebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }
}
