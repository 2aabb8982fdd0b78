/*
 * Base for services that a page calls by name. It holds the per-call callback id, context, web
 * view and raw JSON argument string, and builds the ServiceResult that an action returns. Content
 * carries data, Empty carries an EmptyItem, and End carries nothing, which ServiceResult.toResult
 * turns into null.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Context;

import com.eltevo.saaswebview.dataInfo.EmptyItem;
import com.eltevo.saaswebview.view.SaasWebView;

import org.json.JSONObject;

public class Service
{
    private String callbackId;
    private Context context;
    /**
     * ThreadLocal, so getWebView returns only what setWebView stored on the same thread; other
     * threads get null.
     */
    private final ThreadLocal<SaasWebView> webView =
            new ThreadLocal<SaasWebView>();
    private String args;
    private JSONObject argJsonObject;

    public void setCallbackId(String callbackId)
    {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SaasWebView getWebView() {
        return webView.get();
    }

    public void setWebView(SaasWebView webView) {
        this.webView.set(webView);
    }

    public void setArgs(String args)
    {
        this.args = args;
    }

    /**
     * Parses args once and reuses the parsed object for later parameter lookups.
     */
    private JSONObject getArgJsonObject() throws Exception {
        if (argJsonObject == null)
        {
            argJsonObject = new JSONObject(args);
        }
        return argJsonObject;
    }

    public String GetStringParameter(String parameterName) throws Exception {
        JSONObject argJsonObject = getArgJsonObject();
        // A missing name yields an empty string rather than an exception.
        if(!argJsonObject.has(parameterName))
        {
            return "";
        }
        return argJsonObject.getString(parameterName);
    }

    public ServiceResult Content(Object data)
    {
        ServiceResult serviceResult = new ServiceResult();
        serviceResult.setData(data);
        return serviceResult;
    }

    public ServiceResult Empty()
    {
        ServiceResult serviceResult = new ServiceResult();
        serviceResult.setData(new EmptyItem());
        return serviceResult;
    }
    public ServiceResult End(){
        return new ServiceResult();
    }
}
