/*
 * Handles requests from web content: each public method takes a JSON argument string and acts on
 * the screen that issued it. The screen, web view and callback id come from the inherited
 * getContext(), getWebView() and getCallbackId(). Navigation methods open a WebviewInfoActivity
 * through the private toWebInfoActivity overloads, or pop screens through AppManager. Other
 * methods change the current TitleActivity's title bar and toolbar, or set app-wide flags on the
 * AppContext singleton. Most handlers catch JSONException, print it and do nothing else, while
 * open and popup let parse errors propagate to the caller.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltevo.saaswebview.activity.AppManager;
import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.LoginActivity;
import com.eltevo.saaswebview.activity.MainTabActivity;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.boadcastReceiver.UserDefinedInfo;
import com.eltevo.saaswebview.boadcastReceiver.ViewLoadInfo;
import com.eltevo.saaswebview.component.JsExecNativeFunction;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.CommonItem;
import com.eltevo.saaswebview.dataInfo.RightToolBarInfo;
import com.eltevo.saaswebview.dataInfo.WebView;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.view.SaasWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewService extends Service {

    /**
     * These three values are stored in TitleActivity.backCode by setViewButton to record which
     * left-button mode the page chose; the only requirement shown here is that they are distinct.
     */
    public final static int BACKCODE = 100;
    public final static int HOMECODE = 101;
    public final static int NONECODE = 102;

    /**
     * The url comes from GetStringParameter, while the two flags are parsed from args itself; both
     * flags default to true when the key is absent or JSON null.
     */
    public void open(String args) throws Exception {
        Log.i("jerryTest", "打开网页二级界面: " + args);
        Log.i("callBackId", "open: " + getCallbackId());
        String url = GetStringParameter("url");
        SmartBoxLog.recordUserInfo("打开网页二级界面网址为：" + url);
        boolean isNeedProgressBar = true;
        boolean isNeedTitle = true;
        JSONObject obj = new JSONObject(args);
        if (!obj.isNull("direction")) {
        }

        if (!obj.isNull("isNeedProgressBar")) {
            // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
            // throws, and because open declares Exception, the JSONException reaches the caller
            // before any screen is started.
            isNeedProgressBar = obj.getBoolean("isNeedProgressBar");
        }
        if (!obj.isNull("isNeedTitle")) {
            isNeedTitle = obj.getBoolean("isNeedTitle");
        }
        // Direction 1 makes toWebInfoActivity use plain startActivity with no popup mode extra,
        // and the title extra is null, so the new screen receives only the needTitle/needProgress
        // flags.
        toWebInfoActivity(url, 1, null, isNeedTitle, null, isNeedProgressBar);
    }

    /**
     * Every popup passes direction 2, so the new screen is started with INTENT_MODE "popup" and
     * the up animation; both overloads used below end with needTitle and needProgress set to true.
     */
    public void popup(String args) throws Exception {
        String url = GetStringParameter("url");
        String title=GetStringParameter("title");
        Log.i("jerryTest", "弹窗网页二级界面: "+args);
        Log.i("callBackId", "popup: " + getCallbackId()+"    "+args);
        Log.i("callBackId", "popup: " + getWebView());
        SmartBoxLog.recordUserInfo("Pop打开网页二级界面网址为：" + url);
        // The data string is forwarded unchanged as INTENT_REQUEST_DATA on the started screen.
        String data = GetStringParameter("data");
        // A non-empty title goes through the four-argument overload as the title extra; an empty
        // one goes through the three-argument overload, which passes null instead. For example,
        // {"url":"u","title":""} produces a null INTENT_TITLE.
        if (!GetStringParameter("title").isEmpty()) {
            toWebInfoActivity(url, 2, data,title);
        } else {
            toWebInfoActivity(url, 2, data);
        }
    }

    /**
     * This is the only method here that returns a value: the calling screen's page request data is
     * wrapped in a CommonItem and returned through Content. The context must be a BaseActivity or
     * the cast throws.
     */
    public ServiceResult getRequestData(String data) throws Exception {
        BaseActivity baseActivity = (BaseActivity) getContext();
        CommonItem resultItem = new CommonItem();
        resultItem.setData(baseActivity.getPageRequestData());
        return Content(resultItem);
    }

    /**
     * A missing isImmediate, or isImmediate true, pops the top screen through close. When it is
     * false, the screen's own onBackPressed runs, but only for MainTabActivity or
     * WebviewInfoActivity; any other context gets no action.
     */
    public void back(String args) {
        Log.i("jerryTest", "back: " + args);
        SmartBoxLog.recordUserInfo("调用返回功能具体信息为" + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (!obj.isNull("isImmediate")) {
                //判断这个参数
                boolean isImmadiate = obj.getBoolean("isImmediate");
                if (isImmadiate) {
                    //直接关闭返回
                    close(args);
                } else {
                    //再判断当前页面的类型
                    if (getContext() instanceof MainTabActivity) {
                        ((MainTabActivity) getContext()).onBackPressed();
                    } else if (getContext() instanceof WebviewInfoActivity) {
                        ((WebviewInfoActivity) getContext()).onBackPressed();
                    }
                }

            } else {
                //直接关闭返回
                close(args);
            }
        } catch (Exception e) {
            // Malformed JSON, or any exception thrown by close or onBackPressed, ends up here, so
            // the caller gets no error.
            e.printStackTrace();
        }


    }

    /**
     * The top entry of the AppManager stack is popped whatever args contains; args is used only
     * for the log line.
     */
    public void close(String args) {
        AppManager.getAppManager().popActivity();
        SmartBoxLog.recordUserInfo("关闭二级界面具体信息为" + args);
    }

    public void closePopup(String args) throws Exception {
        Log.i("callBackId", "closePopup1: "+args);
        // popUntilPopupActivity returns the BaseActivity to hand the result to, or null; with
        // null, nothing receives the data and only the log is written.
        BaseActivity activity = AppManager.getAppManager().popUntilPopupActivity();
        if (activity != null) {
            Log.i("callBackId", "closePopup2:   "+GetStringParameter("data"));
            // The "data" parameter string is delivered as-is through result on the screen found
            // above.
            activity.result(GetStringParameter("data"));
        }
        SmartBoxLog.recordUserInfo("关闭pop二级界面具体信息为" + args);
    }

    /*
    设置titlebar的标题
     */
    public void setTitle(String args) {
        Log.i("SaasTitle", "ServiceSetTitle: " + args);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(args);
            // getString throws when "title" is missing, so a request without a title is dropped in
            // the catch below; a context that is not a TitleActivity is also ignored.
            String title = jsonObject.getString("title");
            if (getContext() instanceof TitleActivity) {
                JsExecNativeFunction.setTitle(((TitleActivity) getContext()), title);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void disabledRefresh(String args) {
        Log.i("jerryTest", "disabledRefresh: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            // isNull covers both an absent key and an explicit JSON null; in either case the web
            // view's refresh setting is left unchanged.
            if (obj.isNull("disabled")) {
                Log.i("jerryTest", "disabledRefresh: 没传参数");
            } else {
                boolean disabled = obj.getBoolean("disabled");
                // The disabled value is passed to setRefresh exactly as received, with no
                // inversion.
                getWebView().setRefresh(disabled);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setTitleBarVisible(String args) {
        Log.i("webviewService", "setTitleBarVisible: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            // Without isVisible, or outside a TitleActivity, the request has no effect.
            if (!obj.isNull("isVisible")) {
                boolean isVisible = obj.getBoolean("isVisible");
                if (getContext() instanceof TitleActivity) {

                    //只处理隐藏标题栏
                    if (!isVisible) {
                        ((TitleActivity) getContext()).removeTitleRL();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void enabledImmersiveStatusBar(String args) {
        Log.i("webviewService", "enabledImmersiveStatusBar: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            // Only enabled true has an effect; false or a missing key leaves the status bar as it
            // is. The context is cast to TitleActivity with no type check, and only JSONException
            // is caught here.
            if (!obj.isNull("enabled")) {
                boolean enables = obj.getBoolean("enabled");
                if (enables) {
                    ((TitleActivity) getContext()).showImmerSiveStatusBar();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void addFontToolbar(String args) {
        Log.i("jerryTest", "addFontToolbar: " + args);
        String id = null;
        String fontFamily = null;
        String fontName = null;
        // When args is null, only a log line is written and no toolbar data is stored.
        if (args == null) {
            Log.i("jerryTest", "addFontToolbar: 没给参数");
        } else {
            try {
                JSONObject obj = new JSONObject(args);
                // id is read whenever the key exists, while fontFamily and fontName are read only
                // when present and not JSON null; a missing value stays null.
                if (obj.has("id")) {
                    id = obj.getString("id");
                }
                if (!obj.isNull("fontFamily")) {
                    fontFamily = obj.getString("fontFamily");
                }
                if (!obj.isNull("fontName")) {
                    fontName = obj.getString("fontName");
                }
                Log.i("jerryTest", "addFontToolbar: " + getCallbackId() + "}{" + getContext()+"}{"+getWebView());
                // The same id, font values, callback id and web view go both into this
                // RightToolBarInfo stored on the web view and into the direct setRightToolBar
                // call, which is made only for a WebviewInfoActivity.
                RightToolBarInfo rightToolBarInfo = new RightToolBarInfo();
                rightToolBarInfo.setCallBackId(getCallbackId());
                rightToolBarInfo.setFontFamily(fontFamily);
                rightToolBarInfo.setFontName(fontName);
                rightToolBarInfo.setTextId(id);
                rightToolBarInfo.setSaasWebView(getWebView());

                if (getContext() instanceof WebviewInfoActivity) {
                    JsExecNativeFunction.setRightToolBar(((TitleActivity) getContext()), id, fontFamily, fontName, getCallbackId(), getContext(), getWebView());
                }

                Log.i("toolBarTest", "addFontToolbar: js添加数据" + rightToolBarInfo);
                getWebView().setHaveRightBar(); //设置webView有右边功能了。
                // The flag and the data are set on the web view before the listeners below are
                // notified, so each onReceiveTitleFontBar call runs after the data is in place.
                getWebView().setRightTooBarData(rightToolBarInfo);
                //遍历listener 通知页面显示
                for (SaasWebView.SaasWebviewListener listener : getWebView().getSaaslisteners()) {
                    listener.onReceiveTitleFontBar();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteToolbar(String args) {
        Log.i("jerryTest", "deleteToolbar: " + args);
        try {
            JSONObject obj = new JSONObject(args);


            // Without a non-null id nothing is removed; the removal also needs a TitleActivity
            // context.
            if (!obj.isNull("id")) {
                String id = obj.getString("id");
                if (getContext() instanceof TitleActivity) {
                    JsExecNativeFunction.delRightToolBar(((TitleActivity) getContext()), id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys fall back to a null id and disabled false, so a TitleActivity still receives a
     * call; for example, {"id":"a"} calls disabledToolBar with "a" and false.
     */
    public void disabledToolbar(String args) {
        Log.i("jerryTest", "disabledToolbar: " + args);
        try {
            JSONObject jsonObject = new JSONObject(args);
            String id = null;
            boolean disabled = false;
            if (!jsonObject.isNull("id")) {
                id = jsonObject.getString("id");
            }
            if (!jsonObject.isNull("disabled")) {
                disabled = jsonObject.getBoolean("disabled");
            }

            if (getContext() instanceof TitleActivity) {
                JsExecNativeFunction.disabledToolBar(((TitleActivity) getContext()), id, disabled);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id or text is passed as null when absent. The current callback id, context and web view
     * go along to addTextToolbar together with them.
     */
    public void addTextToolbar(String args) {
        Log.i("jerryTest", "addTextToolbar: " + args);
        String id = null;
        String text = null;
        try {
            JSONObject jsonObject = new JSONObject(args);

            if (!jsonObject.isNull("id")) {
                id = jsonObject.getString("id");
            }
            if (!jsonObject.isNull("text")) {
                text = jsonObject.getString("text");
            }

            if (getContext() instanceof TitleActivity) {
                JsExecNativeFunction.addTextToolbar(((TitleActivity) getContext()), id, text, getCallbackId(), getContext(), getWebView());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as addTextToolbar, but only the id and the new text reach changeTextToolbar; no
     * callback id is passed.
     */
    public void changeTextToolbar(String args) {
        Log.i("jerryTest", "changeTextToolbar: " + args);
        String id = null;
        String text = null;
        try {
            JSONObject jsonObject = new JSONObject(args);

            if (!jsonObject.isNull("id")) {
                id = jsonObject.getString("id");
            }
            if (!jsonObject.isNull("text")) {
                text = jsonObject.getString("text");
            }

            if (getContext() instanceof TitleActivity) {
                JsExecNativeFunction.changeTextToolbar(((TitleActivity) getContext()), id, text);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The overloads form a chain: three arguments go to four with a null title, and four go to six
     * with needTitle and needProgress both true.
     */
    private WebView toWebInfoActivity(String url, int direction, String requestData) {
        return toWebInfoActivity(url, direction, requestData, null);
    }

    /**
     * Packs the callback id, url, title, request data and the two flags into a WebviewInfoActivity
     * intent under fixed keys. It then adds any subscriptions held by the current BaseActivity and
     * starts the screen.
     */
    private WebView toWebInfoActivity(String url, int direction, String requestData, boolean needTitle, String titleName, boolean needProgress) {
        Intent intent = new Intent(getContext(), WebviewInfoActivity.class);
        Log.i("callBackId", "toWebInfoActivity: "+getCallbackId()+"  ");
        intent.putExtra("CALLBACK_ID", getCallbackId());
        intent.putExtra("INTENT_KEY_URL", url);
        intent.putExtra("INTENT_TITLE", titleName);
        intent.putExtra("INTENT_REQUEST_DATA", requestData);
        intent.putExtra("INTENT_NEED_TITLE", needTitle);
        intent.putExtra("INTENT_NEED_PROGRESS", needProgress);
        //intent传递订阅页面的viewLoad时间
        if (((BaseActivity) getContext()).isSubscribeViewLoad && (getContext() instanceof BaseActivity)) {
            Log.i("eventTest", "toWebInfoActivity:111 "+((BaseActivity) getContext()).onEventViewLoad);
            //需要订阅viewLoad时间
            ViewLoadInfo viewLoadInfo = new ViewLoadInfo(((BaseActivity) getContext()).isSubscribeViewLoad, ((BaseActivity) getContext()).onEventViewLoad);
            intent.putExtra("INTENT_VIEW_LOAD", viewLoadInfo);

        }
        //intent传递用户自定义订阅事件
        if (((BaseActivity) getContext()).isSubscribeUesrDefined && (getContext() instanceof BaseActivity)) {
            Log.i("eventTest", "toWebInfoActivity:222 "+((BaseActivity) getContext()).onUserDefinedInfoListener);
            // The user-defined event list and onUserDefinedInfoListener are carried over, with two
            // empty strings filling the remaining constructor arguments.
            UserDefinedInfo userDefinedInfo = new UserDefinedInfo(((BaseActivity) getContext()).getUserDefinedEvents(),"","",((BaseActivity) getContext()).onUserDefinedInfoListener);
            intent.putExtra("INTENT_USER_DEFINED_EVENT", userDefinedInfo);
        }
        com.eltevo.saaswebview.dataInfo.WebView webView = new com.eltevo.saaswebview.dataInfo.WebView();
        BaseActivity baseActivity = (BaseActivity) getContext();
        // Only direction 2 selects popup mode and the up animation; every other value, including
        // the 1 used by open, uses plain startActivity.
        if (direction == 2) {
            intent.putExtra("INTENT_MODE", "popup");
            baseActivity.startActivityByUpAnimation(intent);
        } else {
            baseActivity.startActivity(intent);

        }
        return webView;
    }

    /**
     * Used by popup when a title is present; the title shows through with the title bar and
     * progress bar both requested.
     */
    private WebView toWebInfoActivity(String url, int direction, String requestData, String popTitle) {
        return toWebInfoActivity(url, direction, requestData, true, popTitle, true);
    }

    public void setViewButton(String args) {
        Log.i("jerryTest", "setViewButton: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (!obj.isNull("buttonCode")) {
                String buttonCode = obj.getString("buttonCode");
                // "back" and "none" apply to any TitleActivity, cast without a check, while "home"
                // is applied only inside a WebviewInfoActivity, where the context is also stored
                // as webViewContext. Any other buttonCode, or a missing one, changes nothing.
                switch (buttonCode) {
                    case "back":
                        ((TitleActivity) getContext()).backCode = BACKCODE;
                        ((TitleActivity) getContext()).showBackButton("back");
                        break;
                    case "home":
                        if (getContext() instanceof WebviewInfoActivity) {
                            ((TitleActivity) getContext()).webViewContext = getContext();
                            ((TitleActivity) getContext()).backCode = HOMECODE;
                            ((TitleActivity) getContext()).showBackButton("home", getContext());
                        }
                        break;
                    case "none":
                        ((TitleActivity) getContext()).disappearLeftButton();
                        ((TitleActivity) getContext()).backCode = NONECODE;
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    设置webview历史功能的可用性
     */
    public void setHistroyEnabled(String args) {
        Log.i("jerryTest1", "是否启用webView历史功能: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            // The flag is set on the AppContext singleton, so it holds app-wide rather than for
            // this page only. A JSON null value passes has and then makes getBoolean throw, and
            // the catch drops the request.
            if (obj.has("enabled")) {
                boolean enabled = obj.getBoolean("enabled");
                AppContext instance = AppContext.getInstance();
                instance.setUseWebviewHistory(enabled);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setHistroyBackDisabled(String args) {
        Log.i("jerryTest1", "是否启用webView的后退功能" + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (obj.has("disabled")) {
                Log.i("jerryTest", "setHistroyBackDisabled: "+getWebView().getUrl());
                // The current url is saved before disabled is parsed, so a value that is not a
                // boolean still records the url while leaving the global go-back flag unchanged.
                getWebView().saveNeedDisableUrl(getWebView().getUrl());
                boolean disabled = obj.getBoolean("disabled");
                AppContext instance = AppContext.getInstance();
                instance.setDisabledWebviewGoBack(disabled);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void goHome(String args) {
        Log.i("jerryTest", "goHome: " + args);
        // Both branches start MainTabActivity with home set to false and finish the current screen
        // right after starting it. They differ only in the homePage action, which is set when
        // isUseMainTabWithHomePage is false.
        if (AppContext.getInstance().isUseMainTabWithHomePage()) {
            Intent intent = new Intent(getContext(), MainTabActivity.class);
            intent.putExtra("home", false);
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        } else {
            Intent intent = new Intent(getContext(), MainTabActivity.class);
            intent.setAction("com.action.saas.homePage");
            intent.putExtra("home", false);
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }


    }

    /*
    去登录界面
     */
    public void goLoginView(String args) {
        Log.i("jerryTest", "goLoginView: +去登录界面");
        // Only a WebActivity context leads to the login screen: it is started with the configured
        // login url and the current screen is finished. A LoginActivity only logs, and any other
        // context does nothing.
        if (AppContext.getInstance().getLoginUrl() != null) {
            if (getContext() instanceof LoginActivity) {
                Log.i("jerryTest", "goLoginView: 当前在登录界面");
            } else if (getContext() instanceof WebActivity) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("INTENT_KEY_URL", AppContext.getInstance().getLoginUrl());
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            }
        } else {
            Log.i("jerryTest", "goLoginView: 当前没有配置登录模块");
        }
    }

}
