package com.eltevo.saaswebview.plugin;

import android.content.Context;

import com.eltevo.saaswebview.view.SaasWebView;

/**
 * The page call a plugin answers: its callback id, its web view and the page's screen.
 */
public class ServiceInfo {
    private String callbackID;
    private SaasWebView webView;
    private Context context;

    public String getCallbackID() {
        return callbackID;
    }

    public void setCallbackID(String callbackID) {
        this.callbackID = callbackID;
    }

    public SaasWebView getWebView() {
        return webView;
    }

    public void setWebView(SaasWebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
