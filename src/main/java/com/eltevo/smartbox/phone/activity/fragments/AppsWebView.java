/*
 * Hosts a pull-to-refresh SaasWebView under a title bar, loads the URL given to setUrl when
 * startLoadUrl is called, and copies the page's right-toolbar entries into the hosting
 * TitleActivity. The constructor creates the pull view and registers one shared listener.
 * Detaching removes the listener, and the next attach adds it back, so it is registered once at a
 * time. resetFontBar is the single place that rebuilds the title-bar text. It runs when the view
 * is reported visible again, when the pull view reports a toolbar change, and when the page
 * signals new toolbar data.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.dataInfo.RightToolBarInfo;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.pullable.PullToRefreshView;
import com.eltevo.smartbox.phone.R;
import com.tencent.smtt.sdk.WebView;

import java.util.Set;

/**
 * 应用栏二级页面
 */

public class AppsWebView extends TitleBaseView{
    private PullToRefreshView pullableSaasWebview;
    /**
     * Stays null until setUrl is called; startLoadUrl passes it on unchanged, and onVisible logs
     * it.
     */
    private String url;

    /**
     * True while the listener is unregistered after a detach.
     */
    private boolean listenerRemoved;

    /**
     * 是否显示 titlebar
     */
    private boolean isShowTitleBar;

    /**
     * titleBar颜色
     * */
    private String titleBarColor;

    /**
     * titleBarText颜色
     * */
    private String titleBarTextColor;



    public  AppsWebView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        //使用LayoutInflater 直接动态加载布局，不使用findViewById
        LayoutInflater inflater=LayoutInflater.from(context);
        // Inflating with a null parent means the layout's root drops the layout params from its
        // XML.
        setContentView(inflater.inflate(R.layout.app_web_view,null));
        // Must run before the next line, which uses the view that findView creates.
        findView();
        pullableSaasWebview.getSaasWebView().addSaasWebviewListener(listener);
        pullableSaasWebview.setOnRefreshToolBarListener(new PullToRefreshView.onRefreshToolBarListener() {
            @Override
            public void onToolBarHasChange(SaasWebView saasWebView) {
                Log.i("toolBarTest", "AppWebview+onToolBarHasChange: ");
                resetFontBar();
            }
        });
    }


    public AppsWebView(Context context){
        this(context, null);
    }

    public void setUrl(String url){
        this.url=url;
    }
    public void startLoadUrl(){
        pullableSaasWebview.getSaasWebView().loadUrl(url);
    }

    public void reloadUrl(){
        // Drops the stored right-toolbar entries before reloading, so entries from the current
        // load are not carried over.
        pullableSaasWebview.getSaasWebView().clearRightToolBarData();
        pullableSaasWebview.getSaasWebView().reload();
    }

    private void findView(){
        pullableSaasWebview=new PullToRefreshView(getContext());
        addViewToContent(pullableSaasWebview);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i("toolBarTest", "AppsWebveiw: 消失了");
        // Setting the flag lets onAttachedToWindow add the listener back. The first attach after
        // construction skips that step because the constructor already registered it.
        pullableSaasWebview.getSaasWebView().removeSaasWebViewListener(listener);
        listenerRemoved = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listenerRemoved) {
            pullableSaasWebview.getSaasWebView().addSaasWebviewListener(listener);
            listenerRemoved = false;
        }
    }


    public PullToRefreshView getPullableSaasWebview() {
        return pullableSaasWebview;
    }


    /**
     * Does nothing unless isShowing() is true, and the context must be a TitleActivity or the cast
     * throws. It clears every title-bar text, then adds one right-side text per entry, passing the
     * entry's text id, font family, font name and callback id, plus the web view.
     */
    public void resetFontBar() {
        if (isShowing()) {
            SaasWebView view = getPullableSaasWebview().getSaasWebView();
            TitleActivity titleActivity = (TitleActivity) getContext();
            titleActivity.delAllToolBarText();
            if (view.getHaveRightBar()) {//有二级数据
                Set<RightToolBarInfo> data = view.getRightToolBars();
                Log.i("toolBarTest", "resetFontBar:右边有数据 " + data.size());
                for (RightToolBarInfo info : data) {
                    titleActivity.setRightText(info.getTextId(), info.getFontFamily(), info.getFontName(), info.getCallBackId(), getContext(), view);
                }
            } else {
                Log.i("toolBarTest", "resetFontBar:右边无数据 ");
                titleActivity.delAllToolBarText();
            }
        }
    }





    @Override
    public void onVisible() {
        super.onVisible();
        SmartBoxLog.recordUserInfo("用户进入主界面网址为："+url);
        resetFontBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        com.eltevo.smartbox.phone.common.SmartBoxLog.i("devTest"+"onWindowFocusChanged");
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Only the title and toolbar callbacks do anything; the other callbacks are left empty.
     */
    SaasWebView.SaasWebviewListener listener = new SaasWebView.SaasWebviewListener() {

        @Override
        public void onUrlChange(String url) {

        }

        @Override
        public void onStart(WebView webview, String url, Bitmap favicon) {

        }

        @Override
        public void onProgressChange(int progress) {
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

        @Override
        public void onReceiverTitle(String title) {//设置home页面的title
            setTitle(title);
        }

        @Override
        public void onReceiveTitleFontBar() {//设置bar上的文字
            resetFontBar();
        }


    };


    public boolean getIsShowWebError() {
        return pullableSaasWebview.getIsShowWebError();
    }

    public boolean isShowTitleBar() {
        return isShowTitleBar;
    }

    /**
     * The title-bar visibility and colour fields are only stored and returned; nothing in this
     * class applies them.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        isShowTitleBar = showTitleBar;
    }

    public String getTitleBarColor() {
        return titleBarColor;
    }

    public void setTitleBarColor(String titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

    public String getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public void setTitleBarTextColor(String titleBarTextColor) {
        this.titleBarTextColor = titleBarTextColor;
    }





}
