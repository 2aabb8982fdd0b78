package com.eltevo.saaswebview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.RightToolBarInfo;
import com.eltevo.saaswebview.serviceModelFactory.Bootstrap;
import com.eltevo.saaswebview.serviceModelFactory.Service;
import com.eltevo.saaswebview.serviceModelFactory.ServiceFactory;
import com.eltevo.saaswebview.serviceModelFactory.ServiceResult;
import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网页容器：every tab and page of the app. It tells its listeners of loading, progress, title and
 * errors, keeps the right-toolbar buttons a page added, and hosts the JavaScript bridge:
 * a page calls {@code window.SaasBridge.exec(service, action, callbackId, argsJson)}; the call runs
 * on the UI thread through the services Bootstrap registers, and every result the services give
 * reaches the page as {@code saasCallback(callbackId, result, isDestroyCallback)}, result being
 * {"flag":1,"data":..} or {"flag":0,"message":..,"code":..}.
 */
public class SaasWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "SaasBridge";
    public static final String JS_CALLBACK_FUNCTION = "saasCallback";
    private static boolean isBootstrapped = false;

    private final List<SaasWebviewListener> saasWebviewListeners = new CopyOnWriteArrayList<>();
    private SaasWebviewRefreshListener saasWebviewRefreshListener;
    private SaasWebViewReceiveListenenr saasWebViewReceiveListenenr;
    private OnRefreshTitleTextListener onRefreshTitleTextListener;
    private onLongClickListener onLongClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String currentTitle;
    private boolean haveRightBar = false;
    private final Set<RightToolBarInfo> rightToolBars = new LinkedHashSet<>();
    private HashSet<String> needDisableUrls;
    private final ArrayList<Integer> dispatchTouchEvent = new ArrayList<>();

    public interface SaasWebviewListener {
        void onUrlChange(String url);

        void onProgressChange(int progress);

        void onStart(WebView view, String url, Bitmap favicon);

        void onFinish(WebView view, String url);

        void onReceivedError(WebView view, int errorCode);

        void onCancelTimer();

        void onReceiverTitle(String title);

        void onReceiveTitleFontBar();
    }

    public interface SaasWebviewRefreshListener {
        void setRefresh(boolean isRefresh);
    }

    /**
     * Gets the page's file chooser callback (android.webkit.ValueCallback of Uri, or of Uri[] from
     * Lollipop on), to be answered with the chosen files.
     */
    public interface SaasWebViewReceiveListenenr {
        void getData(Object data);
    }

    public interface OnRefreshTitleTextListener {
        void onTitleChange(String title);
    }

    public interface onLongClickListener {
        void onLongClick();
    }

    public SaasWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new SaasWebViewClient());
        setWebChromeClient(new SaasWebChromeClient());
        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick();
                }
                return false;
            }
        });
    }

    /**
     * The object a page's script calls. The WebView calls it on a thread of its own; the service
     * runs on the UI thread, where its web view (kept per thread) and later listeners find it.
     */
    public class JsBridge {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    execute(service, action, callbackId, args);
                }
            });
        }
    }

    private void execute(String serviceName, String action, String callbackId, String args) {
        NotificationServiceLog.debug("exec", serviceName + "." + action + " " + callbackId + " " + args);
        if (!isBootstrapped) {
            Bootstrap.Run();
            isBootstrapped = true;
        }
        ServiceResult result = null;
        try {
            Service service = ServiceFactory.FindService(serviceName);
            service.setContext(getContext());
            service.setWebView(this);
            service.setCallbackId(callbackId);
            service.setArgs(args);
            result = ServiceFactory.Execute(service, action, args);
        } catch (Exception e) {
            result = new ServiceResult();
            result.setData(e);
        }
        String resultJson = result == null ? null : result.toResult();
        if (resultJson != null) {
            doCallBack(callbackId, resultJson, true);
        }
    }

    /**
     * Hands a result to the page's callback; isDestroyCallback false keeps the page's callback
     * for more results (toolbar clicks, events, progress). Any thread may call it.
     */
    public void doCallBack(String callbackId, String resultJson, boolean isDestroyCallback) {
        final String script = JS_CALLBACK_FUNCTION + "(" + JSONObject.quote(callbackId) + "," + resultJson + ","
                + isDestroyCallback + ")";
        NotificationServiceLog.debug("exec", script);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private class SaasWebViewClient extends WebViewClient {
        /**
         * In the normal login mode the listeners decide where a link goes (PullToRefreshView loads
         * it, or opens the login or main screen); otherwise the page navigates itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onUrlChange(url);
            }
            return AppContext.getInstance().isUseNormalLogin();
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onStart(SaasWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onCancelTimer();
                listener.onFinish(SaasWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onCancelTimer();
                listener.onReceivedError(SaasWebView.this, errorCode);
            }
        }
    }

    private class SaasWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onProgressChange(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            currentTitle = title;
            for (SaasWebviewListener listener : saasWebviewListeners) {
                listener.onReceiverTitle(title);
            }
            if (onRefreshTitleTextListener != null) {
                onRefreshTitleTextListener.onTitleChange(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            NotificationServiceLog.debug("JSconsole", consoleMessage.message() + " (" + consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }

        /** The file chooser of an input type=file from Lollipop on: request code 210. */
        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return openChooser(filePathCallback, WebviewInfoActivity.WEB_FILES_ABOVE_L_REQUESt);
        }

        /** The file chooser before Lollipop (called by name): request code 209. */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openChooser(uploadMsg, WebviewInfoActivity.WEB_FILES_REQUEST);
        }
    }

    private boolean openChooser(Object callback, int requestCode) {
        if (saasWebViewReceiveListenenr == null || !(getContext() instanceof Activity)) {
            return false;
        }
        saasWebViewReceiveListenenr.getData(callback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null), requestCode);
        return true;
    }

    /** Keeps the last touch point, x then y, for the picture viewer's opening animation. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchTouchEvent.clear();
            dispatchTouchEvent.add((int) event.getRawX());
            dispatchTouchEvent.add((int) event.getRawY());
        }
        return super.dispatchTouchEvent(event);
    }

    public ArrayList<Integer> getDispatchTouchEvent() {
        return dispatchTouchEvent;
    }

    public void addSaasWebviewListener(SaasWebviewListener listener) {
        saasWebviewListeners.add(listener);
    }

    public void removeSaasWebViewListener(SaasWebviewListener listener) {
        saasWebviewListeners.remove(listener);
    }

    public Iterable<SaasWebviewListener> getSaaslisteners() {
        return saasWebviewListeners;
    }

    public void setSaasWebviewRefreshListener(SaasWebviewRefreshListener listener) {
        this.saasWebviewRefreshListener = listener;
    }

    /** The page's webview.disabledRefresh: true stops the pull to refresh. */
    public void setRefresh(boolean disabled) {
        if (saasWebviewRefreshListener != null) {
            saasWebviewRefreshListener.setRefresh(!disabled);
        }
    }

    /** A pull refreshes only while the page is scrolled to its top. */
    public boolean canDoRefresh() {
        return getScrollY() == 0;
    }

    public void setSaasWebViewReceiveListenenr(SaasWebViewReceiveListenenr listener) {
        this.saasWebViewReceiveListenenr = listener;
    }

    public void setOnRefreshTitleBarListener(OnRefreshTitleTextListener listener) {
        this.onRefreshTitleTextListener = listener;
    }

    public void setTOnLongClickListener(onLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setHaveRightBar() {
        haveRightBar = true;
    }

    public boolean getHaveRightBar() {
        return haveRightBar;
    }

    public void setRightTooBarData(RightToolBarInfo info) {
        rightToolBars.add(info);
    }

    public Set<RightToolBarInfo> getRightToolBars() {
        return rightToolBars;
    }

    public void clearRightToolBarData() {
        rightToolBars.clear();
        haveRightBar = false;
    }

    /** A page on which the back key leaves the app instead of going back in the history. */
    public void saveNeedDisableUrl(String url) {
        if (needDisableUrls == null) {
            needDisableUrls = new HashSet<>();
        }
        needDisableUrls.add(url);
    }

    /** Null until a page saved one. */
    public HashSet<String> getSaveNeedDisableUrl() {
        return needDisableUrls;
    }
}
