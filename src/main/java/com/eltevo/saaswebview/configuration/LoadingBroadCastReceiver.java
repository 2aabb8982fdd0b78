/*
 * Turns loading-screen broadcasts into UI steps and then decides where the app goes after launch.
 * onReceive takes three actions: it forwards integer codes to LoadingHandler, it stores a config
 * string sent in the broadcast, or it shows an update dialog. When the handler gets TO_WATTING,
 * setConfigInfo applies the config: it sets up push, sets screen orientation and publishes the
 * config to AppContext. It then either sends the user to the main screen or checks the login,
 * possibly with an async HTTP post. Each outcome goes out through the single
 * LoadingBroadCastReceiverListener, so the host activity should call setListener before any
 * broadcast arrives.
 */
package com.eltevo.saaswebview.configuration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.http.retrofitServices.PostLoginService;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.utiletool.downloadUtils.SaasDownLoadUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.eltevo.saaswebview.utiletool.otherUtils.OpenFile;
import com.eltevo.saaswebview.utiletool.viewUtils.DownLoadNotification;
import com.eltevo.saaswebview.view.dialogFragment.ChooseTrueListener;
import com.eltevo.saaswebview.view.dialogFragment.UpdateDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoadingBroadCastReceiver extends BroadcastReceiver {
    /**
     * Message codes that senders put in the "handler" extra of "action.loading.handler";
     * LoadingHandler switches on them, and any code not listed there does nothing.
     */
    public static final int NOMAL = 200;

    public static final int TOAST = 202;
    public static final int DOWNLOAD_PIC_SUCCESS = 203;
    public static final int DOWNLOAD_PIC_FAILED = 204;
    public static final int START_DOWNLOAD = 205;
    public static final int WRONG_NET = 207;
    public static final int PROGRESSBAR_CHANGE = 209;
    public static final int TO_WATTING = 210;
    public static final int WRONG_CONFIG_ANALYSIS = 2062;
    public static final int WRONG_CONFIG_DOWNLOAD = 2061;
    public static final int WRONG_MAIN_DOWNLOAD = 2081;
    public static final int WRONG_MAIN_ANALYSIS = 2082;
    /**
     * Handler() with no arguments binds to the Looper of the thread that builds this receiver, so
     * every listener callback from handleMessage runs on that thread.
     */
    LoadingHandler loadingHandler = new LoadingHandler();
    /**
     * Raw config string from the most recent "action.loading.config" broadcast; it may be null.
     */
    public String resultConfig;
    /**
     * Parsed form of the config that setConfigInfo applies; it is replaced with the stored config
     * when no broadcast config was flagged.
     */
    public Config temporaryConfig;
    private AppContext app = AppContext.getInstance();
    /**
     * Set only when a non-null config broadcast arrives; it decides whether setConfigInfo uses
     * temporaryConfig as it is or reloads the stored one.
     */
    private boolean firstOpenApk;
    private Activity activity;

    public LoadingHandler getLoadingHandler() {
        return loadingHandler;
    }

    /**
     * No-op default, so codes and broadcasts that arrive before setListener is called are consumed
     * silently and do not throw.
     */
    private LoadingBroadCastReceiverListener listener = new LoadingBroadCastReceiverListener() {
        @Override
        public void onNormal() {

        }

        @Override
        public void onWrongNet() {

        }

        @Override
        public void onWrongMain() {

        }

        @Override
        public void onWrongConfig() {

        }

        @Override
        public void onWringMainAnalysis() {

        }

        @Override
        public void onWrongConfigAnalysis() {

        }

        @Override
        public void onDownloadPicSuccess() {

        }

        @Override
        public void onDownloadPicFail() {

        }

        @Override
        public void onStartDownload() {

        }

        @Override
        public void onProgressChange() {

        }

        @Override
        public void onToWaitting() {

        }

        @Override
        public void onLoadingActionConfig(String configString) {

        }

        @Override
        public void needtoLoginActivity() {

        }

        @Override
        public void needtoMainActivity() {

        }

        @Override
        public void needToSetSmartBoxService(Config config) {

        }

        @Override
        public void sendMessage(String message) {

        }
    };;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatches on the action string; actions not listed here are ignored.
        switch (intent.getAction()) {
            case "action.loading.handler":
                // A missing extra gives -1, which matches no LoadingHandler case, so that message
                // is dropped.
                int number = intent.getIntExtra("handler", -1);
                Log.i("loadingTest", "收到的广播number: " + number);
                // Sending the code through the handler instead of calling the listener directly
                // keeps the callback on the handler's looper thread and queues it behind earlier
                // messages.
                loadingHandler.sendEmptyMessage(number);
                break;
            case "action.loading.config":
                String downConfigString = intent.getStringExtra("config");
                Log.i("loadingTest", "LoadingActivity.LOAING_ACTION_CONFIG:" + downConfigString);
                resultConfig = downConfigString;
                // The string is parsed before the null check, so temporaryConfig is overwritten
                // even when the broadcast carries no config.
                temporaryConfig = GetConfigObject.getConfig(resultConfig);
                // Only a non-null string marks this as a first open, which makes setConfigInfo
                // keep this parsed config instead of the saved one.
                if (downConfigString != null) {
                    firstOpenApk = true;
                    listener.onLoadingActionConfig(resultConfig);
                }else {
                    Log.i("loadingTest", "onReceive: 收到广播的的config是null");
                }
                break;
            case "action.loading.show.dialog":
                String dialogname = intent.getStringExtra("dialogName");
                String content = intent.getStringExtra("content");
                String apkUrl = intent.getStringExtra("apkUrl");
                Log.i("loadingTest", "收到的广播标题" + dialogname + "内容：" + content + "下载的apkurl：" + apkUrl);
                // The URL is captured by the dialog's confirm callback; nothing downloads until
                // the user confirms.
                showDialogDownLoad(dialogname, content, apkUrl);
                break;
        }

    }

    public LoadingBroadCastReceiver(Activity activity) {
        this.activity = activity;
    }

    private void showDialogDownLoad(String title, String content, String apkUrl) {
        // Builds a confirm dialog whose right button starts the APK download.
        final UpdateDialogFragment fragmentPre = UpdateDialogFragment.newConfirmBuilder()
                .setTitle(title)
                .setMessage(content)
                .setRightText("立即更新").build();
        // Not cancelable, so back or an outside tap cannot dismiss it and the user can only
        // confirm the update.
        fragmentPre.setCancelable(false);
        fragmentPre.setChooseTrueListener(new ChooseTrueListener() {
            @Override
            public void chooseTrue(Object result) {

                SaasDownLoadUtils utils = SaasDownLoadUtils.getInstance();
                // The file is saved as the app name plus ".apk"; for example, app name "Box" gives
                // "Box.apk".
                utils.downLoadFiles(apkUrl, app.getAppName() + ".apk");
                utils.setDownLoadStateListener(new SaasDownLoadUtils.OnDownloadChangeListener() {
                    @Override
                    public void onStart(boolean isStartDownloading) {
                        // A false flag means the download did not start; this is only logged, and
                        // the dialog stays open.
                        if (!isStartDownloading) {
                            Logger.i("loadingTest" + "onStart: download failed");
                        }

                    }

                    @Override
                    public void onDownloading(final int percent) {
                        // Each percent update creates a new DownLoadNotification and sets both the
                        // progress notification and the dialog's bar to the same value.
                        DownLoadNotification notification = new DownLoadNotification(activity);
                        notification.showCustomProgressNotify(percent, "正在下载", "下载文件");
                        notification.setNotify(percent);
                        // Posting to the progress bar view makes the setPbProgress call run on
                        // that view's UI thread, whatever thread reports the progress.
                        fragmentPre.getPb().post(new Runnable() {
                            @Override
                            public void run() {
                                fragmentPre.setPbProgress(percent);
                            }
                        });
                    }

                    @Override
                    public void onFinish(String downFilePath) {
                        // Opens the finished file through the intent from OpenFile, then finishes
                        // the loading activity so it is not left under the installer.
                        Intent intent = OpenFile.openFile(downFilePath);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }
        }).show(activity.getFragmentManager(), "update");
    }

    /**
     * Runs from the TO_WATTING handler case. Any exception, such as a null config or a null login
     * section, is caught at the bottom and logged, and the rest of the sequence is skipped, so no
     * navigation callback fires.
     */
    public void setConfigInfo() {
        try {
            // A config from the current broadcast is used only when it was flagged and parsed to a
            // non-null object; otherwise the last saved config string from app storage is parsed.
            if (firstOpenApk && temporaryConfig != null) {

                // Writing null for "token" and committing before addNotifaction runs means the
                // push service is added with no stored token.
                SharedPreferences sp_Token = activity.getSharedPreferences("notification", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp_Token.edit();
                editor.putString("token", null);
                editor.commit();
                Logger.d("devtest清除本地推送TOken值 GO！！！！！！！！！！！！！！！！！！");
                addNotifaction(temporaryConfig);
            } else {
                // Clear the stored push token so the push manager registers again
                SharedPreferences sp_Token = activity.getSharedPreferences("notification", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp_Token.edit();
                editor.putString("token", null);
                editor.commit();
                Logger.d("devtest清除本地推送TOken值 GO！！！！！！！！！！！！！！！！！！");
                temporaryConfig = GetConfigObject.getConfig(app.getStorage().getConfig());
                addNotifaction(temporaryConfig);
                Logger.i("loadingTest" + "run: 使用上一次的保存的正确的config");
            }
            // The progress-bar setting is pushed to AppContext only when the config turns it off;
            // a true value leaves AppContext's current setting unchanged.
            if (!temporaryConfig.isDefaultShowProgressBar()) {
                Logger.i("loadingTest" + "是否需要进度条 " + temporaryConfig.isDefaultShowProgressBar());
                app.setShowProgressbar(temporaryConfig.isDefaultShowProgressBar());
            }
            // Orientation and the app-wide config are set before any navigation callback, so the
            // next screen sees them.
            setScreen();
            app.setConfig(temporaryConfig);
            listener.needToSetSmartBoxService(temporaryConfig);
            // The credential-check path runs only for login mode "manual" while post login is not
            // in use; every other case takes the else branch and goes straight to the main screen.
            if (doLoginLogic() && !AppContext.getInstance().getUsePostLogin()) {
                app.setUseNormalLogin(false);
                // On the very first use the flag is cleared and the user is sent to the login
                // screen without any network call.
                if (app.getStorage().getFirstUseApk()) {
                    Logger.i("loadingTest" + "run: 第一次使用老的登录方式");
                    ContextUtils.getSharePerfenceUtils().isFirstUseApk(false);
                    listener.needtoLoginActivity();
                } else {
                    // A timeout of 0 always forces a fresh login and signs out the current
                    // session.
                    if (temporaryConfig.getLogin().getTimeout() == 0) {
                        Logger.i("loadingTest" + "run:新的登录 为0");
                        listener.needtoLoginActivity();
                        app.signOut();
                    } else if (temporaryConfig.getLogin().getTimeout() * 60000 <= System.currentTimeMillis() - ContextUtils.getSharePerfenceUtils().getLoginTime()) {
                        Log.i("loadingTest", " run:新的登录 超时了\n" +
                                +System.currentTimeMillis() + "\n" +
                                +ContextUtils.getSharePerfenceUtils().getLoginTime() + "\n" +
                                +temporaryConfig.getLogin().getTimeout());
                        Log.i("loadingTest", " setConfigInfo: " + temporaryConfig.getLogin().getTimeout() * 60000 + "\n" + ContextUtils.getSharePerfenceUtils().getLoginTime());
                        listener.needtoLoginActivity();
                        app.signOut();
                    } else {
                        // The session is still within its timeout, so the login is replayed in the
                        // background; the listener hears the result later from the Retrofit
                        // callback.
                        doLoginPost();
                    }
                }
            } else {
                Logger.i("loadingTest" + "run:老的登录方式 ");
                app.setUseNormalLogin(true);
                listener.needtoMainActivity();
            }
        } catch (Exception e) {
            Logger.i("loadingTest", e);
        }
    }

    /**
     * Reads temporaryConfig, so it must run after setConfigInfo has set that field; a null screen
     * section or an empty orientation leaves the app setting unchanged.
     */
    public void setScreen() { //仅仅设置
        Config.ScreenBean screen;
        screen = temporaryConfig.getScreen();
        if (screen != null) {
            String orientation = screen.getOrientation();
            if (orientation != null && !orientation.equals("")) {
                // Map CSS orientation names to ActivityInfo screen orientation values
                int orientInteger = 1;
                // For example, "landscape" stores 6 and "portrait" stores 7. An unrecognised name
                // falls to default and keeps the starting value 1, the same value as "default" and
                // "portrait-primary".
                switch (orientation) {
                    case "default":
                        orientInteger = 1;
                        break;
                    case "landscape":
                        orientInteger = 6;
                        break;
                    case "portrait":
                        orientInteger = 7;
                        break;
                    case "unspecified":
                        orientInteger = 4;
                        break;
                    case "landscape-secondary":
                        orientInteger = 8;
                        break;
                    case "portrait-secondary":
                        orientInteger = 9;
                        break;
                    case "landscape-primary":
                        orientInteger = 0;
                        break;
                    case "portrait-primary":
                        orientInteger = 1;
                        break;
                    default:
                        break;

                }
                app.setOrientationSet(orientInteger);
            }
        }
    }

    /**
     * Replaces the no-op listener; every later handler message, broadcast result and login outcome
     * goes to this instance.
     */
    public void setListener(LoadingBroadCastReceiverListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so it reads the receiver's current listener each time a message arrives instead
     * of keeping the one present when it was created.
     */
    public class LoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes that match no case below are ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case NOMAL: {
                    listener.onNormal();
                    break;
                }
                case WRONG_MAIN_ANALYSIS: {
                    listener.onWringMainAnalysis();
                    break;
                }
                case WRONG_MAIN_DOWNLOAD: {
                    listener.onWrongMain();
                    break;
                }
                case WRONG_CONFIG_ANALYSIS: {
                    listener.onWrongConfigAnalysis();
                    break;
                }
                case WRONG_CONFIG_DOWNLOAD: {
                    listener.onWrongConfig();
                    break;
                }
                // Shows a fixed short toast on the activity and does not notify the listener.
                case TOAST: {
                    Toast.makeText(activity, "加载配置异常", Toast.LENGTH_SHORT).show();
                    break;
                }
                case DOWNLOAD_PIC_SUCCESS: {

                    Logger.i("loadingTesthandleMessage: 下载成功" + msg.obj);
                    listener.onDownloadPicSuccess();
                    // Queueing TO_WATTING after the image step means setConfigInfo and
                    // onToWaitting run on a later pass of the looper.
                    loadingHandler.sendEmptyMessage(TO_WATTING);
                    break;
                }
                case DOWNLOAD_PIC_FAILED: {
                    listener.onDownloadPicSuccess();
                    // The failed case also queues TO_WATTING, so loading goes on to config setup
                    // whatever the image result.
                    loadingHandler.sendEmptyMessage(TO_WATTING);
                    break;
                }
                case START_DOWNLOAD: {
                    listener.onStartDownload();
                    break;
                }
                case WRONG_NET: {
                    Logger.i("loadingTest" + "handleMessage: 显示错误界面");
                    listener.onWrongNet();
                    break;
                }
                case PROGRESSBAR_CHANGE: {
                    listener.onProgressChange();
                    break;
                }
                case TO_WATTING: {
                    // Config is applied, and may already have picked a navigation target, before
                    // onToWaitting is called.
                    setConfigInfo();
                    listener.onToWaitting();
                    break;
                }
            }

        }
    }

    private void addNotifaction(Config config) {
        Logger.i("loadingTest" + "addNotifaction");
        // Push registration is handed to the PushChooseManager singleton, which receives the whole
        // config.
        PushChooseManager imp =PushChooseManager.getInstance();
        imp.addPushService(config);

    }

    private boolean doLoginLogic() {
        // Null-tolerant check: a missing mode counts as not manual; the comparison is exact and
        // case-sensitive.
        return temporaryConfig.getLogin().getMode() != null && temporaryConfig.getLogin().getMode().equals("manual");
    }

    private void doLoginPost() {
        // Cookies are removed before replaying the login, so the request starts without the old
        // session's cookies.
        app.removeCookie();
        String keepLoginData = ContextUtils.getSharePerfenceUtils().getKeepLoginData();
        Logger.i("loadingTest" + "doLoginPost:存储的数据 " + (keepLoginData != null));

        if (keepLoginData == null) { // no stored login fields, fall back to username/password form login
            doNormalLoginPost();
        } else {
            String url = temporaryConfig.getLogin().getKeepLoginStateUrl();
            Logger.i("loadingTest" + "doLoginPost: " + url);
            Gson gson = new Gson();
            // The saved login data is a JSON object of string fields; it is decoded into a map and
            // posted as the request body to the config's keep-login URL.
            Map<String, String> keepData = gson.fromJson(keepLoginData, new TypeToken<Map<String, String>>() {
            }.getType());
            Retrofit retrofit = AppContext.getInstance().initRetrofit();
            PostLoginService postLoginService = retrofit.create(PostLoginService.class);
            Call<ResponseBody> call = postLoginService.login(url, keepData);
            // enqueue runs the request off the calling thread; Retrofit on Android delivers both
            // callbacks on the main thread.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Logger.i("loadingTest" + "onResponse: " + response.message());
                    // Any response code outside 200 to 299 counts as a failed login and sends the
                    // user to the login screen.
                    if (!response.isSuccessful()) {
                        Logger.i("loadingTest" + "onResponse: login  failed `````");
                        listener.needtoLoginActivity();
                        return;
                    }
                    // The login flag is set before the main-screen callback, so the main screen
                    // sees a logged-in state.
                    app.setLogin(true);
                    listener.needtoMainActivity();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.i("loadingTest" + "onFailure: " + t);
                    listener.needtoLoginActivity();
                }
            });
        }


    }

    /**
     * Fallback login that posts the stored user name and password as form fields to the same
     * keep-login URL used by doLoginPost.
     */
    private void doNormalLoginPost() {
        Retrofit retrofit = AppContext.getInstance().initRetrofit();
        String username = AppContext.getInstance().getStorage().getUsername();
        String password = AppContext.getInstance().getStorage().getSd();
        Map<String, String> keepData = new HashMap<>();
        keepData.put("txtUserID", username);
        keepData.put("txtUserPwd", password);
        keepData.put("hiddenAction", "login");
        String url = temporaryConfig.getLogin().getKeepLoginStateUrl();

        PostLoginService postLoginService = retrofit.create(PostLoginService.class);
        Call<ResponseBody> call = postLoginService.login(url, keepData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("loadingTest", "登录成功 ");
                    // Only this path starts push registration after success; the replay path in
                    // doLoginPost does not.
                    PushChooseManager.getInstance().startRegPush();
                    listener.needtoMainActivity();

                } else {
                    SmartBoxLog.i("loadingTest", "onResponse: form  login  failed `````");
                    listener.needtoLoginActivity();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors end the same way as a rejected login: the user is
                // sent to the login screen.
                SmartBoxLog.i("devTest", "onFailure: " + t);
                listener.needtoLoginActivity();
            }
        });
    }

    /**
     * Callbacks through which the receiver reports handler codes, config arrival and the
     * navigation choice; the needto methods are the final routing decision and may be called from
     * the handler or from network callbacks.
     */
    public interface LoadingBroadCastReceiverListener {
        void needToSetSmartBoxService(Config config);

        void onNormal();

        void onWrongNet();

        void onWrongMain();

        void onWrongConfig();

        void onWringMainAnalysis();

        void onWrongConfigAnalysis();

        void onDownloadPicSuccess();

        void onDownloadPicFail();

        void onStartDownload();

        void onProgressChange();

        void onToWaitting();

        void onLoadingActionConfig(String configString);

        void needtoLoginActivity();

        void needtoMainActivity();

        void sendMessage(String s);
    }

}
