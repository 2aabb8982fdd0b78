/*
 * Holds what a service needs to answer the web page after its call has already returned: a
 * context, an activity, the web view and a callback ID. execute serialises the inherited result
 * data with toResult and passes it to the web view's doCallBack under that callback ID.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Context;
import android.util.Log;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.view.SaasWebView;

public class AsyncServiceResult extends ServiceResult {
    private String callbackID;
    private Context context;
    private BaseActivity activity;
    private SaasWebView webView;

    public void setCallbackID(String callbackID) {
        this.callbackID = callbackID;
    }

    public String getCallbackID() {
        return callbackID;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(BaseActivity activity) { this.activity = activity; }

    public BaseActivity getActivity() { return activity; }

    public SaasWebView getWebView() {return webView;}

    public void setWebView(SaasWebView webView) {this.webView = webView;}

    public void execute()
    {
        // Defaults to true, the value the shown callers use for a final result.
        execute(true);
    }

    /**
     * isDestroyCallback is forwarded to doCallBack as is; CameraService passes false for start and
     * progress updates and true for final ones. Nothing is sent when toResult yields null.
     */
    public void execute(boolean isDestroyCallback)
    {
        String resultData=this.toResult();
        Log.i("SaasWebview", "execute:"+resultData);
        if (resultData!=null) {
            getWebView().doCallBack(this.getCallbackID(), resultData, isDestroyCallback);
        }
    }
}
