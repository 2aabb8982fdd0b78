/*
 * Base activity that puts a subclass's content under a configurable title bar and sets up the
 * system status bar from the app's Config. onCreate inflates the shell layout, findViews builds a
 * ToolBarView inside the title row, and initIsNeedTitleBar reads the config and then calls
 * judgeStatus to drive ImmersionBar. Subclass setContentView calls go into the content container.
 * Most public methods hand toolbar work to toolBarView, while flags and listener fields let a web
 * page take over the back button and keyboard events. A floating overlay built by createToucher
 * shows NotificationServiceLog text, filtered by the log classify value shared with
 * setToucherText.
 */
package com.eltevo.saaswebview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.utiletool.viewUtils.KeyboardStatusDetector;
import com.eltevo.saaswebview.utiletool.viewUtils.UtilDimen;
import com.eltevo.saaswebview.view.SaasPopupSelectPicture;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.saaswebview.view.ToolBarView;
import com.eltevo.saaswebview.view.immersionView.ImmersionBar;
import com.eltevo.saaswebview.view.immersionView.KeyboardPatch;
import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;

/**
 * Subclasses call setContentView as usual; the overrides below put their view in the area below
 * the title row, not in the window root.
 */
public class TitleActivity extends BaseActivity {
    private LinearLayout llTitleContent;
    public boolean isInterceptNative = false;
    /**
     * Read by the "back" button listener built in showBackButton; when true, a click is handed to
     * onEventViewBeforeBack instead of closing the page.
     */
    public boolean isSubscribeOnBackPressed = false;
    public boolean isSubscribeViewBeforeBack = false;
    /**
     * Must be true before addKeyboardListener is called, or that method registers nothing.
     */
    public boolean isSubscribeKeyBoard = false;
    /**
     * Set once the keyboard detector is registered, so repeated addKeyboardListener calls don't
     * register a second detector.
     */
    private boolean isAddKeyBoardListener = false;
    public int backCode = -1;
    /**
     * True from addSelectView until removeSelectView.
     */
    private boolean isShowSelectView = false;
    protected getTouchBackListener getTouchBackListener;
    protected OnEventViewBeforeBack onEventViewBeforeBack;
    protected OnEventkeyBoardShowListener onEventkeyBoardShowListener;
    protected OnEventKeyBoardHideListener onEventKeyBoardHideListener;
    public Context webViewContext;

    private ImmersionBar mImmersionBar;
    /**
     * Holds only the toolbar from the most recent addSelectView call.
     */
    private ToolBarView newToolBarView;
    private String statusBarBGColor;

    private boolean isImmersiveStatusBar;
    private boolean isStatusBarTransparency;
    private boolean isStatusBarTextWhite;
    private boolean isShowTitleBar;
    private boolean isShadowEnabled;
    /**
     * Passed to Color.parseColor, so it must be in "#RRGGBB" or "#AARRGGBB" form.
     */
    private String titleBarBGColor;

    private String titleTextColor;
    private RelativeLayout rlTitle;
    private ToolBarView toolBarView;

    public static String url;
    TextView tvUrl;
    private RelativeLayout toucherLayout;
    private ImageButton imageButton;
    // 布局参数
    private WindowManager.LayoutParams params;
    // 悬浮窗管理类
    private WindowManager windowManager;
    private static int LOG_CLASSIFY = 1;
    private RadioButton btAllLog;
    private RadioButton btService;
    private RadioButton btJsconsole;
    private RadioButton btexec;
    private ScrollView mScrollView;
    private TextView tvMain;
    /**
     * Stays -1 when the system status bar dimension is not found; the drag math in createToucher
     * still uses it.
     */
    int statusBarHeight = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("jerryTest", "onCreate: " +this);
        // The superclass setContentView is used here because this class's own override adds views
        // into llTitleContent, which has not been looked up yet.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_title);
        // findViews must run before initIsNeedTitleBar, which reads rlTitle and toolBarView and
        // would throw on null.
        findViews();
        // Created before initIsNeedTitleBar because judgeStatus configures and inits this
        // instance.
        mImmersionBar = ImmersionBar.with(this);
        initIsNeedTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Releases the ImmersionBar created in onCreate.
            mImmersionBar.destroy();
        }
    }

    /**
     * 重写下拉刷新方法
     */
    protected void onRefresh() {

    }

    /**
     * 隐藏标题栏
     */
    public void removeTitleRL() {
        // Hides the whole title row, including a select toolbar if one is showing.
        rlTitle.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    public void addTitleRl() {
        rlTitle.setVisibility(View.VISIBLE);
        // Re-adds toolBarView only when the row is empty, for example after initIsNeedTitleBar
        // removed it for a hidden title bar. If the row holds any child, it is just made visible.
        if (rlTitle.getChildCount() < 1) {
            toolBarView.setVisibility(View.VISIBLE);
            rlTitle.addView(toolBarView);
        }
    }


    /**
     * 设置标题栏的背景颜色
     *
     * @param colorID
     */
    public void setToolBarBGColor(String colorID) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        toolBarView.setBackgroundColor(Color.parseColor(colorID));
    }

    public void setToolbarBGColor(int colorRes) {
        // The int goes straight to setBackgroundColor, so it must be a packed ARGB color value.
        toolBarView.setBackgroundColor(colorRes);
    }


    /**
     * 添加文件多选时顶部工具栏
     *
     * @param receivedFilecount 收到的文件个数
     * @param direction 跳转到多选的哪一个activity的标识
     */
    public void addSelectView(int receivedFilecount, String direction) {

        // The original toolbar stays in rlTitle but hidden; removeSelectView shows it again.
        toolBarView.setVisibility(View.GONE);
        // Each call builds a new toolbar and overwrites newToolBarView. removeSelectView's
        // removeAllViews clears earlier ones as well.
        newToolBarView = new ToolBarView(this);

        newToolBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (int) UtilDimen.dp2px(48, this)));
        // Uses the title bar color chosen in initIsNeedTitleBar, so the select bar matches the
        // configured toolbar.
        newToolBarView.setBackgroundColor(Color.parseColor(titleBarBGColor));
        rlTitle.addView(newToolBarView);
        newToolBarView.setSelectViewStyle(receivedFilecount, direction);
        isShowSelectView = true;


    }

    public void removeSelectView() {
        if (newToolBarView != null) {
            newToolBarView.setVisibility(View.GONE);
            rlTitle.removeView(newToolBarView);
            Log.i("selectView", "removeSelectView: ");
        }

        // Clearing every child and re-adding toolBarView leaves the row with only the original
        // toolbar, even if it had been removed for a hidden title bar. The row's visibility is not
        // changed here.
        rlTitle.removeAllViews();
        toolBarView.setVisibility(View.VISIBLE);
        rlTitle.addView(toolBarView);
        isShowSelectView = false;

    }


    public ToolBarView getNewToolBarView() {
        return newToolBarView;
    }

    /**
     * Picks settings from one of three sources: the config's titleBar section, the older
     * default-show flag with fixed colors, or built-in defaults when no config exists. Everything
     * runs inside one try block. If parseColor throws on a bad color, the rest is skipped,
     * judgeStatus included, and the status bar stays as it was.
     */
    private void initIsNeedTitleBar() {
        try {
            Config config = app.getConfig();

            if (config != null) {

                if (config.getTitleBar() != null) {
                    Log.i("titleBar", "initIsNeedTitleBar: 存在新的标题配置信息");

                    isShowTitleBar = config.getTitleBar().isShow();
                    titleBarBGColor = config.getTitleBar().getBackgroundColor();
                    titleTextColor = config.getTitleBar().getColor();
                    isShadowEnabled = config.getTitleBar().isShadowEnabled();
                    if (isShadowEnabled) {
                        // ViewCompat.setElevation takes pixels, so the shadow is 20px, not 20dp.
                        ViewCompat.setElevation(rlTitle, 20);

                    }

                } else {
                    Log.i("titleBar", "initIsNeedTitleBar: 使用老的配置信息");
                    isShowTitleBar = config.isDefaultShowTitleBar();
                    titleBarBGColor = "#3492E9";
                    titleTextColor = "#000000";
                    isShadowEnabled = false;
                }

                if (config.getImmersiveStatusBar() != null) {


                    isImmersiveStatusBar = config.getImmersiveStatusBar().isEnabled();
                    statusBarBGColor = config.getImmersiveStatusBar().getBackgroundColor();
                    // Light text when the style is missing or equals "default". Any other style
                    // string gives dark status bar text through judgeStatus.
                    isStatusBarTextWhite = (config.getImmersiveStatusBar().getStyle() == null) || config
                        .getImmersiveStatusBar().getStyle()
                        .equals("default");
                    isStatusBarTransparency = config.getImmersiveStatusBar().isAllowTransparency();
                } else {

                    statusBarBGColor = "3492E9";
                    isImmersiveStatusBar = false;
                    isStatusBarTextWhite = true;
                    isStatusBarTransparency = true;

                }
            } else {
                Log.i("titleBar", "标题栏加载不到配置");
                statusBarBGColor = "#3492E9";
                isImmersiveStatusBar = false;
                isStatusBarTextWhite = true;
                isStatusBarTransparency = false;
                isShowTitleBar = true;
                titleBarBGColor = "#3492E9";
                titleTextColor = "#ffffff";
                isShadowEnabled = false;
            }

            //1.判断工作台是否需要显示标题
            if (isShowTitleBar) {

                Log.i("titleBar", "initIsNeedTitleBar: 3" + titleBarBGColor);
                // The color is applied in both branches, so the toolbar has the configured color
                // if addTitleRl later puts it back.
                toolBarView.setBackgroundColor(Color.parseColor(titleBarBGColor));
                judgeStatus();

            } else {
                Log.i("titleBar", "initIsNeedTitleBar: 4" + titleBarBGColor);
                toolBarView.setBackgroundColor(Color.parseColor(titleBarBGColor));
                toolBarView.setVisibility(View.GONE);
                // The toolbar is taken out of the row, which is how addTitleRl's empty-row check
                // knows to re-add it.
                rlTitle.removeView(toolBarView);
                removeTitleRL();

                judgeStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 根据是否沉浸、状态栏是否透明等情况设置状态栏的显示
     */
    private void judgeStatus() {
        // Four cases. Immersive leaves fitsSystemWindows off, so content draws under the status
        // bar. Non-immersive sets fitsSystemWindows(true), so content is padded below it.
        // Transparency picks alpha 0 over a solid color. In every case dark font is the inverse of
        // isStatusBarTextWhite. Example: a config with no immersive section sets immersive false
        // and transparency true, which gives the fitsSystemWindows branch with a transparent bar
        // and light text.
        if (isImmersiveStatusBar) {
            if (isStatusBarTransparency) {
                Log.i("titleBar", "initIsNeedTitleBar:  顶上去 设置状态栏透明");

                mImmersionBar
                    .statusBarAlpha(0f)
                    .statusBarDarkFont(!isStatusBarTextWhite).init();
            } else {
                Log.i("titleBar", "initIsNeedTitleBar:  顶上去 设置状态栏颜色");
                mImmersionBar
                    .statusBarColor(statusBarBGColor)
                    .statusBarDarkFont(isStatusBarTextWhite ? false : true)
                    .init();
            }
        } else {
            if (isStatusBarTransparency) {
                Log.i("titleBar", "initIsNeedTitleBar:  不顶上去 透明状态栏");
                mImmersionBar
                    .fitsSystemWindows(true)
                    .statusBarAlpha(0f)
                    .statusBarDarkFont(!isStatusBarTextWhite)
                    .init();
            } else {
                Log.i("titleBar", "initIsNeedTitleBar: 不顶上去 设置状态栏颜色");
                mImmersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(statusBarBGColor)
                    .statusBarDarkFont(isStatusBarTextWhite ? false : true)
                    .init();
            }
        }
    }

    public void showImmerSiveStatusBar() {
        // reset drops the configuration judgeStatus applied before the transparent, keyboard-aware
        // bar is set up.
        mImmersionBar
            .reset();
        // Enables KeyboardPatch on this activity alongside ImmersionBar's keyboardEnable.
        KeyboardPatch.patch(this).enable();
        mImmersionBar
            .transparentBar() //透明状态栏，不写默认透明色
            .keyboardEnable(true)
            .init();
    }

    /**
     * 从父布局获取标题控件
     */
    private void findViews() {
        // llTitleContent is the container the setContentView overrides fill; rlTitle is the title
        // row.
        llTitleContent = (LinearLayout) findViewById(R.id.title_ll_content);

        rlTitle = (RelativeLayout) findViewById(R.id.title_aty_rl_titleBar);
        // The toolbar is built in code at 48dp height, not from the layout; addSelectView uses the
        // same height.
        toolBarView = new ToolBarView(this);
        toolBarView.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UtilDimen.dp2px(48, this)));
        rlTitle.addView(toolBarView);


    }

    /**
     * 添加文字按钮到工具栏的右侧
     *
     * @param textId 按钮的标识符
     * @param fontFamily 按钮的字体
     * @param fontName 按钮的字体名称
     * @param callBackID 点击后回调的标识符
     * @param context fragment的上下文
     * @param webView 页面的WebView
     */
    public void setRightText(String textId, String fontFamily, String fontName, String callBackID, Context context,
        SaasWebView webView) {
        // The callback id, context and WebView are passed on so ToolBarView can report clicks back
        // to the page.
        toolBarView.setRightText(textId, fontFamily, fontName, callBackID, context, webView);
    }


    /**
     * 删除工具栏右侧所有按钮
     */
    public void delAllToolBarText() {
        toolBarView.delAllToolBarText();
    }


    /**
     * 删除工具栏右侧id对应的按钮
     *
     * @param id 标识符
     */
    public void delRightText(String id) {
        toolBarView.delRightText(id);
    }

    /**
     * 设置是否可以点击id对应的按钮
     *
     * @param id 标识符
     * @param isDisable
     */
    public void disableRightText(String id, boolean isDisable) {
        toolBarView.disableRightText(id, isDisable);
    }

    /**
     * 给工具栏添加文字
     *
     * @param id text的唯一标示符
     * @param text text的文字内容
     * @param callBackID 点击后回调的标识符
     * @param context 当前的上下文
     * @param webView 当前页面的webView
     */
    public void addTextToolbar(String id, String text, String callBackID, Context context, SaasWebView webView) {
        toolBarView.addTextToolbar(id, text, callBackID, context, webView);

    }

    /**
     * 改变工具栏的文字
     *
     * @param id text的标识符
     * @param text text的文字内容
     */
    public void changeTextToolbar(String id, String text) {
        toolBarView.changeTextToolbar(id, text);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout_ attributes of the XML root. The View
        // overload then sets MATCH_PARENT in both directions.
        View v = View.inflate(this, layoutResID, null);
        setContentView(v);
    }

    /**
     * @param view Activity实际显示的视图
     */
    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        // Each call adds another child, so calling setContentView twice stacks two views instead
        // of replacing the first.
        llTitleContent.addView(view, layoutParams);
    }

    /**
     * 将工具栏左侧的图标按钮改成关闭按钮
     */
    public void setLeftTextBtnClose() {
        toolBarView.setLeftTextBtnClose();
    }


    /**
     * 向工具栏左侧添加返回或主页按钮
     *
     * @param idText 标识id 譬如："back" "home"
     * @param mContext 当前页面的上下文
     */
    public void showBackButton(String idText, final Context mContext) {
        // The returned left TextView gets a click listener chosen by idText. Ids other than "back"
        // and "home" get no listener here. A null idText makes the String switch throw
        // NullPointerException.
        TextView tvLeftBtn = toolBarView.showBackButton(idText);
        Log.i("titleBar", "showBackButton: " + idText+tvLeftBtn.getVisibility());
        switch (idText) {
            case "back":
                tvLeftBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // onEventViewBeforeBack must have been set through setEventViewBefoeBack
                        // before this flag is turned on, since it is called without a null check.
                        if (isSubscribeViewBeforeBack) {
                            onEventViewBeforeBack.isSubscribeViewBeforeBack(true);
                        } else {
                            close();
                        }
                    }
                });
                break;

            case "home":
                tvLeftBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Works only when the given context is a WebviewInfoActivity. It opens
                        // MainTabActivity with extra "home" set to false, then closes this page.
                        // For any other context the click does nothing.
                        if (mContext instanceof WebviewInfoActivity) {
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            intent.putExtra("home", false);
                            startActivity(intent);
                            close();
                        }

                    }
                });
                break;

            default:
                break;
        }
    }

    public void showBackButton(String idText) {
        // Passes this activity as the context, so "home" only does something when this activity is
        // a WebviewInfoActivity.
        showBackButton(idText, this);
    }


    /**
     * 给已经添加到windows上的view添加返回关闭按钮
     *
     * @param otherContext 动态添加的Context
     */
    public void showBackButtonOther(Context otherContext) {
        toolBarView.showBackButtonOther(otherContext);
    }


    /**
     * 获取工具栏左侧的TextView
     *
     * @return 左侧TextView的实例
     */
    public TextView getTvBackButton() {
        return toolBarView.getTvBackButton();
    }

    public TextView getTvLeftButton() {
        return toolBarView.getTvLeftButton();
    }

    /**
     * 设置工具栏标题
     *
     * @param title 要修改的标题
     */
    public void setTitleText(String title) {
        Log.i("titleActivity","setTitleText"+title);
        // The width cap depends on how many right-side items exist at this moment. With more than
        // one, the title is held to 6 ems, otherwise 8. Buttons added after this call don't shrink
        // the title again.
        if (toolBarView.getRightToolBarSize() > 1){
            toolBarView.getTitleTextView().setMaxEms(6);
        }else {
            toolBarView.getTitleTextView().setMaxEms(8);
        }

        toolBarView.setTitleText(title);
    }


    public void setTitleVisble(boolean isVisble) {
        // Only toggles visibility. Unlike addTitleRl, it never puts a removed toolbar back.
        if (isVisble) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }


    /**
     * 设置工具栏标题字体颜色
     *
     * @param titleColor 16进制颜色字符串，譬如 ： #ffffff #000000
     */
    public void setTitleTextColor(String titleColor) {
        toolBarView.setTitleTextColor(titleColor);
    }


    /**
     * 隐藏工具栏左侧按钮
     */
    public void disappearLeftButton() {
        toolBarView.disappearLeftButton();
    }


    /**
     * 清空标题栏
     */
    public void clearTitle() {
        toolBarView.getTitleTextView().setText("");
    }

    /**
     * 清空所有的右侧按钮(非标识)
     */
    public void clearRight() {
        // clearBiaoshi runs first, then every child of the right-side layout is removed.
        toolBarView.clearBiaoshi();
        toolBarView.getRightLinearLayout().removeAllViews();
    }


    public void setTouchBackData(getTouchBackListener getTouchBackListener) {
        this.getTouchBackListener = getTouchBackListener;
    }


    /**
     * 返回事件回调
     */
    public interface getTouchBackListener {
        public void touchBack(boolean isTouchBack);
    }

    public void setEventViewBefoeBack(OnEventViewBeforeBack onEventViewBeforeBack) {
        this.onEventViewBeforeBack = onEventViewBeforeBack;

    }


    /**
     * 页面返回前事件，如果订阅了，不直接关闭当前页面，而是回调给订阅者
     */
    public interface OnEventViewBeforeBack {
        public void isSubscribeViewBeforeBack(boolean isViewBeforeBack);
    }


    public void setOnEventkeyBoardShowListener(OnEventkeyBoardShowListener onEventkeyBoardShowListener) {
        this.onEventkeyBoardShowListener = onEventkeyBoardShowListener;
    }

    /**
     * 当前页面键盘弹出事件
     */
    public interface OnEventkeyBoardShowListener {
        public void isSubscribeKeyBoardShow();
    }

    public void setOnEventKeyBoardHideListener(OnEventKeyBoardHideListener onEventKeyBoardHide) {
        this.onEventKeyBoardHideListener = onEventKeyBoardHide;
    }


    /**
     * 当前页面键盘收起事件
     */
    public interface OnEventKeyBoardHideListener {
        public void isSubscribeKeyBoardHide();
    }


    /**
     * 添加键盘收起弹起的监听
     */
    public void addKeyboardListener() {
        // Registers only when a page has subscribed and no detector is registered yet.
        if (isSubscribeKeyBoard && !isAddKeyBoardListener) {
            new KeyboardStatusDetector().setmVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean keyboardVisible) {
                    Log.i("eventTest", "onVisibilityChanged: " + keyboardVisible);

                    if (keyboardVisible) {

                        // The show and hide listeners are checked on each event, so they can be
                        // set after the detector is registered.
                        if (onEventkeyBoardShowListener != null) {
                            onEventkeyBoardShowListener.isSubscribeKeyBoardShow();
                        }

                    } else {
                        if (onEventKeyBoardHideListener != null) {
                            onEventKeyBoardHideListener.isSubscribeKeyBoardHide();
                        }
                    }
                }
            }).registerActivity(this);

            isAddKeyBoardListener = true;
        }
    }

    public boolean isShowSelectView() {
        return isShowSelectView;
    }


    public boolean isNeedReceiveFontBar() {

        // Returns true here; subclasses can override it.
        return true;
    }


    /**
     * 弹出选择照片框
     *
     * @param isMoreChoose 保留字段 类型 Boolean
     */
    public void showSelectFilePopup(Boolean isMoreChoose) {
        // Constructing the popup is all this does; isMoreChoose is not read.
        new SaasPopupSelectPicture(this);
    }

    protected void setToucherText(String tag,String tvString) {
        // Does nothing until createToucher has set tvMain. A line is appended only when its tag
        // matches the current classify: 1 takes "service frame", 2 takes "JSconsole", 3 takes
        // "exec", and 4 takes any tag. For example, with classify 2 an "exec" line is dropped.
        // Text is read as HTML with a trailing <br> so each entry starts on its own line.
        if(tvMain!=null){
            if (NotificationServiceLog.getNotificationServiceLog().getLogClassify() == 1 && "service frame".equals(tag)){
                tvMain.append(Html.fromHtml(tvString + "<br>"));
                Log.i("scroll",""+tvString);
                scroll2Bottom(mScrollView, tvMain);
            }else if (NotificationServiceLog.getNotificationServiceLog().getLogClassify() == 2&& "JSconsole".equals(tag)){
                tvMain.append(Html.fromHtml(tvString + "<br>"));
                scroll2Bottom(mScrollView, tvMain);
            }else if (NotificationServiceLog.getNotificationServiceLog().getLogClassify() == 3&& "exec".equals(tag)){
                tvMain.append(Html.fromHtml(tvString + "<br>"));
                Log.i("scroll",""+tvString);
                scroll2Bottom(mScrollView, tvMain);
            }else if(NotificationServiceLog.getNotificationServiceLog().getLogClassify() == 4){
                tvMain.append(Html.fromHtml(tvString + "<br>"));
                Log.i("scroll",""+tvString);
                scroll2Bottom(mScrollView, tvMain);
            }
        }
    }

    protected void createToucher(){
        // windowManager doubles as the "overlay exists" flag. It is non-null after creation, so
        // repeated calls do nothing, and closeToucher sets it to null so the next call builds a
        // new overlay.
        if (windowManager == null) {
            params = new WindowManager.LayoutParams();
            windowManager = (WindowManager) getApplication()
                .getSystemService(Context.WINDOW_SERVICE);

            //获取屏幕尺寸
            final DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            // 设置window type
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // 设置图片格式，效果为背景透明
            params.format = PixelFormat.RGBA_8888;
            // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // 调整悬浮窗显示的停靠位置为底部
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            params.y = 0;

                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                float scale = getResources().getDisplayMetrics().density;
                // Converts 250dp to pixels with rounding. At density 2.0, 250*2+0.5 = 500.5 gives
                // 500px; at 1.5 it gives 375px.
                params.height = (int) (250.0f * scale + 0.5f);

            LayoutInflater inflater = LayoutInflater.from(getApplication());
            // 获取浮动窗口视图所在布局
            toucherLayout = (RelativeLayout) inflater.inflate(
                R.layout.show_log_view, null);
            windowManager.addView(toucherLayout, params);

            imageButton = (ImageButton) toucherLayout.findViewById(R.id.log_view_image_btn);
            mScrollView= (ScrollView) toucherLayout.findViewById(R.id.log_view_scroll);
            tvMain= (TextView) toucherLayout.findViewById(R.id.log_view_tv_main);
            btAllLog = (RadioButton) toucherLayout.findViewById(R.id.log_view_all_btn);
            btService = (RadioButton) toucherLayout.findViewById(R.id.log_view_service_frame_btn);
            btJsconsole = (RadioButton) toucherLayout.findViewById(R.id.log_view_jsconsole_btn);
            btexec = (RadioButton) toucherLayout.findViewById(R.id.log_view_exec_btn);

            toucherLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //获取状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimension does not exist, so statusBarHeight keeps
            // -1.
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            Log.i("jerryTest","状态栏高度为:"+statusBarHeight);

            // 点击关闭悬浮窗
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeToucher();
                }
            });

            btService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each filter button replaces the text with the stored log for its category,
                    // scrolls to the end and sets the classify to the number setToucherText
                    // checks: 1 service frame, 2 JSconsole, 3 exec, 4 all.
                    tvMain.setText(Html.fromHtml(NotificationServiceLog.getNotificationServiceLog().getServiceFrame() + "<br>"));
                    scroll2Bottom(mScrollView, tvMain);
                    NotificationServiceLog.getNotificationServiceLog().setLogClassify(1);
                }
            });

            btJsconsole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvMain.setText(Html.fromHtml(NotificationServiceLog.getNotificationServiceLog().getJsconsole() + "<br>"));
                    scroll2Bottom(mScrollView, tvMain);
                    NotificationServiceLog.getNotificationServiceLog().setLogClassify(2);
                }
            });
            btexec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvMain.setText(Html.fromHtml(NotificationServiceLog.getNotificationServiceLog().getExec() + "<br>"));
                    scroll2Bottom(mScrollView, tvMain);
                    NotificationServiceLog.getNotificationServiceLog().setLogClassify(3);
                }
            });
            btAllLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvMain.setText(Html.fromHtml(NotificationServiceLog.getNotificationServiceLog().getAllLog() + "<br>"));
                    scroll2Bottom(mScrollView, tvMain);
                    NotificationServiceLog.getNotificationServiceLog().setLogClassify(4);
                }
            });
            // 设置监听浮动窗口的触摸移动
            toucherLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 移动手指时调整悬浮窗位置
                    params.x = (int) event.getRawX() - 150;
                    params.y = (int) (outMetrics.heightPixels - 300 - (event.getRawY() + 150.0f + statusBarHeight));
                    Log.i("zptest",params.x+"       "+params.y+"     "+outMetrics.heightPixels);
                    windowManager.updateViewLayout(toucherLayout,
                        params);
                    // Returning false leaves the touch unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }


    /**
     * 关闭悬浮窗
     */
    public void closeToucher(){
        Log.i("jerryTest","点击了");
        Log.i("zptest",""+windowManager);
        // imageButton is set on the first createToucher and never cleared. Setting windowManager
        // to null is what lets createToucher build a fresh overlay later.
        if (imageButton != null) {
            toucherLayout.removeAllViews();
            windowManager.removeView(toucherLayout);
            windowManager = null;
        }
    }
    /**
     * 滚动到当前文本的最底部
     * @param scroll
     * @param inner
     */
    public static void scroll2Bottom(final ScrollView scroll, final View inner) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The measured heights are read in a later message,
        // not in the middle of the current update.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
                if (offset < 0) {
                    System.out.println("定位...");
                    offset = 0;
                }
                Log.i("scroll",""+offset);
                scroll.scrollTo(0, offset);
            }
        });
    }


    public void moveTaskToSaasBack(boolean moveTaskBoolean) {
        Log.i("jerryTest","moveTaskToSaasBack: "+imageButton+"moveTaskBoolean"+moveTaskBoolean);

            // Pops the debug activity tracked by AppManager before the task is moved.
            AppManager.getAppManager().popDebugActivity();

        // Activity.moveTaskToBack with false only moves the task when this activity is the task
        // root; with true it moves it from any activity.
        moveTaskToBack(moveTaskBoolean);
    }

}
