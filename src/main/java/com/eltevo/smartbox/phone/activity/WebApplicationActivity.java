/*
 * Shows a web application in the web view inherited from WebviewInfoActivity, moved into this
 * activity's own layout under a menu bar of back, forward and refresh buttons. onCreate swaps the
 * layouts, findView fills the new one, and init reads the address from the assets file
 * setting.properties and decides how to load it. When need.signon is not "true" and TokenStorage
 * has no token URL, a GetTokenUrlRequest goes out through the shared SBClient. Its reply reaches
 * receiveListener, which posts the token URL to handler, and handler stores it and loads the
 * address. The receive listener is added in init and removed in onDestroy.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.TokenStorage;
import com.eltevo.smartbox.request.GetTokenUrlRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.GetTokenUrlResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.SBClient;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WebApplicationActivity extends WebviewInfoActivity{

    private RelativeLayout webRela;
    private String webAppName;
    private String webAppUri;
    private Object synchronizer = new Object();
    private FrameLayout frameLayout;
    private TokenStorage ts = new TokenStorage();
    private SBClient client = PhoneApplication.getInstance().getClient();
    private LinearLayout llMenubar;
    private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
    private ProgressBar progressBar;

    private LinearLayout webContent;

    /**
     * Built with the activity on the UI thread, so the load runs there whatever thread the client
     * replies on. It stores the token URL it is given but loads webAppUri, the address from the
     * settings.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String loadUrl = (String) msg.obj;
            ts.setTokenUrl(loadUrl);
            getSaasWebView().loadUrl(webAppUri);
        }
    };
    private SaasWebView.SaasWebviewListener saasWebViewListener = new SaasWebView.SaasWebviewListener() {
        @Override
        public void onUrlChange(String Url) {

        }

        @Override
        public void onProgressChange(int process) {

        }

        @Override
        public void onReceiverTitle(String title) {

        }

        @Override
        public void onReceiveTitleFontBar() {

        }

        @Override
        public void onStart(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onFinish(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode) {

        }

        @Override
        public void onCancelTimer() {

        }
    } ;

    /**
     * Receives replies to the token-URL request sent in init and passes the token URL to handler
     * instead of touching the web view inside the callback.
     */
    private SBClient.ReceiveListener receiveListener = new SBClient.ReceiveListener() {
        @Override
        public void onUnknowXml(String responseXml) {

        }

        @Override
        public void onReceive(Request request, Response response, Object param) {
            Message msg = new Message();
            msg.obj = ((GetTokenUrlResponse) response).getTokenUrl();// 获取tokenUrl
            handler.sendMessage(msg);
        }

        @Override
        public void onTimeout(Request request, Object param) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view needs the activity's context, which it has from here on.
        progressBar = new ProgressBar(this);
        // The page's frame and menu bar take the pull view's place, and the web view moves there.
        ViewGroup content = (ViewGroup) getPullToRefreshView().getParent();
        content.removeView(getPullToRefreshView());
        ((ViewGroup) getSaasWebView().getParent()).removeView(getSaasWebView());
        getLayoutInflater().inflate(R.layout.activity_web_application, content);
        // findView must follow the inflate because it looks up ids of the new layout, and must
        // precede init, which loads into the web view that findView places.
        findView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addReceiveListener in init, so replies no longer reach this destroyed
        // activity's handler.
        client.removeReceiveListener(receiveListener);//关闭监听
    }

    /**
     * Reads the name and address, registers both listeners, then takes one of three loading paths.
     */
    private void init(){
        Intent intent = getIntent();
        webAppName = intent.getStringExtra("name");//获取应用名字
        webAppUri = intent.getStringExtra("uri");//获取应用的uri
        webAppUri = getWebAppAddress();
        setTitle(webAppName);

        client.addReceiveListener(receiveListener);//监听请求命令请求


        getSaasWebView().addSaasWebviewListener(saasWebViewListener);//添加网路容器监听


        // If need.signon is "true", the address loads at once. Otherwise a stored token URL also
        // lets it load at once. With no token URL, the load waits for the token reply that handler
        // receives.
        if (!isSignOn()) {
            if (ts.getTokenUrl() == null) {//没有获取tokenUrl
                try {
                    GetTokenUrlRequest getTokenUrlRequest = new GetTokenUrlRequest();
                    getTokenUrlRequest.setAppUrl(webAppUri);
                    // Nothing is loaded here, and onTimeout does nothing, so without a reply the
                    // page is never loaded.
                    client.asyncSendReq(getTokenUrlRequest);// 发送获取tokenUrl请求
                } catch (Exception e) {
                    // A failure to send is only logged, which leaves the page unloaded.
                    Log.e("web","",e);
                }
            } else {
                getSaasWebView().loadUrl(webAppUri);
            }
        }else {
            getSaasWebView().loadUrl(webAppUri);
        }
    }


    /**
     * The web application's address, setting "webapp.address" (this machine's portal); it
     * replaces the uri extra.
     */
    private String getWebAppAddress() {
        Properties pro = new Properties();
        InputStream in = null;
        try {
            in = this.getAssets().open("setting.properties");
            pro.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        // Null when the asset can't be read or the key is missing, since the properties are then
        // empty.
        return pro.getProperty("webapp.address");
    }

    /**
     * Reads need.signon from the same assets file. Only the exact string "true" gives true, so a
     * missing file, a missing key, "TRUE" or " true" all give false.
     */
    private Boolean isSignOn(){
        Properties pro = new Properties();
        String isneed = null;
        InputStream in = null;
        try {
            in = this.getAssets().open("setting.properties");
            pro.load(in);
            isneed = (String) pro.get("need.signon");
        } catch (IOException e) {
            e.printStackTrace();

    	} finally {
            closeQuietly(in);
        }
        if ("true".equals(isneed)){
            return true;
        }
        return false;
    }

    /**
     * Skips a stream that was never opened; an error on close is printed and swallowed so it
     * cannot escape the callers' finally blocks.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void findView(){
        frameLayout = (FrameLayout) findViewById(R.id.web_frame);
        webRela = (RelativeLayout) findViewById(R.id.webview_rl);
        // The web view was detached from its old parent in onCreate, because a view still attached
        // elsewhere can't be added here.
        webRela.addView(getSaasWebView());
        llMenubar = (LinearLayout) findViewById(R.id.webapplication_menubar);



        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Each of the three buttons takes a third of the screen width, rounded down: 1080 px gives
        // 360 each, and 1000 px gives 333 with 1 px left over.
        int itemWidth = metric.widthPixels / 3;
        View.OnClickListener forwardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForward();
            }
        };
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        };
        View.OnClickListener refreshListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        };
        MenuItemButton btnForward = new MenuItemButton(this, R.mipmap.webbapp_forward, itemWidth, forwardListener);
        MenuItemButton btnback = new MenuItemButton(this, R.mipmap.webapp_back, itemWidth, backListener);
        MenuItemButton btnRefresh = new MenuItemButton(this, R.mipmap.webapp_refresh, itemWidth, refreshListener);

        // The buttons are created as forward, back, refresh but added to the bar as back, forward,
        // refresh.
        llMenubar.addView(btnback);
        llMenubar.addView(btnForward);
        llMenubar.addView(btnRefresh);
    }

    /**
     * Always returns false after asking the web view to step back; the click listener ignores the
     * result.
     */
    public boolean onBack() {
        getSaasWebView().goBack();
        return false;
    }

    /**
     * Steps the web view forward like onBack steps it back, and also always returns false.
     */
    public boolean onForward() {
        getSaasWebView().goForward();
        return false;
    }

}
