/*
 * Wraps a SaasWebView in a pull-to-refresh frame, with a progress bar and a ViewFlipper of status
 * pages stacked beside the page. The web view listener registered in addLogic feeds load progress
 * to the bar and arms a per-load timeout timer. It also posts message codes to a main-looper
 * Handler, which picks the flipper child to show. Click handlers on the status pages reload the
 * page and send the normal-view code, and the logout button wipes stored login state. The timer
 * fields are shared between the UI thread and the Timer thread and are guarded by this view's
 * monitor.
 */
package com.eltevo.saaswebview.view.pullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.DebugActivity;
import com.eltevo.saaswebview.activity.LoginActivity;
import com.eltevo.saaswebview.activity.MainTabActivity;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.refreshView.PtrClassicFrameLayout;
import com.eltevo.saaswebview.view.refreshView.PtrFrameLayout;
import com.eltevo.saaswebview.view.refreshView.PtrHandler;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对WebView的封装，带下拉刷新、进度条和错误页面的view
 */

public class PullToRefreshView extends LinearLayout {
    private static final String TAG = "SaasWebView+Pull";
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private SaasWebView saasWebView;
    private ProgressBar progressBar;
    private Handler handler;
    private ViewFlipper viewFlipper;
    private LinearLayout noNetLL;
    private LinearLayout llError;
    /**
     * Message codes for the handler below, each mapped to a flipper child: 301 and 302 show child
     * 2, 303 child 3, 305 child 1, 306 child 5, and 304 child 0. No code here selects child 4.
     */
    private static final int SHOW_LONG_TIME = 301;
    private static final int SHOW_500_ERROR = 302;
    private static final int SHOW_404_ERROR = 303;
    private static final int SHOW_NORMAL_VIEW = 304;
    private static final int SHOW_NO_NET = 305;
    private static final int SHOW_OTHER_ERROR = 306;

    /**
     * Receives the web view whenever it reports that its toolbar data arrived, via
     * onReceiveTitleFontBar.
     */
    private onRefreshToolBarListener onRefreshToolBarListener;

    /**
     * The timeout task and timer for the current load; onStart replaces them and clearTimer
     * cancels them. The task reads and nulls timer under the same monitor that clearTimer holds.
     */
    private TimerTask tt;
    private Timer timer;
    /**
     * Latest progress percent; the timeout task reads it on the Timer thread to decide whether the
     * load is still unfinished.
     */
    private int newNum;
    /**
     * Previous progress percent, used only to compute isAdd; onFinish resets it to 0 so the next
     * load compares against zero.
     */
    private int oldNum;
    private Animation animOut;
    private Animation animIn;
    /**
     * Set to true by the timeout task and by onReceivedError, and reported by getIsShowWebError.
     */
    private boolean isError;
    private boolean isAdd;
    private boolean isPlayedAnimIn;
    /**
     * Load timeout in milliseconds, so 30000 means a page that has not reached 100% within 30 s
     * shows the error page.
     */
    private long timeout;
    /**
     * Pull-to-refresh permission set by the web view's refresh listener; checkCanDoRefresh
     * requires it and the web view's own check to both be true.
     */
    private boolean canDoRefresh;
    private ImageView lvOtherError;
    private Button btnOtherErrorLogout;
    private AppContext app = AppContext.getInstance();

    public interface onRefreshToolBarListener {
        void onToolBarHasChange(SaasWebView saasWebView);
    }

    private Context context;
    /**
     * URL substrings whose matching pages are stopped and shown as the 404 page; starts as an
     * empty array so checkUrl matches nothing, and it must not be null because checkUrl iterates
     * it directly.
     */
    private String[] interuceptUrl;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interuceptUrl = new String[0];
        isError = false;
        isAdd = false;
        isPlayedAnimIn = false;
        timeout = 30000;//30秒超时
        canDoRefresh = true;
        // Bound to the main looper so every flipper switch runs on the UI thread, including
        // SHOW_LONG_TIME sent from the Timer thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_LONG_TIME:
                        Log.i(TAG, "handleMessage: 超时");
                        viewFlipper.setDisplayedChild(2);//这里显示了错误
                        if (app.onWebShowErrorListener != null) {
                            app.onWebShowErrorListener.onShowError();
                        }

                        break;

                    case SHOW_500_ERROR:
                        Log.i(TAG, "handleMessage: 显示的是" + viewFlipper.getChildCount());
                        // Skips the switch when child 2 is already showing, so the app's error
                        // listener is notified only when the view actually changes.
                        if (viewFlipper.getDisplayedChild() != 2) {
                            Log.i(TAG, "handleMessage: 显示的是错误2页面");
                            viewFlipper.setDisplayedChild(2);
                            if (app.onWebShowErrorListener != null) {
                                app.onWebShowErrorListener.onShowError();
                            }
                            Log.i(TAG, "handleMessage:" + viewFlipper.getDisplayedChild());
                        } else {
                            Log.i(TAG, "handleMessage: 显示的不是错误2页面");
                        }

                        break;
                    case SHOW_404_ERROR:
                        Log.i(TAG, "handleMessage: 404页面");
                        viewFlipper.setDisplayedChild(3);
                        if (app.onWebShowErrorListener != null) {
                            app.onWebShowErrorListener.onShowError();
                        }
                        break;
                    case SHOW_NO_NET:
                        Log.i(TAG, "handleMessage: 显示无网络");
                        viewFlipper.setDisplayedChild(1);
                        if (app.onWebShowErrorListener != null) {
                            app.onWebShowErrorListener.onShowError();
                        }
                        break;
                    case SHOW_NORMAL_VIEW:
                        Log.i(TAG, "handleMessage: 显示正确页面" + viewFlipper.getDisplayedChild());
                        // Returning to the page does not notify the error listener; it only
                        // switches when another child is showing.
                        if (viewFlipper.getDisplayedChild() != 0) {
                            viewFlipper.setDisplayedChild(0);
                        }


                        break;
                    case SHOW_OTHER_ERROR:
                        Log.i(TAG, "handleMessage: 显示其他错误");
                        viewFlipper.setDisplayedChild(5);
                        if (app.onWebShowErrorListener != null) {
                            app.onWebShowErrorListener.onShowError();
                        }
                        break;
                }
            }
        };
        // Kept for later casts to Activity types in callbacks, so this view assumes it was created
        // with an Activity context.
        this.context = context;
        initView();
        addLogic();
    }

    /**
     * Splits the "url" property on commas, so a value of "/a,/b" yields two entries, each matched
     * as a substring by checkUrl.
     */
    private void initIntercuptUrl() {
        Properties prop = loadInterCuptUrlProperties(getContext());
        if (prop != null) {
            interuceptUrl = prop.getProperty("url").split(",");
        }
    }

    /**
     * 加载assets中的intercept.properties配置文件，读取失败时返回null
     *
     * @param mContext
     * @return
     */
    private Properties loadInterCuptUrlProperties(Context mContext) {
        // The stream is closed on both the success and the failure path; any IOException,
        // including a missing asset, yields null rather than a partly loaded Properties.
        Properties prop = null;
        InputStream is = null;
        try {
            is = mContext.getApplicationContext().getAssets().open("intercept.properties");
            prop = new Properties();
            prop.load(is);
            is.close();
        } catch (IOException e) {
            Log.w(TAG, "can't find file: intercept.properties", e);
            try {
                if (is != null)
                    is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            prop = null;
        }
        return prop;
    }

    /**
     * Flipper children are addressed by position: 0 is the page, 1 no network, 2 error, 3 the 404
     * page, and 5 the other-error page. The layout must keep at least six children in that order.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.pull_to_refresh_view, this);
        // mPtrHandler is a field initializer, which runs before the constructor body, so it is
        // already non-null when passed here.
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_view_frame);
        ptrClassicFrameLayout.setPtrHandler(mPtrHandler);
        saasWebView = (SaasWebView) findViewById(R.id.pull_to_refresh_view_webview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_view_pb);
        viewFlipper = (ViewFlipper) findViewById(R.id.pull_to_refresh_view_vf);
        viewFlipper.setDisplayedChild(0);
        noNetLL = (LinearLayout) viewFlipper.getChildAt(1).findViewById(R.id.status_no_net_ll);
        llError = (LinearLayout) viewFlipper.getChildAt(2).findViewById(R.id.status_error_view_ll);
        lvOtherError = (ImageView) viewFlipper.getChildAt(5).findViewById(R.id.status_other_error_iv);
        btnOtherErrorLogout = (Button) viewFlipper.getChildAt(5).findViewById(R.id.status_other_error_btn);
    }

    private void addLogic() {//添加逻辑
        saasWebView.addSaasWebviewListener(new SaasWebView.SaasWebviewListener() {
            /**
             * Url有跳转，会回调该方法
             * @param url
             */
            @Override
            public void onUrlChange(String url) {
                Log.i(TAG, "onUrlChange: " + url);
                Log.i(TAG, "保持登录的数据" + app.getStorage().getKeepLoginData());
                // In normal-login mode, URLs are matched by prefix (indexOf == 0). With loginUrl
                // "/login", the URL "/login?next=1" matches. A login URL inside MainTabActivity
                // while logged out opens LoginActivity. A success-URL prefix finishes this
                // activity and starts MainTabActivity. Any other URL is loaded in the web view.
                if (app.isUseNormalLogin()) {
                    if (url == null) {
                        return;
                    }

                    String loginUrl = app.getLoginUrl();
                    if (loginUrl == null) {
                        return;
                    }
                    if (getContext() instanceof MainTabActivity
                            && url.indexOf(loginUrl) == 0 && !app.isLogin()) {
                        Log.i(TAG, "onUrlChange: app没有登录，且当前网址是登录的地址");
                        toLoginActivity();
                    } else {
                        Log.i("xlftest", "onUrlChange url:" + url + "\nsuccessUrl" + app.getSuccessUrl());
                        if (url.indexOf(app.getSuccessUrl()) == 0) {
                            ((Activity) context).finish();
                            Log.i(TAG, "onUrlChange: 登录成功的地址");
                            Intent i = new Intent(context, MainTabActivity.class);
                            // 调用startActivity()方法
                            context.startActivity(i);
                        } else {
                            saasWebView.loadUrl(url);
                        }
                    }
                } else {
                    Log.i(TAG, "onUrlChange: 使用手动控制登录");
                }
            }

            //进度百分比变化回调
            @Override
            public void onProgressChange(int percent) {
                // Records the percent and compares it with the last one. For example, 30 then 50
                // gives isAdd true, 50 then 20 gives false, and 100 always gives true.
                newNum = percent;
                Log.d("testTIME", "isAdd=" + isAdd);
                Log.d("testTIME", "new=" + newNum);
                if (newNum != 100) {
                    if (newNum > oldNum) {
                        isAdd = true;
                    } else {
                        isAdd = false;
                    }
                } else {
                    isAdd = true;
                }
                Log.d("testTIME", "old=" + oldNum);
                oldNum = newNum;
                // post queues the bar update on this view's UI thread. At 99 or more, the bar
                // fades out (animOut's end listener hides it) and the refresh indicator stops.
                // Below 99, any fade is cancelled and the bar shows the percent, for example 45.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("testTIME", "progress: " + percent + "] [" + isPlayedAnimIn);
                        if (percent >= 99) {
                            progressBar.startAnimation(animOut);
                            isPlayedAnimIn = false;
                            ptrClassicFrameLayout.refreshComplete();
                        } else {
                            progressBar.clearAnimation();
                            progressBar.setVisibility(VISIBLE);
                            progressBar.setProgress(percent);
                        }

                    }
                });
            }

            /**
             * 加载url开始
             * @param view
             * @param url
             */
            @Override
            public void onStart(WebView view, String url, Bitmap bitmap) {
                Log.i(TAG, "onStart: " + url);
                // An intercepted URL is stopped at once and the 404 page is shown. Otherwise the
                // previous timer is cleared so only one timeout is pending per load.
                if (checkUrl(url)) {
                    saasWebView.stopLoading();
                    handler.sendEmptyMessage(SHOW_404_ERROR);
                } else {
                    clearTimer();
                    timer = new Timer();
                    // Captures which timer this task belongs to, so a task from an older load
                    // cannot cancel a newer timer that a later onStart installed.
                    final Timer newTimer = timer;
                    tt = new TimerTask() {
                        public void run() {
                            // If progress reached 100 before the timeout, the task does nothing;
                            // otherwise it marks the error, shows child 2 and disposes of its own
                            // timer.
                            if (newNum < 100) {
                                Log.d("testTimeout", "timeout...........");
                                isError = true;
                                handler.sendEmptyMessage(SHOW_LONG_TIME);
                                synchronized (PullToRefreshView.this) {
                                    if (timer == newTimer) {
                                        timer.cancel();
                                        timer.purge();
                                        timer = null;
                                    }
                                }
                            }
                        }
                    };
                    timer.schedule(tt, timeout);

                }
            }


            /**
             * 网页加载完成
             * @param view
             * @param url
             */
            @Override
            public void onFinish(WebView view, String url) {
                Log.d(TAG, "加载完成" + url);
                // Resets the progress comparison for the next load and ends the pull-to-refresh
                // animation even if the bar already did so at 99%.
                isAdd = false;
                oldNum = 0;
                ptrClassicFrameLayout.refreshComplete();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode) {
                Log.i("jerryTest", "网页错误代码: " + errorCode);
                // Any error code shows the other-error page (child 5); the code itself is only
                // logged.
                handler.sendEmptyMessage(SHOW_OTHER_ERROR);
                isError = true;
            }

            @Override
            public void onCancelTimer() {
                // Lets the web view stop the pending timeout, for example when it handles a load
                // itself.
                clearTimer();
                //清除计时器
            }

            @Override
            public void onReceiverTitle(String title) {
                Log.i(TAG, "onReceiverTitle: " + title);
                boolean isHttp = false;
                // Titles containing ':' or '/' are treated as URL-like and are not shown. Others
                // are set as the title only in a WebviewInfoActivity. Either way, receiving a
                // title switches the flipper back to the page.
                if (title.contains(":") || title.contains("/")) {
                    isHttp = true;
                }
                Log.i("SaasTitle", "是否包含:和/ " + isHttp);
                if (!isHttp) {
                    Log.i("SaasTitle", "run: " + title);
                    if (getContext() instanceof WebviewInfoActivity) {
                        Log.i("SaasTitle", "settitle: " + title);
                        ((WebviewInfoActivity) getContext()).setTitleText(title);
                    } else {
                        Log.i("SaasTitle", "notitleActivity: ");
                    }
                }
                handler.sendEmptyMessage(SHOW_NORMAL_VIEW);
            }

            @Override
            public void onReceiveTitleFontBar() {//已经收到下拉分类的标题
                Log.i("toolBarTest", "onReceiveTitleFontBar: pull收到了");
                if (onRefreshToolBarListener != null) {
                    onRefreshToolBarListener.onToolBarHasChange(saasWebView);
                }
            }
        });
        //错误页面刷新
        llError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("SaasTitle", "onClick: 点击了" + viewFlipper.getDisplayedChild());
                saasWebView.clearRightToolBarData();
                saasWebView.reload();
                handler.sendEmptyMessage(SHOW_NORMAL_VIEW);
            }
        });
        /**
         * 无网络界面刷新
         */
        noNetLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("jerryTest", "onClick: 点击了无网络");
                saasWebView.clearRightToolBarData();
                saasWebView.reload();
                handler.sendEmptyMessage(SHOW_NORMAL_VIEW);
            }
        });

        // The web view decides whether pull-to-refresh is allowed for its current content; the
        // flag is read in checkCanDoRefresh.
        saasWebView.setSaasWebviewRefreshListener(new SaasWebView.SaasWebviewRefreshListener() {
            @Override
            public void setRefresh(boolean isRefresh) {
                canDoRefresh = isRefresh;
            }
        });

        // Unlike the other retry handlers, this one also calls onResume on the web view before
        // reloading.
        lvOtherError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saasWebView.clearRightToolBarData();
                saasWebView.onResume();
                saasWebView.reload();
                handler.sendEmptyMessage(SHOW_NORMAL_VIEW);
            }
        });

        // Logout clears the login flag, lock data, stored preferences, cookies, cache, kept login
        // data and web storage. It then calls onSignOut on each registered UfficeListener, so
        // those listeners run after all local state is gone.
        btnOtherErrorLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                app.setLogin(false);
                /**清除锁的信息*/
                SaasLockManager.getInstance().cleanAllLockSP();

                app.getStorage().removeSpExpectConfig();
                app.getStorage().saveIsExit();

                app.removeHttpCookie();
                app.removeCookie();
                app.clearCache();
                app.getStorage().clearKeepLoginData();
                //清除saas缓存的内容

                WebStorage.getInstance().deleteAllData();
                for (AppContext.UfficeListener ufficeListener : app.getUfficeListeners()) {
                    ufficeListener.onSignOut();
                }
            }
        });

        animIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        animOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        // fillAfter keeps the bar faded after the animation, and the end listener sets it GONE. A
        // later progress below 99 calls clearAnimation and makes it visible again.
        animOut.setFillAfter(true);

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressBar.setVisibility(GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        saasWebView.setTOnLongClickListener(new SaasWebView.onLongClickListener() {
            @Override
            public void onLongClick() {
                // The long-press shortcut to DebugActivity only fires when the frame has a pull
                // title view and reports it as clicked.
                if (ptrClassicFrameLayout.getPullTitleView() != null && ptrClassicFrameLayout.getIsClick()) {
                    getContext().startActivity(new Intent(getContext(), DebugActivity.class));
                }
            }
        });
    }

    /**
     * 销毁计时器
     */
    public synchronized void clearTimer() {
        // Holds the same monitor as the timeout task's cleanup block. Calling it with nothing
        // scheduled does nothing, and it cancels the task as well as the timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
    }

    /**
     * 刷新的监听
     */
    public PtrHandler mPtrHandler = new PtrHandler() {
        /**
         * 网页和本view都允许时才可以下拉刷新
         * @param frame
         * @param content
         * @param header
         * @return
         */
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pulling is allowed only when both the web view's check and the flag from its refresh
            // listener are true.
            return saasWebView.canDoRefresh() && canDoRefresh;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull reloads the page and also closes a TitleActivity's select view if it is
            // showing.
            saasWebView.clearRightToolBarData();
            saasWebView.reload();
            if (context instanceof TitleActivity) {
                if (((TitleActivity) context).isShowSelectView()) {
                    ((TitleActivity) context).removeSelectView();
                }
            }
        }
    };

    /**
     * Returns true at the first list entry found anywhere in the URL as a substring; an empty list
     * returns false.
     */
    private boolean checkUrl(String url) {
        Log.i(TAG, "checkUrl: " + interuceptUrl.length);
        boolean ishave = false;
        for (String iUrl : interuceptUrl) {
            if (url.contains(iUrl)) {
                Log.i(TAG, "checkUrl: 不是null");
                ishave = true;
                break;
            }
        }
        return ishave;
    }

    private void toLoginActivity() {
        // Passes the login URL under "INTENT_KEY_URL" and finishes the current activity, which
        // must be an Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("INTENT_KEY_URL", app.getLoginUrl());
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 设置工具栏改变的监听
     *
     * @param onRefreshToolBarListener
     */
    public void setOnRefreshToolBarListener(onRefreshToolBarListener onRefreshToolBarListener) {
        this.onRefreshToolBarListener = onRefreshToolBarListener;
    }

    /**
     * 当网页显示错误页面的时候，会返回true
     *
     * @return
     */
    public boolean getIsShowWebError() {
        // Reflects isError, which the timeout task and onReceivedError set.
        return isError;
    }

    /**
     * 设置要拦截的url，匹配的url不再加载，直接显示错误页面
     *
     * @param url
     */
    public void setIntercuptUrl(String[] url) {
        // The array is stored as given and used by checkUrl on each onStart; it must not be null.
        this.interuceptUrl = url;
    }

    /**
     * 获取用于刷新的控件
     *
     * @return
     */
    public PtrClassicFrameLayout getPtrClassicFrameLayout() {
        return ptrClassicFrameLayout;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * 获取webview
     *
     * @return
     */
    public SaasWebView getSaasWebView() {
        return saasWebView;
    }

    public void changeNoNetStatus(boolean isNonet) {
        // Switches to the no-network page (child 1) or back to the page (child 0) through the
        // main-looper handler, so it may be called from any thread.
        if (isNonet) {
            handler.sendEmptyMessage(SHOW_NO_NET);
        } else {
            handler.sendEmptyMessage(SHOW_NORMAL_VIEW);
        }
    }
}
