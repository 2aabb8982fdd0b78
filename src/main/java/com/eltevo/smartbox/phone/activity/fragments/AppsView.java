/*
 * Lists the box's home apps in two grids: one for web apps and for native apps that are installed
 * and enabled, one for the rest. The constructor inflates the layout, builds an InitMainManager,
 * registers a listener with it, starts it and sends a QueryHomeAppRequest. The listener posts the
 * reply or timeout to handler, which fills the grids through onHomeAppReceive or shows a timeout
 * toast. Item clicks launch the app, open its web page, or ask through a dialog to enable,
 * download or update it, and isShowDialog keeps one dialog open at a time. Detaching the view
 * stops the manager.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.common.android.HomeApp;
import com.eltevo.smartbox.phone.InitMainManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.NewLaunchItemAdapter;
import com.eltevo.smartbox.phone.activity.NewLaunchItemHolder;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.android.QueryHomeAppRequest;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.android.QueryHomeAppResponse;
import com.eltevo.smartbox.service.SBClient;

import java.util.ArrayList;

public class AppsView extends TitleBaseView {

    /**
     * Message codes for handler; only these two are acted on.
     */
    private static final int HANDLER_MSG_WHAT_QUERYHOME = 1;
    private static final int HANDLER_MSG_WHAT_TIME_OUT = 4;

    private AppsGridView gvInstalled;//已经安装的应用
    private AppsGridView gvUnInstalled;//未安装的应用
    private LinearLayout pbLogining;
    private TextView tvUnInstall;

    private ArrayList<HomeApp> installApps;
    private ArrayList<HomeApp> unInstallApps;

    private ResourceManager resourceManager;

    private SBClient sbClient;

    private PopupWindow pw;
    /**
     * True while a dialog from createDialog is open; each dialog button and a cancel clear it.
     */
    private boolean isShowDialog = false;

    /**
     * Created with the view, so listener callbacks are replayed on the thread that built it. Only
     * the home-app query and its timeout messages are acted on here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_WHAT_QUERYHOME:
                    // Unpacks the array built in onRequerstData, in its order: request, response,
                    // param.
                    Object[] objs = (Object[]) msg.obj;
                    onHomeAppReceive((Request)objs[0],
                            (Response)objs[1], objs[2]);
                    break;
                case HANDLER_MSG_WHAT_TIME_OUT:
                    // Hides the loading bar and shows the grids with whatever adapters they
                    // already have, which is none before the first reply.
                    pbLogining.setVisibility(View.GONE);
                    gvInstalled.setVisibility(View.VISIBLE);
                    gvUnInstalled.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "请求超时", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Picks the action from the app's web URL and from the state of the item's holder, which is
     * read from the view tag.
     */
    private AdapterView.OnItemClickListener launchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeApp homeApp = (HomeApp) parent.getItemAtPosition(position);
            // No web URL means a native app, which is opened, or offered for install, enable or
            // update; any other state does nothing.
            if (homeApp.getWebUrl() == null) {// 不是web应用
                NewLaunchItemHolder holder = (NewLaunchItemHolder) view.getTag();
                switch (holder.getState()) {
                    case NewLaunchItemHolder.LAUNCH_ITEM_STATE_NONE:
                        onOpenApp(homeApp);
                        break;
                    case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UNINSTALL:
                        createDownloadDialog(homeApp, holder.getState());
                        break;
                    case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UNENABLE:
                        createEnableDialog(homeApp, holder.getState());
                        break;
                    case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UPDATE:
                        createUpdateDialog(homeApp, holder.getState());
                        break;
                }
            } else {
                NewLaunchItemHolder holder = (NewLaunchItemHolder) view.getTag();
                // A web app opens in every state except disabled, where the click is ignored.
                switch (holder.getState()) {
                    case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UNENABLE://app被禁用了
                        break;
                    default:
                        onOpenWeb(homeApp);
                }
            }
        }
    };

    public AppsView(Context context){
        // Delegates with no attributes.
        this(context, null);
    }

    public AppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and attached by addView below, after the manager is set up.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_app, null);
        findView(view);

        initMainManager = new InitMainManager(context);
        sbClient = initMainManager.getSbClient();
        resourceManager = PhoneApplication.getInstance().getResourceManager();


        addView(view);
        // The listener is registered before the manager starts and before the query is sent, so it
        // is in place when the reply comes.
        onReceiveData();
        initMainManager.startInit();
        initMainManager.querySbClientData(new QueryHomeAppRequest());
    }

    /**
     * Created in the constructor; onReceiveData and onDetachedFromWindow use it.
     */
    InitMainManager initMainManager;
    private void onReceiveData() {

        // Only forwards to handler, so the views are touched on the handler's thread and not
        // inside the callback.
        initMainManager.setGetSbClientListener(new InitMainManager.GetSbClientListener() {
            @Override
            public void onUnkownXml(String s) {

            }
            @Override
            public void onTimeOut(Request request, Object o) {
                SmartBoxLog.i("jerryTest", "AppsView超时");
                // Timeouts of other requests are ignored.
                if (request instanceof QueryHomeAppRequest) {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_WHAT_TIME_OUT;
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onRequerstData(Request request, Response response, Object o) {
                if (request instanceof QueryHomeAppRequest) {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_WHAT_QUERYHOME;
                    // Packed in the order handler reads back: request, response, param.
                    msg.obj = new Object[] { request, response, o };
                    handler.sendMessage(msg);
                }
            }
        });

    }

    private void findView(View view){
        gvInstalled = (AppsGridView) view.findViewById(R.id.fragment_app_installed);
        gvUnInstalled = (AppsGridView) view.findViewById(R.id.fragment_app_uninstalled);
        tvUnInstall = (TextView) view.findViewById(R.id.fragment_app_tv_uninstalled);
        pbLogining = (LinearLayout) view.findViewById(R.id.fragment_app_pb_loading);
    }

    private void onHomeAppReceive(Request requst, Response response, Object obj) {
        // The loading bar goes away even when the response isn't a QueryHomeAppResponse; the grids
        // then keep their old adapters.
        pbLogining.setVisibility(View.GONE);
        gvInstalled.setVisibility(View.VISIBLE);
        gvUnInstalled.setVisibility(View.VISIBLE);

        if (response instanceof QueryHomeAppResponse) {
            QueryHomeAppResponse queryHomeAppResponse = (QueryHomeAppResponse) response;
            int count = queryHomeAppResponse.getHomeApps().length;
            // Fresh lists are built on each reply, so a repeated reply replaces the grids'
            // contents instead of adding to them.
            installApps = new ArrayList<>();
            unInstallApps = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                HomeApp homeApp = queryHomeAppResponse.getHomeApps()[i];

                PackageApp packageApp = PackageHelper.getPackageApp(homeApp.getAppCode());
                // Checked for every app, web apps too, though only native apps use the result.
                boolean isEnable = checkAppEnable(homeApp.getAppCode());

                SmartBoxLog.i("jerryTest", "AppsView_onHomeAppReceive: " + homeApp.getAppCode() + "][" + homeApp.getWebUrl() );
                // Apps with the code "Contact" go into neither grid.
                if (!homeApp.getAppCode().equals("Contact")) {
                    // A web app goes to the installed grid whether or not a package exists and
                    // whether or not it is enabled.
                    if (homeApp.getWebUrl() != null && homeApp.getAppCode() != null) {// web应用
                        installApps.add(homeApp);
                    } else {// 移动应用
                        // A native app needs both conditions: an installed but disabled app, or an
                        // enabled app with no package, goes to the uninstalled grid.
                        if (packageApp != null && isEnable) {// 应用已经安装且已启用，直接添加到installApps中
                            installApps.add(homeApp);
                        } else {// 应用未安装或未启用
                            unInstallApps.add(homeApp);
                        }
                    }
                }
            }
            // The label is only shown here; resetBaseInfo is what hides it again.
            if (unInstallApps.size() > 0) {
                tvUnInstall.setVisibility(View.VISIBLE);
            }

            // Both grids share one click listener, which tells the cases apart by web URL and item
            // state, not by grid.
            gvInstalled.setAdapter(new NewLaunchItemAdapter(installApps, getContext(), resourceManager));
            gvInstalled.setOnItemClickListener(launchItemClickListener);

            gvUnInstalled.setAdapter(new NewLaunchItemAdapter(unInstallApps, getContext(), resourceManager));
            gvUnInstalled.setOnItemClickListener(launchItemClickListener);


        }

    }

    /**
     * Returns true when the check throws, so an app whose state can't be read counts as enabled.
     */
    private boolean checkAppEnable(String app) {
        boolean result = true;
        try {
            result = PhoneApplication.getInstance().getClient()
                    .getApplicationService().checkAppEnable(app);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Launches through the action PackageHelper gives for the app code, not through an explicit
     * class.
     */
    private void onOpenApp(HomeApp homeApp) {
        Intent intent = new Intent();
        String action = PackageHelper.getLaunchAction(homeApp.getAppCode());
        intent.setAction(action);
        SmartBoxLog.i("jerryTest", "onOpenApp: 打开应用");
        getContext().startActivity(intent);
    }

    /**
     * Opens the page in WebviewInfoActivity, passing the display name as "name" and the web URL as
     * "INTENT_KEY_URL".
     */
    private void onOpenWeb(HomeApp homeApp){
        Intent intent = new Intent();
        intent.setClass(getContext(), WebviewInfoActivity.class);
        intent.putExtra("name", homeApp.getDisplayName());
        intent.putExtra("INTENT_KEY_URL", homeApp.getWebUrl());
        getContext().startActivity(intent);
    }

    /**
     * Download errors are logged and reported to the user.
     */
    private void onDownloadApp(HomeApp homeApp) {
        try {
            // A null task from getTask would fail on start and land in the same catch as other
            // errors.
            DownloadTask task = sbClient.getDownloadService().getTask(homeApp.getAppCode());
            task.start();
        } catch (Exception ex) {
            SmartBoxLog.i("jerryTest", "onDownloadApp: " + ex);
            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The three wrappers differ only in the message and the negative-button label; createDialog
     * picks the actions from state.
     */
    private void createEnableDialog(final HomeApp homeApp, final int state){
        createDialog(homeApp, state, "\t\t"+homeApp.getDisplayName()+"未启用， 是否启用？", "取消");
    }

    private void createDownloadDialog(final HomeApp homeApp, final int state){
        createDialog(homeApp, state, "\t\t"+homeApp.getDisplayName()+"未安装，是否安装？", "取消");
    }

    private void createUpdateDialog(final HomeApp homeApp, final int state){
        createDialog(homeApp, state, "\t\t"+homeApp.getDisplayName()+"有新版本，为了您的正常使用，请更新到最新版本？", "暂不更新");
    }

    /**
     * Does nothing while another dialog is open.
     */
    private void createDialog(final HomeApp homeApp, final int state, String displayText, String negativeText){//state:应用条目的状态
        if (!isShowDialog) {
            AlertDialog.Builder db = new AlertDialog.Builder(getContext());
            db.setTitle("友情提示！");
            TextView tv = new TextView(getContext());
            db.setView(tv);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            int padding = 5;
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(displayText);
            db.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowDialog = false;
                    // On confirm, a disabled app is started, and both the uninstalled and update
                    // states download.
                    switch (state) {
                        case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UNENABLE:// 未启用, 启用应用
                            onStartApp(homeApp);
                            break;
                        default:
                            onDownloadApp(homeApp);
                    }
                }
            });
            db.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowDialog = false;
                    // On decline, an app with an update opens in its current version anyway; in
                    // other states the dialog just closes.
                    switch (state) {
                        case NewLaunchItemHolder.LAUNCH_ITEM_STATE_UPDATE:
                            onOpenApp(homeApp);
                            break;
                        default:
                            dialog.dismiss();
                    }
                }
            });
            // Back or an outside touch skips both buttons, so the flag must be cleared here too,
            // or no later dialog could open.
            db.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isShowDialog = false;
                }
            });

            AlertDialog ad = db.create();
            ad.show();

            isShowDialog = true;
        }
    }

    /**
     * Used to enable a disabled app, by asking the client to start it by app code.
     */
    private void onStartApp(HomeApp homeApp) {
        sbClient.startApplication(homeApp.getAppCode());
    }


    /**
     * Empties both grids and hides them along with the label. The loading bar isn't shown again,
     * and the grids reappear when handler next gets a reply or timeout.
     */
    public void resetBaseInfo(){
        SmartBoxLog.i("jerryTest", "重置进来了");

        // Removes the children without requesting a layout, so invalidate follows to redraw.
        gvInstalled.removeAllViewsInLayout();
        gvUnInstalled.removeAllViewsInLayout();
        gvInstalled.invalidate();
        gvUnInstalled.invalidate();
        tvUnInstall.setVisibility(View.GONE);
        gvInstalled.setVisibility(GONE);
        gvUnInstalled.setVisibility(GONE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The title stays hidden whenever this view becomes visible.
        setTitleVisible(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        SmartBoxLog.i("jerryTest", "AppsView: 消失了");
        // Stops the manager started in the constructor before detaching.
        initMainManager.stopInit();
        super.onDetachedFromWindow();
    }
}
