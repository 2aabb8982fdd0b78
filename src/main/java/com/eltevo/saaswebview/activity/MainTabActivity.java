/*
 * Hosts the app's main screen, built from the loaded Config. In tab mode there is one ShowWebView
 * page in the ViewFlipper per configured bar, plus a matching TabButton row at the bottom. In
 * single-page mode, set by a non-empty monopoly URL, there is one page and the bottom row is
 * hidden. Choosing a tab flips to the page at the same index, syncs the shared title and
 * right-side toolbar from that page, and can reload it. Network changes arrive through a NetEvent
 * registered with NetBroadcastReceiver and drive the shared isNet flag and each page's no-network
 * view. The activity also offers an APK update, forwards activity results to the current page's
 * JavaScript callback, routes notification intents and decides what the back key does.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.boadcastReceiver.NetBroadcastReceiver;
import com.eltevo.saaswebview.boadcastReceiver.NetEvent;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.RightToolBarInfo;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.serviceModelFactory.ServiceResult;
import com.eltevo.saaswebview.serviceModelFactory.WebViewService;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.Crash;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.utiletool.downloadUtils.SaasDownLoadUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.NetManager;
import com.eltevo.saaswebview.utiletool.otherUtils.OpenFile;
import com.eltevo.saaswebview.utiletool.viewUtils.DownLoadNotification;
import com.eltevo.saaswebview.view.MustUpdateDialog;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.ShowWebView;
import com.eltevo.saaswebview.view.TabButton;
import com.eltevo.saaswebview.view.pullable.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class MainTabActivity extends WebActivity{

    LinearLayout llBottom;
    ViewFlipper viewFlipper;
    View viewLine;
    private int tabNum;
    /**
     * True when the last known network state was connected. It is set from NetManager in init,
     * updated by dealNetchange, and read by selectTabButton to choose between the no-network view
     * and the page itself.
     */
    private boolean isNet;
    private NetEvent netEvent;
    private SharedPreferences notificationSP;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editorMessageStore;
    private SharedPreferences notificationMessageStore;
    /**
     * Resolved page URLs, one per configured bar, in bar order. Each ShowWebView gets this whole
     * list plus its own index.
     */
    private ArrayList<String> viewUrl;
    /**
     * Per-tab refresh action from each bar's default entry, in the same order as viewUrl. A
     * missing action is stored as "no", and "everytime-new" makes selectTabButton reload the page
     * each time its tab is chosen.
     */
    private ArrayList<String> isRefresh;
    private String monopolyUrl;
    /**
     * Set by setViewUrl when the config has a non-empty monopoly URL. It prevents the tab row from
     * being built and sends onBackPressed to the single-page branch.
     */
    private boolean isMonipoly = false;
    /**
     * On sign-in, restarts push registration and reloads the current page. init registers it only
     * in single-page mode, but onDestroy always passes it to removal.
     */
    private AppContext.UfficeListener listener;
    /**
     * Kept in a field so the left button's click handler can dismiss the dialog it belongs to.
     */
    private MustUpdateDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views are bound before setViewUrl adds pages to them, the
        // NetEvent is created before it is registered, and the notification store that onNewIntent
        // reads is opened here.
        super.onCreate(savedInstanceState);
        Log.i("jerryTest", "MainTabActivity: here");
        setContentView(R.layout.activity_main_tab);
        initView();
        addNetChangerListener();
        NetBroadcastReceiver.addNetListener(netEvent);
        notificationSP = getApplication().getSharedPreferences("notification", MODE_PRIVATE);
        this.editor = notificationSP.edit();
        notificationMessageStore = getApplication().getSharedPreferences("notificationmessagestore", MODE_PRIVATE);
        this.editorMessageStore = notificationMessageStore.edit();
        boolean over = notificationSP.getBoolean("overreg", false);
        Log.d("push_test", "over=" + over);
        Log.d("test", "应用重启了");
        init();
        // onCreate runs on the UI thread, so runOnUiThread runs the body at once. isMonipoly is
        // therefore already decided when the next line checks whether to build the tab row.
        setViewUrl();
        if (!isMonipoly)
            launchTabview();
        Log.i("jerryTest", "onCreate: " + app.isRemindUpdata() + "   " + app.isLogin());
        // The update prompt appears only when the app flags a reminder and the user is logged in.
        if (app.isRemindUpdata() && app.isLogin()) {
            showUpdateDialog(app.getRemindUpdateTitle(), app.getRemindUpdateContent());
        }

        // Crash handling is installed only outside debug status.
        if (!AppContext.getInstance().isInDebugStatus()) {
            Crash.getInstance().init(MainTabActivity.this);
        }
    }

    private void initView() {
        llBottom = (LinearLayout)findViewById(R.id.main_tab_ll_bottom);
        viewFlipper = (ViewFlipper) findViewById(R.id.main_tab_vf);
        viewLine = findViewById(R.id.main_tab_line);
    }

    /**
     * Builds the flipper pages from the config and adds nothing when the config is null. A leading
     * "~" in each URL is replaced by the base URI, and quoteReplacement keeps any "$" or "\" in
     * that URI literal. For example, base B with url "~/home" loads B followed by "/home".
     */
    private void setViewUrl() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Config config = app.getConfig();
                if (config != null) {
                    String baseUrl = config.getBaseURI();
                    monopolyUrl = config.getMain().getMonopolyUrl();
                    if (TextUtils.isEmpty(monopolyUrl)) {
                        isMonipoly = false;
                        isRefresh = new ArrayList<>();
                        viewUrl = new ArrayList<>();
                        List<Config.MainBean.BarsBean> barsBeens = config.getMain().getBars();
                        tabNum = barsBeens.size();
                        Log.i("jerryTest", "getFragmentUrl: 得到需要几个fragment的数" + tabNum);
                        for (int i = 0; i < tabNum; i++) {
                            Config.MainBean.BarsBean barsBean = barsBeens.get(i);
                            Config.MainBean.BarsBean.DefaultBean defaultBean = barsBean.getDefaultX();
                            String linkUrl = defaultBean.getUrl().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                            String action = defaultBean.getAction();
                            Log.i("jerryTest", "是否需要刷新: " + action);
                            if (action == null) action = "no";
                            Log.i("jerryTest", "run: " + linkUrl);
                            isRefresh.add(action);
                            viewUrl.add(linkUrl);
                        }
                        // Pages are added in bar order at index i, so selectTabButton can use a
                        // button's position as the flipper index.
                        for (int i = 0; i < tabNum; i++) {
                            ShowWebView showWebView = new ShowWebView(MainTabActivity.this);
                            showWebView.loadUrl(i, viewUrl);
                            viewFlipper.addView(showWebView, i);
                        }
                    }
                    else {
                        Log.i("jerryTest", "run: +单独一个网页的情况");
                        // Single-page mode adds one page at index 0 and hides the divider line and
                        // the bottom bar, since no tabs are built.
                        String linkUrl = monopolyUrl.replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        isMonipoly = true;
                        ShowWebView showWebView = new ShowWebView(MainTabActivity.this);
                        showWebView.loadUrl(linkUrl);
                        viewFlipper.addView(showWebView, 0);
                        viewLine.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Wraps dealNetchange in a NetEvent kept in a field, so onDestroy can unregister the same
     * instance.
     */
    private void addNetChangerListener() {
        netEvent = new NetEvent() {
            @Override
            public void onNetChange(int netChange) {
                dealNetchange(netChange);
            }
        };
    }

    /**
     * Builds a two-button dialog. The left button only dismisses it; the right one downloads the
     * update from app.getRemindUpdateUrl() and saves it as the app name plus ".apk".
     */
    private void showUpdateDialog(String title,String content) {
        Log.i("jerryTest", "showUpdateDialog: ");
        dialog = new MustUpdateDialog.Builder(this)
                .setRightText("立即更新")
                .setLeftText("忽略")
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setTitleText(title)
                .setContentText(content)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaasDownLoadUtils utils = SaasDownLoadUtils.getInstance();
                        utils.downLoadFiles(app.getRemindUpdateUrl(), app.getAppName() + ".apk");
                        // On each progress callback a new notification object posts the
                        // percentage. On finish, the downloaded file is opened through the intent
                        // built by OpenFile and this activity finishes.
                        utils.setDownLoadStateListener(new SaasDownLoadUtils.OnDownloadChangeListener() {
                            @Override
                            public void onStart(boolean isStartDownloading) {
                               if(!isStartDownloading)
                                   Log.i("jerryTest", "onStart: download failed");
                            }

                            @Override
                            public void onDownloading(int pencent) {
                                DownLoadNotification notification = new DownLoadNotification(MainTabActivity.this);
                                notification.showCustomProgressNotify(pencent, "正在下载", "下载文件");
                                notification.setNotify(pencent);
                            }

                            @Override
                            public void onFinish(String downFilePath) {
                                Intent intent = OpenFile.openFile(downFilePath);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Builds one TabButton per configured bar, or shows a toast when the config is null. Each
     * button gets its link and both icon URLs with "~" resolved against the base URI, its text,
     * and its index as tag.
     */
    private void launchTabview() {
        Log.i("jerryTest", "launchTabView:加载下方按钮");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Config config = app.getConfig();
                if (config == null)
                    Toast.makeText(ContextUtils.getContext(), "加载配置信息异常", Toast.LENGTH_SHORT).show();
                else {
                    String baseUrl = config.getBaseURI();
                    List<Config.MainBean.BarsBean> barsBeens = config.getMain().getBars();
                    tabNum = barsBeens.size();
                    for (int i = 0; i < barsBeens.size(); i++) {
                        Config.MainBean.BarsBean barsBean = barsBeens.get(i);
                        final TabButton tabButton = new TabButton(MainTabActivity.this);
                        Config.MainBean.BarsBean.DefaultBean defaultBean = barsBean.getDefaultX();
                        Config.MainBean.BarsBean.HoverBean hoverBean = barsBean.getHover();
                        String linkUrl = defaultBean.getUrl().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        String defaultImgUrl = defaultBean.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        String selectImgUrl = hoverBean.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        tabButton.setLinkUrl(linkUrl);
                        tabButton.setText(defaultBean.getText());
                        tabButton.setDefaultImgUrl(defaultImgUrl);
                        tabButton.setSelectImgUrl(selectImgUrl);
                        tabButton.setTag(i);
                        tabButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectTabButton(tabButton);
                            }
                        });
                        // Width 0 with weight 1 splits the bottom bar evenly; for example, four
                        // bars each get a quarter.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        llBottom.addView(tabButton, layoutParams);
                        // The first button is selected as soon as it is added, which shows page 0
                        // and sets the initial title and toolbar. At that moment the bar holds
                        // only the buttons added so far.
                        if (i == 0) selectTabButton(tabButton);
                    }
                }
            }
        });
    }

    /**
     * Walks every child of the bottom bar, marking the given button selected and every other
     * TabButton unselected. The child's position i serves both as the flipper child index and as
     * the index into isRefresh, so bar order must match page order.
     */
    private void selectTabButton(TabButton selectTb) {
        Log.i("jerryTest", "几个按钮: "+llBottom.getChildCount());
        for(int i = 0 ; i < llBottom.getChildCount() ; i++){
            if(llBottom.getChildAt(i) instanceof TabButton){
                final TabButton tb = (TabButton)llBottom.getChildAt(i);
                if(tb == selectTb){
                    // The page is flipped to first, so in the offline branch showNetErrorVIew acts
                    // on the newly shown page.
                    viewFlipper.setDisplayedChild(i);
                    Log.i("jerryTest", "展示view " +i + "1");
                    if (isNet == false) {//从TabButton跳转网页，如果是没有网络，显示无网络页面
                        showNetErrorVIew(true);
                        clearRight(); //并清空右侧按钮
                        clearTitle(); //清空标题
                        tb.setSelect(true);
                    }
                    else {
                        viewFlipper.setDisplayedChild(i);
                        final ShowWebView showWebView = (ShowWebView) viewFlipper.getCurrentView();
                        // Clears any no-network state left on this page by an earlier offline
                        // selection.
                        showWebView.getPullSaasWebview().changeNoNetStatus(false);
                        // The toolbar listener is replaced each time the tab is chosen. It updates
                        // the shared title bar only if this page is still displayed, so a late
                        // callback from a hidden page cannot overwrite another tab's buttons.
                        showWebView.getPullSaasWebview().setOnRefreshToolBarListener(new PullToRefreshView.onRefreshToolBarListener() {
                            @Override
                            public void onToolBarHasChange(SaasWebView saasWebView) {
                                Log.i("toolBarTest", "onToolBarHasChange: +触发监听");
                                if (saasWebView.getHaveRightBar()) {
                                    if (viewFlipper.getCurrentView() == showWebView) {
                                        resetRightText(showWebView);
                                        setTitleText(showWebView.getTitle());
                                    }
                                }
                            }
                        });
                        Log.i("titleTextTest", "点击tabbutton得到: " + showWebView.getTitle());
                        // Only pages that have no title yet get a title listener.
                        if (showWebView.getTitle() == null) { //监听加载完成时台头的文字
                            showWebView.getSaasWebView().setOnRefreshTitleBarListener(new SaasWebView.OnRefreshTitleTextListener() {
                                @Override
                                public void onTitleChange(String text) {
                                    // For example, a transient title that is a URL contains ':' or
                                    // '/' and is ignored, while a plain word such as "Home" is
                                    // shown.
                                    if (!(text.contains(":") || text.contains("/"))  && !text.equals("")) { //屏蔽掉js加载过程中的标题变换
                                        Log.i("titleTextTest", "真正得到的标题: " + text);
                                        setTitleText(text);
                                    }

                                }
                            });
                        }
                        setTitleText(showWebView.getTitle()); //加载完成的文字标题
                        if (showWebView.getHaveRightToolBar()) {//当前viewFlipper没有右侧按钮但是上一个有，需要把之前的右侧按钮清除
                            resetRightText(showWebView);
                        }else {
                            clearRight();
                        }
                        // Only the exact action "everytime-new" triggers the reload; "no" or any
                        // other value keeps the loaded page.
                        if (isRefresh.get(i).equals("everytime-new")) {
                            showWebView.getSaasWebView().clearRightToolBarData();//点击按钮时需要刷新该页面，首先清除原先的右侧按钮数据
                            showWebView.getSaasWebView().reload(); //重新刷新实现刷新功能
                        }
                        tb.setSelect(true);
                    }
                } else {
                    tb.setSelect(false);
                }
            }
        }
    }

    /**
     * Replaces the activity's right-side buttons with those stored on the given page. Both size
     * checks clear the old buttons whenever the set is non-empty. An empty set leaves the current
     * buttons in place, which is why selectTabButton calls clearRight itself in that case.
     */
    private void resetRightText(ShowWebView view) {
        Set<RightToolBarInfo> data = view.getRightToolBars();
        Log.i("jerryTest", "resetRightText: "+ data.size());
        if (data.size() > 1) {
            clearRight();
        } else if(data.size() > 0){
            clearRight();
        }

        for (RightToolBarInfo info : data) {
            Log.i("jerryTest", "文字的Id: " + info.getTextId());

            setRightText(info.getTextId(), info.getFontFamily(), info.getFontName(), info.getCallBackId(), this, view.getSaasWebView());
        }
    }

    /**
     * Reads the starting network state, where -1 means offline, and prepares the sign-in listener.
     */
    private void init() {
        isNet = NetManager.getNetWrokState(this) == -1 ? false : true;
        listener = new AppContext.UfficeListener() {
            @Override
            public void onSignIn() {
                // Push registration runs on a new thread, while the current page is cleared and
                // reloaded on the calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushChooseManager.getInstance().startRegPush();
                    }
                }).start();
                ShowWebView webView = (ShowWebView) viewFlipper.getCurrentView();
                webView.getSaasWebView().clearRightToolBarData();
                Log.i("jerryTest", "MainTab onSignIn: " + webView.getSaasWebView().getUrl() +
                        "\nviewFipper中有： " + viewFlipper.getChildCount());
                webView.getSaasWebView().reload();

            }

            @Override
            public void onSignOut() {

            }
        };
        // The listener is registered only when the config has a non-empty monopoly URL, that is,
        // in single-page mode.
        if (app.getConfig() != null && app.getConfig().getMain() != null && !TextUtils.isEmpty(app.getConfig().getMain().getMonopolyUrl())) {
            app.addUfficeLoginListener(listener);
        }
    }

    /**
     * setIntent makes the later getIntent call return this new intent. A true "home" extra selects
     * the first tab. Otherwise a stored notification with action "openurl" and a non-empty URL
     * opens WebviewInfoActivity in a new task.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.i("jerryTest", "onNewIntent: here");
        boolean toHomePage = getIntent().getBooleanExtra("home", false);
        if (toHomePage) {
            selectTabButton(getFirstTabButton());
        } else {
            String action = notificationMessageStore.getString("action","");
            String url = notificationMessageStore.getString("INTENT_KEY_URL","");
            if(!TextUtils.isEmpty(action) && action.equals("openurl") && !TextUtils.isEmpty(url)){
                Intent intent1 = new Intent(this, WebviewInfoActivity.class);
                intent1.putExtra("INTENT_KEY_URL", url);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }

            // Any stored action, whether it opened a page or not, clears the whole notification
            // store, so the same message is not handled again on the next intent.
            if (!TextUtils.isEmpty(action)) {
                editorMessageStore.clear();
                editorMessageStore.commit();
            }
        }
        Log.i("actionlog", "url=: " + MainTabActivity.url);
        Log.i("jerryTest", "onNewIntent: " + toHomePage);
    }





    /**
     * Only requestCode 0 with resultCode 0 is forwarded, and a null intent is ignored. The
     * "callbackId" and "data" extras go to the current page's doCallBack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == 0 && resultCode == 0) {
            if(intent == null){
                return ;
            }

            Bundle data = intent.getExtras();
            String callbackId = data.getString("callbackId");
            String args = data.getString("data");

            if ("".equals(args)){
                args = "\"\"";
            }

            // The placeholder is serialized through ServiceResult, then its double-quoted form is
            // swapped for args verbatim, so args appears unquoted in the result. For example, args
            // {"ok":1} replaces the quoted "$$$$" as a whole, quotes included. An empty args
            // becomes the two-character literal "", so the slot still holds a value.
            ServiceResult result = new ServiceResult();
            String replaceStr = "$$$$";
            result.setData(replaceStr);
            String resultStr =  result.toResult();
            resultStr = resultStr.replace("\"" + replaceStr + "\"", args);
            ((ShowWebView)viewFlipper.getCurrentView()).doCallBack(callbackId, resultStr, true);

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Acts on whichever page the flipper currently shows.
     */
    private void showNetErrorVIew(final boolean status) {
        ShowWebView view = (ShowWebView) viewFlipper.getCurrentView();
        view.getPullSaasWebview().changeNoNetStatus(status);
    }

    /**
     * Returns the first TabButton child of the bottom bar, or null when there is none, as in
     * single-page mode.
     */
    private TabButton getFirstTabButton(){
        for(int i = 0 ; i < llBottom.getChildCount() ; i++){
            if(llBottom.getChildAt(i) instanceof TabButton){
                return (TabButton) llBottom.getChildAt(i);
            }
        }
        return null;

    }
    /**
     * States 1 and 0 both count as connected and hide the no-network view. State -1 marks offline
     * and shows it; any other value changes nothing.
     */
    public void dealNetchange(int netModile) {
        Log.i("netState", "dealNetchange: " + netModile);
        if (netModile == 1) {
            isNet = true;
            showNetErrorVIew(false);
        } else if (netModile == 0) {
            showNetErrorVIew(false);
            isNet = true;
        } else if (netModile == -1) {
            isNet = false;
            showNetErrorVIew(true);
        }
    }

    /**
     * Unregisters both listeners set up during creation before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        Log.i("jerryTest", "onDestroy: mainTab销毁了	");
        app.removeUfficeLoginListener(listener);
        NetBroadcastReceiver.removeNetListener(netEvent);
        super.onDestroy();
    }

    /**
     * Without native interception: in single-page history mode, a URL on the disabled list or a
     * page with no history calls moveTaskToSaasBack, otherwise the page goes back one step, and a
     * null disabled list does nothing. Without history mode, and in tab mode unless backCode is
     * NONECODE, moveTaskToSaasBack(true) is called. With interception, the press goes to the
     * back-press listener if subscribed, otherwise to the view-before-back listener if subscribed.
     */
    @Override
    public void onBackPressed() {
        Log.i("jerryTest", "onBackPressed: +MainAab");
        SmartBoxLog.recordUserInfo("用户点击返回键");
        if (isInterceptNative == false) {//未拦截时的方法
            if (isMonipoly) { //主页是单独一个web页面
                Log.i("jerryTest", "onBackPressed: 主界面是单独一个网页的情况 ");
                if (app.isUseWebviewHistory()) { //返回键使用history的模式
                    HashSet<String> disableUrl = ((ShowWebView) viewFlipper.getCurrentView()).getSaasWebView().getSaveNeedDisableUrl();
                    if (disableUrl != null) {
                        if (disableUrl.contains(((ShowWebView) viewFlipper.getCurrentView()).getSaasWebView().getUrl())) { //当前页面地址在被禁止回退的名单中
                            moveTaskToSaasBack(true);
                        } else {
                            if (((ShowWebView) viewFlipper.getCurrentView()).getSaasWebView().canGoBack()) { //当前页面地址不在被禁止返回的列表中
                                ((ShowWebView) viewFlipper.getCurrentView()).getSaasWebView().goBack();
                                Log.i("jerryTest", "onBackPressed: +回退了上一个页面");
                            } else {
                                moveTaskToSaasBack(false);
                                Log.i("jerryTest", "onBackPressed: +不能回退");

                            }
                        }
                    }

                }else {
                   moveTaskToSaasBack(true);
                }
            } else {
                if (backCode == WebViewService.NONECODE) { //backCode为102时不做处理
                    Log.i("jerryTest", "onBackPressed: ==noneCode");
                }else { //最原始的一种
                    Log.i("jerryTest", "onBackPressed: +最原始的返回");
                    moveTaskToSaasBack(true);
                }

            }

        }else { //拦截时的方法
            Log.i("jerryTest", "onBackPressed: js拦截");
            if (isSubscribeOnBackPressed) { //是否订阅OnBackPressed该事件，
                if ( getTouchBackListener != null) {
                    Log.i("jerryTest", "onBackPressed: js拦截BackPressed事件");
                    getTouchBackListener.touchBack(true); //告诉js拦截了OnBackPressed事件
                }
            }
            else if (isSubscribeViewBeforeBack) { //是否订阅当前页面返回该事件
                if (onEventViewBeforeBack != null) {
                    Log.i("jerryTest", "onBackPressed: js拦截当前页面ViewBeforeBack事件");
                    onEventViewBeforeBack.isSubscribeViewBeforeBack(true); //告诉js拦截了当前页面ViewBeforeBack事件
                }
            }
        }

    }


}
