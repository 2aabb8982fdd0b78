/*
 * Hosts a secondary web page inside a pull-to-refresh container and sets it up from launch intent
 * extras: URL, title bar, progress bar, screen orientation, request data, and view-load or
 * user-defined event subscriptions. onCreate builds the view first, then reads the intent, then
 * registers with AppManager and installs the file-chooser receiver. File-chooser callbacks handed
 * over by the web view are held until onActivityResult delivers the picked URIs, or null. A static
 * instance counter and a static listener let onResume and onStop report foreground changes, and
 * onStop reports only while at most one instance exists.
 */
package com.eltevo.saaswebview.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.boadcastReceiver.UserDefinedInfo;
import com.eltevo.saaswebview.boadcastReceiver.ViewLoadInfo;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.serviceModelFactory.ServiceResult;
import com.eltevo.saaswebview.serviceModelFactory.WebViewService;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.pullable.PullToRefreshView;
import com.iflytek.cloud.SpeechUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewInfoActivity extends WebActivity {
    //    intent调用需要使用的关键字
    public static final String INTENT_KEY_URL = "INTENT_KEY_URL";
    public static final String INTENT_NEED_TITLE = "INTENT_NEED_TITLE";
    public static final String INTENT_NEED_PROGRESS = "INTENT_NEED_PROGRESS";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    public static final String INTENT_MODE = "INTENT_MODE";
    public static final String INTENT_VIEW_LOAD = "INTENT_VIEW_LOAD";
    public static final String INTENT_USER_DEFINED_EVENT = "INTENT_USER_DEFINED_EVENT";
    /**
     * Request codes matched in onActivityResult: 209 resolves the single-Uri chooser callback and
     * 210 resolves the Uri-array callback.
     */
    public static final int WEB_FILES_REQUEST = 209;
    public static final int WEB_FILES_ABOVE_L_REQUESt = 210;

    public static final String CALLBACKID_KEY = "CALLBACK_ID";
    public static final String INTENT_REQUEST_DATA = "INTENT_REQUEST_DATA";

    protected SaasWebView wv;
    public boolean canBack = true; //是否可回退
    private PullToRefreshView pullToRefreshView;
    protected LinearLayout linearLayout;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Static, so it is shared by every instance; setWebviewInfoActivityListener replaces it for
     * all of them.
     */
    private static WebviewInfoActivityListener webviewInfoActivityListener;
    /**
     * Incremented in onCreate and decremented in onDestroy, so it counts live instances; onStop
     * reads it.
     */
    private static int webviewInfoActivityCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_info);
        Log.i("SaasTitle", "二级界面: " + this);

        // initView must run before dealIntentData, because loadUrl dereferences wv.
        initView();
        dealIntentData();
        AppManager.getAppManager().pushActivity(this);
        addListener();
        webviewInfoActivityCount++;
    }

    private void dealIntentData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(INTENT_KEY_URL);
        loadUrl(url);
        // The title defaults to shown when the extra is absent; when it is shown and no mode is
        // given, a back button is used.
        boolean isNeedTitle = intent.getBooleanExtra(INTENT_NEED_TITLE, true);
        if (!isNeedTitle) {
            removeTitleRL();
        } else {
            addTitleRl();
            if (intent.getStringExtra(INTENT_TITLE) != null) {
                setTitleText(intent.getStringExtra(INTENT_TITLE));
            }
            String mode = intent.getStringExtra(INTENT_MODE);
            if (mode != null) {
                setMode(mode);
            } else {
                showBackButton("back");
            }
        }
//        判断是否需要加载进度
        boolean isNeedProgress = intent.getBooleanExtra(INTENT_NEED_PROGRESS, true);
        if (!isNeedProgress) {
            // The progress bar stays visible unless the extra is explicitly false.
            pullToRefreshView.getProgressBar().setVisibility(View.GONE);
        }
        String requestData = intent.getStringExtra(INTENT_REQUEST_DATA);
        if (requestData != null) {
            try {
                JSONObject obj = new JSONObject(requestData);
                // A "turn" value of "1" forces landscape and hides the title, and any other value
                // forces portrait; a missing or null "turn" forces portrait and shows the title.
                // Malformed JSON only prints the exception, and setPageRequestData still receives
                // the raw string.
                if (!obj.isNull("turn")) {
                    if (obj.getString("turn").equals("1")) {
                        //横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//转向横屏
                        setTitleVisble(false);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//转向竖屏
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//转向竖屏
                    setTitleVisble(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setPageRequestData(requestData);
        }
        // Both subscription extras are optional; when present, their flag and listener are copied
        // into the inherited fields and registered.
        ViewLoadInfo viewLoadInfo = (ViewLoadInfo) intent.getParcelableExtra(INTENT_VIEW_LOAD);
        if (viewLoadInfo != null) {
            isSubscribeViewLoad = viewLoadInfo.isSubscribeViewLoad();
            onEventViewLoad = viewLoadInfo.getListenerInfo();
            setOnEventViewLoad(onEventViewLoad);
            Log.i("eventTest", "dealIntentData: " + viewLoadInfo.isSubscribeViewLoad() + "onEventViewLoad" + onEventViewLoad);
        }
        UserDefinedInfo userDefinedInfo = intent.getParcelableExtra(INTENT_USER_DEFINED_EVENT);
        if (userDefinedInfo != null) {
            isSubscribeUesrDefined = true;
            // Clearing first makes the passed event names replace any earlier set instead of
            // accumulating.
            getUserDefinedEvents().clear();
            getUserDefinedEvents().addAll(userDefinedInfo.getEventName());
            onUserDefinedInfoListener = userDefinedInfo.getUserDefinedInfoListener();
            setOnEventUserDefinedListener(onUserDefinedInfoListener);
            Log.i("eventTest", "userDefined: " + isSubscribeUesrDefined + "\n onUserDefinedInfoListener" + onUserDefinedInfoListener);
        }
        Log.i("callBackId", "dealIntentData: intent传来的" + intent.getStringExtra(CALLBACKID_KEY));
    }

    private void addListener() {
        // The web view hands over the pending chooser callback as an untyped object, and both
        // fields get the same reference because the generic casts are unchecked. The request code
        // that later returns decides which field is invoked.
        wv.setSaasWebViewReceiveListenenr(new SaasWebView.SaasWebViewReceiveListenenr() {
            @Override
            public void getData(Object data) {
                uploadMessage = (ValueCallback<Uri>) data;
                uploadMessageAboveL = (ValueCallback<Uri[]>) data;
            }
        });
    }

    private void initView() {
        this.linearLayout = (LinearLayout) findViewById(R.id.activity_webview_info_ll);
        this.pullToRefreshView = new PullToRefreshView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullToRefreshView.setLayoutParams(lp);
        linearLayout.addView(pullToRefreshView);
        // wv belongs to the pull-to-refresh view, which fills the layout's LinearLayout.
        this.wv = pullToRefreshView.getSaasWebView();
    }

    @Override
    protected void onDestroy() {
        Log.i("SaasTitle", "onDestroy:销毁二级 " + this);
        if (wv != null) {
            // The page is blanked and its history cleared before destroy; setting wv to null makes
            // the null check skip this on any later call.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();
            wv.destroy();
            wv = null;
        }
        // Every destroy resets the stored iFly flag to false, whatever initIFlyAppID saved.
        AppContext.getInstance().getStorage().saveInitIFlySDK(false);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
        webviewInfoActivityCount--;
    }

    public SaasWebView getSaasWebView() {
        return wv;
    }

    public PullToRefreshView getPullToRefreshView() {
        return pullToRefreshView;
    }

    @Override
    public void setMode(String mode) {
        super.setMode(mode);
        // mode must be non-null here; dealIntentData calls this only after a null check. "popup"
        // also turns the left button into a close button.
        if (mode.equals("popup")) {
            setLeftTextBtnClose();
        }
    }

    public void loadUrl(String url) {
        Log.i("callBack", "loadUrl: " + wv);

        if (!TextUtils.isEmpty(url)) {
            url = url.replaceAll("\\s*", "");
        }
        Log.i("xlftest", "url:" + url);
        // Caching is disabled on every load, so each page is fetched again.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.loadUrl(url);
    }

    /**
     * Static launcher; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. Only
     * the URL is set, so the other extras take their defaults.
     */
    public static void INTENT_KEY_URL(Context context, String url) {
        Intent intent = new Intent(context, WebviewInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_URL, url);
        context.startActivity(intent);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("callBack", "info " + wv);

        //表单是post请求，文件选择器，回掉
        if (requestCode == 0 && resultCode == 0 && intent != null) {
            String callbackId = intent.getStringExtra("callbackId");
            String data = intent.getStringExtra("data");
            if ("".equals(data)) {
                data = "\"\"";
            }
            ServiceResult result = new ServiceResult();
            String replaceStr = "$$$$";
            result.setData(replaceStr);
            String str = result.toResult();

            str = str.replace("\"" + replaceStr + "\"", data);
            Log.i("callBack", "onActivityResult: " + str);

            this.wv.doCallBack(callbackId, str, true);
        } else if (requestCode == WEB_FILES_REQUEST) {
            Log.i("jerryTest", "onActivityResult: ");
            if (uploadMessage != null) {
                // A cancelled pick or a missing intent passes null, which still releases the
                // chooser. The callback is then cleared so it is never answered twice.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == WEB_FILES_ABOVE_L_REQUESt) {
            Log.i("jerryTest", "网页原生打开文件标签onActivityResult:: ");
            if (uploadMessageAboveL != null) {
                Uri[] results = null;
                if (intent != null) {
                    String dataString = intent.getDataString();
                    // ClipData holds multiple selections and dataString a single one. When both
                    // exist, the single-element array from dataString replaces the clip array; a
                    // null intent yields null.
                    ClipData clipData = intent.getClipData();
                    Log.i("jerryTest", "getData: " + dataString);
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * 讯飞语音接口的 x应用唯一appid  iniFLyAppID:java端初始化 iFly:挂载jsapi语音接口
     */
    public void initIFlyAppID(String iniFLyAppID) {
        // The SDK is created with an "appid=" prefixed parameter, and the stored flag records
        // whether its speech service is installed.
        SpeechUtility speechUtility = SpeechUtility.createUtility(this, "appid=" + iniFLyAppID);
        boolean isAddiFLy = speechUtility.checkServiceInstalled();
        AppContext.getInstance().getStorage().saveInitIFlySDK(isAddiFLy);
    }

    @Override
    public void onBackPressed() {
        Log.i("eventTest", "onBackPressed: webviewInfoActivity" + isInterceptNative);
        SmartBoxLog.recordUserInfo("用户点击返回键");
        // Without interception, a backCode of NONECODE ignores the press. Otherwise the web view's
        // history is used when the app enables it, and the activity closes when there is none.
        // With interception, the press goes to script: an onBackPressed subscription takes
        // precedence over ViewBeforeBack, and with neither subscription nothing happens.
        if (!isInterceptNative) {
            if (backCode == WebViewService.NONECODE) {
                Log.i("eventTest", "onBackPressed: ==noneCode");
            } else {
                if (app.isUseWebviewHistory()) {
                    if (wv.canGoBack()) {
                        wv.goBack();
                    } else {
                        Log.i("eventTest", "onBackPressed: 没有回退界面了 关闭界面");
                        close();
                    }
                } else {
                    close();
                }
            }
        } else {
            Log.i("eventTest", "onBackPressed: js拦截");
            if (isSubscribeOnBackPressed) {
                if (getTouchBackListener != null) {
                    Log.i("eventTest", "onBackPressed: js拦截BackPressed事件");
                    getTouchBackListener.touchBack(true);
                }
            } else if (isSubscribeViewBeforeBack) {
                if (onEventViewBeforeBack != null) {
                    Log.i("eventTest", "onBackPressed: js拦截当前页面ViewBeforeBack事件");
                    onEventViewBeforeBack.isSubscribeViewBeforeBack(true);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume of any instance reports onStart.
        if (webviewInfoActivityListener != null) {
            webviewInfoActivityListener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops are reported only while at most one instance is alive; with two stacked instances,
        // stopping one does not report.
        if (webviewInfoActivityListener != null && webviewInfoActivityCount <= 1) {
            webviewInfoActivityListener.onStop();
        }
    }

    public static void setWebviewInfoActivityListener(WebviewInfoActivityListener webviewActivityListener) {
        WebviewInfoActivity.webviewInfoActivityListener = webviewActivityListener;
    }

    /**
     * onStart is driven by onResume and onStop by onStop, with the count check described there.
     */
    public interface WebviewInfoActivityListener{
        void onStart();
        void onStop();
    }
}
