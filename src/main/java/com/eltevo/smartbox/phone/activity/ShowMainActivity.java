/*
 * Runs the main screen shown after sign-in: it builds pages into a ViewFlipper and, unless a
 * single "monopoly" page is configured, pairs each page with a bottom tab. Pages come from one of
 * two sources, chosen by SettingManager: four native views, or the bars of the stored web Config.
 * onCreate must set the static current instance before the views are found, and must find the
 * views before listeners are added, because the loading dialog and the tab listener use them. On
 * each start, an auth-error code carried in the Intent opens a blocking dialog that leads to the
 * login screen. Without such a code, the lock screen may be opened based on how long the app was
 * away. A main-looper Handler takes client reports and retries the form login 3000 ms after a
 * failed attempt.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eltevo.lock.ReturnLoginBean;
import com.eltevo.lock.SaasLockActivity;
import com.eltevo.lock.SaasLockManager;
import com.eltevo.mbgl.notice.PluginInfo;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.boadcastReceiver.NetBroadcastReceiver;
import com.eltevo.saaswebview.boadcastReceiver.NetEvent;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.configuration.DownloadConfigService;
import com.eltevo.saaswebview.configuration.LoadingBroadCastReceiver;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.http.retrofitServices.PostLoginService;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.eltevo.smartbox.client.ClientConstant;
import com.eltevo.smartbox.phone.ClientManager;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.beans.TabViewInfo;
import com.eltevo.smartbox.phone.activity.fragments.AppsView;
import com.eltevo.smartbox.phone.activity.fragments.AppsWebView;
import com.eltevo.smartbox.phone.activity.fragments.ContactsView;
import com.eltevo.smartbox.phone.activity.fragments.FakeDataHomePageView;
import com.eltevo.smartbox.phone.activity.fragments.SettingsView;
import com.eltevo.smartbox.phone.activity.fragments.TabView;
import com.eltevo.smartbox.phone.activity.fragments.TabViewGroup;
import com.eltevo.smartbox.phone.activity.fragments.TitleBaseView;
import com.eltevo.smartbox.phone.activity.view.LoadingDialog;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilFile;
import com.eltevo.smartbox.service.SBClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登陆成功后打开的主页面，其内部可以包含多个Activity或Fragment。
 */
public class ShowMainActivity extends WebActivity {
    /**
     * Index of the tab last chosen through the tab listener; stays -1 until the first selection,
     * since nothing else writes it.
     */
    public int mCurrentView = -1;
    private static final String TAG = "jerryTest";
    /**
     * Handler message code that calls doPostLogin; it is posted with a 3000 ms delay after a
     * failed form login, and onDestroy removes any that are still pending.
     */
    private static final int DELAY_POST_AGAIN = 7;
    private ViewFlipper viewFlipper;//用于存放所有手机端的显示界面
    private static final int MSG_SIGNON_ERROR = 400;
    private static final int HANDLER_MSG_WHAT_LOGIN_RESULT = 2;
    private static final int HANDLER_MSG_WHAT_TIME_OUT = 4;
    private static final int CHANGE_MESSAGE_NUM = 5;
    /**
     * Created in findView and dismissed in the login response callback, so it must exist before
     * any form login is sent.
     */
    private Dialog loadingDialog;//登录时等待框
    /**
     * Set in initValue and cleared in onDestroy only when it still points to the instance being
     * destroyed, so a newer instance is not cleared by an older one's teardown.
     */
    private static ShowMainActivity _current;
    /**
     * Guards against stacking dialogs: set true when the auth or timeout dialog is shown, and set
     * back to false by the dialog's buttons.
     */
    private boolean isShowDialog = false;
    private boolean firstLoadData = true;//第一次加载tabview
    /**
     * True while the auth-error dialog waits for confirmation; onStart then skips both intent
     * handling and the lock check.
     */
    private boolean freeze = false;
    private SBClient.LoginListener loginListener;
    /**
     * Set true each time the lock check runs and false in onStop.
     */
    protected boolean shouldOnStart = false;
    private Button btnExit;//退出按钮
    private TabViewGroup llBottomTabViewGroup;
    private String resultConfig;
    /**
     * Read once, when the instance is built, from the application singleton.
     */
    private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
    /**
     * Its size is shown as the count badge on the first tab when a CHANGE_MESSAGE_NUM message is
     * handled.
     */
    ArrayList<PluginInfo> infoNUm = new ArrayList<>();
    /**
     * Becomes true only after config tabs are built from a non-null Config, so later launchTabview
     * calls return at once; a failed load leaves it false so that a later call tries again.
     */
    private boolean isLaunchTabview = false;
    private boolean isDownloadConfig = false;
    /**
     * Set true after onCreate and after a successful form login, and false on sign-out.
     */
    private boolean isSSOSucess = false;
    /**
     * True between WebviewInfoActivity's onStart and onStop; while it is true the timeout branch
     * of maybeToLockActivity cannot open the lock screen.
     */
    private boolean nativeActivityOnStartTag = false;


    /**
     * Returns the live instance, or null before the first onCreate and after that instance's
     * onDestroy.
     */
    public static ShowMainActivity getCurrent() {
        return _current;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: initValue sets _current, which findView passes to the
        // loading dialog, and regListener needs the tab group that findView looks up. Because
        // onCreate runs on the UI thread, launchTabview's runOnUiThread runs its body at once, so
        // the pages exist before startLoadAppWebviewsUrl loops over them. With native views, no
        // child is an AppsWebView and that loop loads nothing.
        SmartBoxLog.i("ShowMain", " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_main);
        initValue();
        findView();
        registerLoadingBroadcastReceiver();
        regListener();
        if (settingManager.isUseLocalViews()) {
            launchLocalViews();
        } else {
            launchTabview();//初始化TabViewGroup 添加底部按钮
        }
        startLoadAppWebviewsUrl();
        isSSOSucess = true;

    }

    /**
     * Kept so that onDestroy can remove the same listener instance from NetBroadcastReceiver.
     */
    private NetEvent netEvent;

    private void regListener() {
        addLoginListener();
        addNetListener();
        addWebInfoStatusListener();
        addBottomTabGroupListener();
        loginListener = null;
    }

    /**
     * Listens on the app-local broadcast bus for three loading actions and routes them to the
     * listener below; onDestroy unregisters the receiver, which assumes onCreate has set both
     * fields.
     */
    private void registerLoadingBroadcastReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLoadingBroadcastReceiver = new LoadingBroadCastReceiver(this);
        mLoadingBroadcastReceiver.setListener(loadingBroadCastReceiverListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.loading.handler");
        intentFilter.addAction("action.loading.show.dialog");
        intentFilter.addAction("action.loading.config");
        mLocalBroadcastManager.registerReceiver(mLoadingBroadcastReceiver, intentFilter);

    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private LoadingBroadCastReceiver mLoadingBroadcastReceiver;
    /**
     * Most callbacks only log. Two of them, onWrongMain and onWringMainAnalysis, show a toast.
     * onLoadingActionConfig keeps the received config string and saves it through AppContext's
     * storage.
     */
    private LoadingBroadCastReceiver.LoadingBroadCastReceiverListener loadingBroadCastReceiverListener = new LoadingBroadCastReceiver.LoadingBroadCastReceiverListener() {
        @Override
        public void onNormal() {
            SmartBoxLog.i("addressSetting", "onNormal()");
        }

        @Override
        public void onWrongNet() {
            SmartBoxLog.i("addressSetting", "onWrongNet()");
        }

        @Override
        public void onWrongMain() {
            SmartBoxLog.i("addressSetting", "onWrongMain()");
            Toast.makeText(ShowMainActivity.this, "配置加载失败，请检查服务地址", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWringMainAnalysis() {
            Toast.makeText(ShowMainActivity.this, "main解析错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWrongConfigAnalysis() {
            SmartBoxLog.i("addressSetting", "onWrongConfigAnalysis()");
        }

        @Override
        public void onWrongConfig() {
            SmartBoxLog.i("addressSetting", "onWrongConfig()");
        }

        @Override
        public void onDownloadPicSuccess() {
            SmartBoxLog.i("addressSetting", "onDownloadPicSuccess()");
        }

        @Override
        public void onDownloadPicFail() {
            SmartBoxLog.i("addressSetting", "onDownloadPicFail()");
        }

        @Override
        public void onStartDownload() {
            SmartBoxLog.i("addressSetting", "onStartDownload()");
        }

        @Override
        public void onProgressChange() {
            SmartBoxLog.i("addressSetting", "onProgressChange()");
        }

        @Override
        public void onToWaitting() {
            SmartBoxLog.i("addressSetting", "onProgressChange()");
        }

        @Override
        public void onLoadingActionConfig(String configString) {
            SmartBoxLog.i("addressSetting", "onLoadingActionConfig()");
            // The saved string is the config that launchTabview later reads and parses.
            resultConfig = configString;
            AppContext.getInstance().getStorage().saveConfig(resultConfig);

        }

        @Override
        public void needtoLoginActivity() {
            SmartBoxLog.i("addressSetting", "needtoLoginActivity()");
        }

        @Override
        public void needtoMainActivity() {
            SmartBoxLog.i("addressSetting", "needtoLoginActivity()");
        }

        @Override
        public void needToSetSmartBoxService(Config config) {

        }

        @Override
        public void sendMessage(String path) {

        }
    };

    @Override
    protected void onStart() {
        SmartBoxLog.i("jerryTest", "onStart: +showMainStrat");
        super.onStart();
        // While freeze is set, the pending auth dialog still owns the screen, so neither the
        // Intent nor the lock state is checked again.
        if (!freeze) {
            try {
                // When an auth-error dialog was shown, the lock check is skipped; the finally
                // block still runs on that return.
                if (this.onIntentHandle(getIntent()))
                    return;
                this.maybeToLockActivity();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Replacing the Intent stops the same extras from being handled on the next start:
                // an empty Intent has no auth extra, so its code defaults to 200 and reads as
                // normal.
                setIntent(new Intent());
            }

        }
    }




    @Override
    protected void onStop() {
        SmartBoxLog.i("jerryTest", "showMain  onStop");
        shouldOnStart = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        SmartBoxLog.i("jerryTest", "showMain  onDestroy");
        // Each listener and receiver added in onCreate is removed here, and any pending login
        // retry is dropped, so that doPostLogin doesn't run after teardown.
        removeSbClientListener();
        app.removeUfficeLoginListener(ufficeListener);
        NetBroadcastReceiver.removeNetListener(netEvent);
        mLocalBroadcastManager.unregisterReceiver(mLoadingBroadcastReceiver);
        handler.removeMessages(DELAY_POST_AGAIN);
        // WebviewInfoActivity's listener is static, so only the instance that still owns _current
        // clears it, because that listener may belong to a newer instance.
        if (_current == this) {
            _current = null;
            WebviewInfoActivity.setWebviewInfoActivityListener(null);
        }
        super.onDestroy();
    }


    public void removeSbClientListener() {
    }


    /**
     * Marks the data for a fresh first load and empties the ViewFlipper of all pages.
     */
    public void setFirstLoadData() {
        firstLoadData = true;
        delViewToMain();

    }

    /**
     * Checks in this order: a password setting returns early, then no fingerprint or gesture lock
     * returns early, then the timeout, then an abnormal last exit. The timeout defaults to 30000
     * and is replaced by the config's screen timeout when security settings exist; it is compared
     * with the milliseconds since the saved leave time. Example with a leave time T and a timeout
     * of 30000: at T+45000, 45000 >= 30000, so the lock opens. At T+10000 it opens only if the
     * last exit was not normal.
     */
    protected void maybeToLockActivity() {
        SmartBoxLog.i("lockTest", "maybeToLockActivity !!!");
        shouldOnStart = true;
        if (SaasLockManager.getInstance().getUsePSd())
            return;
        long offsetTime = new Date().getTime() - SaasLockManager.getInstance().getLeaveTime();
        long lockTime = 30 * 1000;
        if (AppContext.getInstance().getConfig() != null && AppContext.getInstance().getConfig().getSecurity() != null) {
            lockTime = AppContext.getInstance().getConfig().getSecurity().getScreenTimeout();

        }
        SmartBoxLog.i("lockTest", "offsetTIme" + offsetTime + "___locktime" + lockTime);
        if (!checkIsSetLock()) {
            SmartBoxLog.i("lockTest", "不是第一次登录且没设置锁屏密码");
            return;
        }
        // When this is called from WebviewInfoActivity's onStart, the flag is true, so only the
        // abnormal-exit branch can lock.
        if ((offsetTime >= lockTime && !nativeActivityOnStartTag)) {
            SmartBoxLog.i("lockTest", "解锁时间超时 ");
            chooseIntentLock();
        } else {
            if (!SaasLockManager.getInstance().getQuitNormal()) {
                SmartBoxLog.i("lockTest", "不正常的跳过锁，需要跳转到这");
                chooseIntentLock();
            }
        }
    }

    /**
     * Fingerprint takes precedence over gesture. The quit-normal flag is saved as false before the
     * lock screen opens, so a later check finds it false unless something sets it back.
     */
    private void chooseIntentLock() {
        SaasLockManager.getInstance().saveQuitNormal(false);
        if (SaasLockManager.getInstance().getUseFingerPrint()) {
            SaasLockActivity.intentToLock(ShowMainActivity.this, 33303, 33002, 33202);
        } else if (SaasLockManager.getInstance().getUseGestureLock()) {
            SaasLockActivity.intentToLock(ShowMainActivity.this, 33301, 33002, 33202);
        }
        // Restarts the timeout measurement from now, so the next check measures from this lock.
        SaasLockManager.getInstance().saveLeaveTime(new Date().getTime());
    }

    private boolean checkIsSetLock() {
        return (SaasLockManager.getInstance().getUseFingerPrint() || SaasLockManager.getInstance().getUseGestureLock());
    }

    /**
     * Moves client reports onto the main-looper handler: only CLIENT_STATUS_RESET becomes a
     * login-result message, and each error becomes MSG_SIGNON_ERROR with the description and info
     * packed in a two-element array.
     */
    private ClientManager.ClientListener clientListener = new ClientManager.ClientListener() {
        @Override
        public void onResult(int result) {
            switch (result) {
                case ClientConstant.CLIENT_STATUS_RESET: {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_WHAT_LOGIN_RESULT;
                    msg.arg1 = result;
                    handler.sendMessage(msg);
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorType, String description, String info) {
            Message msg = new Message();
            msg.what = MSG_SIGNON_ERROR;
            msg.arg1 = errorType;
            msg.obj = new String[]{description, info};
            handler.sendMessage(msg);
        }
    };


    /**
     * Handles only the reset status and logs it with the current time; other codes are ignored.
     */
    private void onClientReset(int result) {
        switch (result) {
            case ClientConstant.CLIENT_STATUS_RESET:
                SmartBoxLog.i("jerryTest", "onClientReset: ClientConstant.CLIENT_STATUS_RESET:---------" + new Date());
                if (shouldOnStart) {
                }
                break;
            default:
                break;
        }
    }

    private void onClientError(int errorType) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new Intent is handled directly and does not replace getIntent(), which onStart reads
        // and then clears.
        this.onIntentHandle(intent);
    }

    /**
     * 处理外部传入的消息
     *
     * @param intent Intent
     * @return 认证异常并已提示用户时返回true，否则返回false
     */
    private boolean onIntentHandle(Intent intent) {
        // A missing extra defaults to 200, which falls outside the error range, so the method
        // returns false. Only codes 201 to 299 count as errors; for example, 250 shows a dialog
        // and 300 does not. Even when a dialog is already up, the freeze flag is set and true is
        // returned.
        int userAuth = intent.getIntExtra("eltevo.user.auth", 200);
        SmartBoxLog.i("jerryTest", "ClientManager.INTENT_KEY_USER_AUTH:" + userAuth);
        if (userAuth > 200 && userAuth < 300) {
            // 外部通知不是正常连接，提示用户登录中断
            String tips;
            freeze = true;
            switch (userAuth) {
                case ClientConstant.SERVER_ERROR_AUTH_SESSION_TIMEOUT:
                    tips = "登录超时，请重新登录！";
                    break;
                case ClientConstant.SERVER_ERROR_AUTH_NEED_APPLY:
                    tips = "设备需要申请绑定！";
                    break;
                case ClientConstant.SERVER_ERROR_AUTH_DEVICE_DISABLE:
                    tips = "设备被禁用！";
                    break;
                case ClientConstant.SERVER_ERROR_AUTH_USER_LOCK:
                    tips = "用户被锁定！";
                    break;
                case ClientConstant.SERVER_EEROR_AUTH_CLIENT_VER_LOW:
                    tips = "发现新版本，系统需要更新！";
                    break;

                case ClientConstant.SERVER_ERROR_AUTH_DEVICE_LOST:
                    tips = "设备已挂失！";
                    // For a lost device, the app's folder on external storage is deleted when the
                    // storage is mounted, and all saved settings are cleared before the dialog is
                    // shown.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {// 删除SD卡中的数据
                        String path = "/sdcard/eltevo.smartbox";
                        File file = new File(path);
                        UtilFile.deleteFile(file);
                    }
                    //清除配置信息
                    settingManager.clearAllData();
                    break;
                default:
                    tips = "用户信息失效，请重新登录！";
                    break;
            }
            // The dialog cannot be cancelled, so only its confirm button unfreezes the screen;
            // that button asks the login screen to update for a client-too-old code and to apply
            // for a need-apply code.
            if (!this.isShowDialog) {
                final int iUserAuth = userAuth;
                AlertDialog.Builder adb = new AlertDialog.Builder(this).setTitle(
                        "确定").setMessage(tips).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isShowDialog = false;
                        freeze = false;
                        toLoginActivity(iUserAuth == ClientConstant.SERVER_EEROR_AUTH_CLIENT_VER_LOW,
                                iUserAuth == ClientConstant.SERVER_ERROR_AUTH_NEED_APPLY
                        );
                    }
                }).setCancelable(false);

                dialog = adb.create();
                this.isShowDialog = true;
                dialog.show();
            }
            return true;
        } else {
            return false;
        }

    }
    /**
     * Holds the most recent auth-error dialog.
     */
    private AlertDialog dialog;


    private void downloadConfig() {
        // Records that a config download was asked for, then starts DownloadConfigService with the
        // reset flag set.
        isDownloadConfig = true;
        Log.i(TAG, "onLogin: 下载配置");
        Intent intent = new Intent(ShowMainActivity.this, DownloadConfigService.class);
        intent.putExtra("isReset", true);
        startService(intent);
    }


    /**
     * 使用单点登录地址再次提交表单登录
     */
    private void doPostLogin() {

        // Uses the stored SSO login address when it is non-null and otherwise the application's
        // login URL. Any exception thrown while building the request, such as a JSON error from
        // the key settings, is only printed, and no retry is scheduled for it.
        String addr;
        //获取单点登录地址
        if (settingManager.getSSoLoginUrl() != null) {
            addr = settingManager.getSSoLoginUrl();
        } else {
            addr = app.getLoginUrl();
        }
        Log.i(TAG, "doPostLogin: " + addr);
        try {
            doLogin(addr);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doLogin(String addr) throws Exception {

        // Builds a form from the saved credentials. The SSO key object names the form fields for
        // uid and pwd, and a field is left out when its key is missing or null. Each extra
        // parameter "name:value" is split on ":" and only the first two parts are kept, so
        // "client:android" adds client=android and "a:b:c" adds a=b. Entries without a colon are
        // skipped, and a later entry with the same name overwrites an earlier one, including the
        // uid or pwd field.
        String loginName = PhoneApplication.getInstance().getSelfManager().getSelfInfo().getUid();
        String psd = PhoneApplication.getInstance().getSelfManager().getSelfInfo().getPwd();

        Retrofit retrofit = AppContext.getInstance().initRetrofit();

        Map<String, String> fromMap = new HashMap<>();
        JSONObject ssoLoginKey = settingManager.getSSoLoginKey();
        if (!ssoLoginKey.isNull("uid")) {
            String fieldA = ssoLoginKey.getString("uid");
            fromMap.put(fieldA, loginName);
        }
        if (!ssoLoginKey.isNull("pwd")) {
            fromMap.put(ssoLoginKey.getString("pwd"), psd);
        }
        String[] LOGIN_EXTRA_PARAMETER = settingManager.getSSoLoginExtraParameter();
        if (LOGIN_EXTRA_PARAMETER != null) {
            for (String s : LOGIN_EXTRA_PARAMETER) {
                String[] split = s.split(":");
                if (split.length > 1) {
                    fromMap.put(split[0], split[1]);

                }
            }
        }
        PostLoginService postLoginService = retrofit.create(PostLoginService.class);
        Call<ResponseBody> call = postLoginService.login(addr, fromMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                SmartBoxLog.i(TAG, "onResponse: " + response.message() + "\n使用了本地view" + settingManager.isUseLocalViews());
                //关闭登录loading

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // On success, the tabs are built (a no-op if they already exist), the pages are
                // loaded and then reloaded, and push registration starts.
                if (response.isSuccessful()) {
                    //开启webview
                    launchTabview();
                    startLoadAppWebviewsUrl();
                    isSSOSucess = true;
                    //刷新所有webview
                    refreshAllAppsWebview();
                    PushChooseManager.getInstance().startRegPush();
                } else {
                    //登录失败
                    SmartBoxLog.i(TAG, "onResponse: form  login  failed `````");
                    Toast.makeText(ShowMainActivity.this, "尝试重新登录中", Toast.LENGTH_SHORT).show();
                    // A non-success response schedules another doPostLogin after 3000 ms, so
                    // attempts repeat until one succeeds; a transport failure in onFailure is only
                    // logged and not retried.
                    handler.sendEmptyMessageDelayed(DELAY_POST_AGAIN, 3000);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SmartBoxLog.i(TAG, "onFailure: " + t);
            }
        });
    }

    /**
     * Returns the configured custom login class name, or null when it is unset or blank.
     */
    public String geIsNeedLoginAddress() {
        String login_address = null;
        if (settingManager.getIsNeedLoginAddress() != null && !settingManager.getIsNeedLoginAddress().trim().equals("")) {
            login_address = settingManager.getIsNeedLoginAddress();
        }
        return login_address;
    }

    /**
     * Loads the named class, falling back to LoginActivity when the name is null or no such class
     * exists.
     */
    public Class getLoginAddress(String login_address) {
        Class login_class = LoginActivity.class;
        if (login_address != null) {
            try {
                login_class = Class.forName(login_address);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return login_class;
    }

    /**
     * The login screen receives the update and apply flags and the current user's uid. Any
     * exception while building or starting the Intent is logged, and no screen opens.
     */
    protected void toLoginActivity(boolean shouldUpdate, boolean shouldApply) {
        try {
            Intent intent = new Intent();
            if (geIsNeedLoginAddress() != null) {//个性化项目 要切换登录界面
                intent.setClass(this, getLoginAddress(geIsNeedLoginAddress()));
                SmartBoxLog.i(TAG, "address：" + getLoginAddress(geIsNeedLoginAddress()));
            } else {
                intent.setClass(this, LoginActivity.class);
                SmartBoxLog.i(TAG, "address：LoginActivity.class");
            }
            intent.putExtra(SHOULD_UPDATE, shouldUpdate);
            intent.putExtra(SHOULD_APPLY, shouldApply);
            intent.putExtra("USER_UID", PhoneApplication.getInstance().getSelfManager().getSelfInfo().getUid());
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            SmartBoxLog.i(TAG, "e:" + e);
        }

    }

    private void initValue() {
        _current = this;
        // The client manager restarts this screen with the socket client's auth errors.
        PhoneApplication.getInstance().getClientManager().setActivity(this);

    }

    /**
     * Binds the tab bar, the flipper and the exit button. The exit button unregisters push before
     * signing out.
     */
    private void findView() {

        llBottomTabViewGroup = (TabViewGroup) findViewById(R.id.activity_main_show_llbottom);
        viewFlipper = (ViewFlipper) findViewById(R.id.activity_main_show_vf);
        loadingDialog = LoadingDialog.createLoadingDialog(_current);
        btnExit = (Button) findViewById(R.id.activity_main_show_menu_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushChooseManager.getInstance().unRegPush();
                app.signOut();
            }
        });

    }


    /**
     * Removes every page; the bottom tabs are left as they are.
     */
    private void delViewToMain() {
        viewFlipper.removeAllViews();
        viewFlipper.invalidate();
    }

    public static final String SHOWLOADING = "showLoading";
    /**
     * Extra keys that toLoginActivity puts into the login Intent; USER_UID matches the literal key
     * used there.
     */
    public static final String SHOULD_UPDATE = "SHOULD_UPDATE";
    public static final String SHOULD_APPLY = "SHOULD_APPLY";
    public static final String USER_UID = "USER_UID";


    private void launchTabview() {
        // The count is logged before and after; when this runs on the UI thread the runnable
        // executes in between, so the two counts differ once pages are added.
        Log.i(TAG, "launchTabview: " + viewFlipper.getChildCount());
        if (isLaunchTabview)
            return;
        ShowMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A config that cannot be parsed shows a toast and leaves isLaunchTabview false.
                // An empty monopoly URL builds the normal tabs, and any other value builds a
                // single full-screen page.
                String config = app.getStorage().getConfig();
                Config mConfig = GetConfigObject.getConfig(config);
                if (mConfig == null) {
                    Toast.makeText(ContextUtils.getContext(), "加载配置信息异常", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //独占应用
                    String monopolyUrl = mConfig.getMain().getMonopolyUrl();
                    if (TextUtils.isEmpty(monopolyUrl)) {
                        //为空直接进主页
                        launchBarTab(mConfig);
                    } else {
                        String baseUrl = mConfig.getBaseURI();
                        // A leading "~" is replaced by the base URI, for example "~/home" with base "B"
                        // becomes "B/home".
                        String monopolyUrlString = monopolyUrl.replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        AppsWebView monopolyWebView = new AppsWebView(ShowMainActivity.this);
                        monopolyWebView.setUrl(monopolyUrlString);
                        // The monopoly page is the flipper's only child, and the bottom tabs are
                        // hidden, so no tab selection can move away from it.
                        viewFlipper.addView(monopolyWebView);
                        //设置tab不显示
                        llBottomTabViewGroup.setVisibility(View.GONE);
                        monopolyWebView.setShowing(true);
                        monopolyWebView.resetTitle();
                    }
                    isLaunchTabview = true;

                }
            }
        });
        Log.i(TAG, "launchTabview: " + viewFlipper.getChildCount());

    }

    /**
     * The native views (setting isUseLocalViews): the demo home list, the app grid, the contacts
     * and the settings, one tab each, in place of the web config's tabs.
     */
    private void launchLocalViews() {
        // Every tab gets the same icons and colours and the refresh mode "no". Tab i is added
        // together with flipper child i, and the tab listener relies on that matching.
        TitleBaseView[] views = {new FakeDataHomePageView(this), new AppsView(this), new ContactsView(this), new SettingsView(this)};
        String[] texts = {"首页", "应用", "通讯录", "设置"};
        for (int i = 0; i < views.length; i++) {
            TabViewInfo info = new TabViewInfo(texts[i], null, null, "#3492E9", "#8A8A8A", "no");
            info.setBlackPicId(R.mipmap.home_new);
            info.setWhitePicId(R.mipmap.smartbox_launch_unenable);
            llBottomTabViewGroup.addTabItem(new TabView(this, info));
            viewFlipper.addView(views[i]);
            // The flipper hides every view after the first, so their first show, which BasicView
            // keeps silent, is made once they are attached: the first tap on a tab calls onVisible.
            final View hidden = views[i];
            if (i > 0) {
                hidden.post(new Runnable() {
                    @Override
                    public void run() {
                        hidden.setVisibility(View.VISIBLE);
                        hidden.setVisibility(View.GONE);
                    }
                });
            }
            // Only the first view starts in the showing state.
            views[i].setShowing(i == 0);
        }
    }

    /**
     * Adds one tab and one web page per config bar, in the same order, so tab index i selects
     * flipper child i. For example, three bars give three tabs and three pages, and only page 0 is
     * showing, with its title bar set.
     */
    public void launchBarTab(Config config) {
        String baseUrl = config.getBaseURI();
        List<Config.MainBean.BarsBean> barsBeens = config.getMain().getBars();
        Log.i(TAG, "launchBarTab: +添加底部按钮的数量" + barsBeens.size());
        for (int i = 0; i < barsBeens.size(); i++) {
            Config.MainBean.BarsBean barsBean = barsBeens.get(i);
            Config.MainBean.BarsBean.DefaultBean aDefault = barsBean.getDefaultX();
            Config.MainBean.BarsBean.HoverBean hover = barsBean.getHover();
            // A leading "~" in the page and icon addresses becomes the base URI.
            String resultUrl = aDefault.getUrl().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
            String defaultURI = aDefault.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
            String hoverURI = hover.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
            String text = barsBean.getDefaultX().getText();
            // With no titleBar entry, the title bar stays shown with null colours; a titleBar with
            // show false hides it.
            boolean isShowTitleBar = true;
            String titleBarColor = null;
            String colorBarColor = null;
            if (barsBean.getTitleBar() != null) {
                if (barsBean.getTitleBar().isShow() == true) {
                    isShowTitleBar = true;
                    titleBarColor = barsBean.getTitleBar().getBackgroundColor();
                    colorBarColor = barsBean.getTitleBar().getColor();
                } else {
                    isShowTitleBar = false;
                }
            }
            // A missing action becomes "no", so the tab listener's equals check never meets null
            // for config tabs.
            String Isrefresh = null;
            if (barsBean.getDefaultX().getAction() != null) {
                Isrefresh = barsBean.getDefaultX().getAction();
            } else {
                Isrefresh = "no";
            }
            TabViewInfo infoOne;
            // The selected colour comes from the global config's title bar; if reading that chain
            // throws, "#6699FF" is used instead.
            try {
                final String bgColor = AppContext.getInstance().getConfig().getTitleBar().getBackgroundColor();
                infoOne = new TabViewInfo(text, hoverURI, defaultURI, bgColor, "#8A8A8A", Isrefresh);
            } catch (Exception e) {
                infoOne = new TabViewInfo(text, hoverURI, defaultURI, "#6699FF", "#8A8A8A", Isrefresh);
                e.printStackTrace();
            }


            //底部按钮的布局
            TabView tabView = new TabView(_current, infoOne);

            llBottomTabViewGroup.addTabItem(tabView);

            AppsWebView appsWebView = new AppsWebView(_current);
            appsWebView.setUrl(resultUrl);
            appsWebView.setShowTitleBar(isShowTitleBar);
            appsWebView.setTitleBarColor(titleBarColor);
            appsWebView.setTitleBarTextColor(colorBarColor);

            viewFlipper.addView(appsWebView);
            if (i == 0) {
                //判断是否隐藏头部
                appsWebView.setTitleVisible(appsWebView.isShowTitleBar());
                appsWebView.setShowing(true);
            } else {
                appsWebView.setShowing(false);
            }
        }
    }

    /**
     * 开始加载几个appWebview的url
     */
    public void startLoadAppWebviewsUrl() {
        // Starts loading every web page, hidden ones included; native views are skipped.
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            if (viewFlipper.getChildAt(i) instanceof AppsWebView) {
                AppsWebView addr = (AppsWebView) viewFlipper.getChildAt(i);
                //加载视图
                addr.startLoadUrl();
            }
        }
    }


    /**
     * Codes 1 and 0 clear the no-network state on all web pages, -1 sets it, and any other code
     * changes nothing.
     */
    public void dealNetchange(int netModile) {
        SmartBoxLog.i("netState", "dealNetChange: " + netModile);
        if (netModile == 1) {
            //wifi
            showNetErrorVIew(false);
        } else if (netModile == 0) {
            //移动网络
            showNetErrorVIew(false);
        } else if (netModile == -1) {
            showNetErrorVIew(true);
            //无网络状态
        }
    }

    private void showNetErrorVIew(boolean b) {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View view = viewFlipper.getChildAt(i);
            if (view instanceof AppsWebView) {
                ((AppsWebView) view).getPullableSaasWebview().changeNoNetStatus(b);
            }
        }
    }

    /**
     * Reloads every web page, including hidden ones.
     */
    private void refreshAllAppsWebview() {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {

            View view = viewFlipper.getChildAt(i);

            if (view instanceof AppsWebView) {
                AppsWebView webView = (AppsWebView) view;
                webView.reloadUrl();
            }
        }

    }


    /**
     * Reloads only the page currently displayed, and only when it is a web page.
     */
    private void refreshAppWebview() {
        View currentView = viewFlipper.getCurrentView();
        if (currentView instanceof AppsWebView) {
            AppsWebView webView = (AppsWebView) currentView;
            webView.reloadUrl();
        }
    }

    /**
     * Bound to the main looper, so messages sent from other threads, such as the client
     * listener's, are handled on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_WHAT_LOGIN_RESULT:
                    onClientReset(msg.arg1);
                    break;
                case HANDLER_MSG_WHAT_TIME_OUT:
                    // Shows the timeout dialog only when no other dialog is up; both of its
                    // buttons just clear isShowDialog.
                    if (!isShowDialog) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(ShowMainActivity.this)
                                .setTitle("提示")
                                .setMessage("请求超时，是否重试？")
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isShowDialog = false;
                                    }
                                })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int arg1) {
                                                isShowDialog = false;
                                            }
                                        });
                        AlertDialog dialog = adb.create();
                        dialog.show();
                        isShowDialog = true;
                    }
                    break;
                case CHANGE_MESSAGE_NUM: {
                    // Needs at least one tab to be present; the badge on the first tab shows the
                    // count of infoNUm.
                    TabView tabAt = llBottomTabViewGroup.getItem(0);
                    tabAt.setTvNum(infoNUm.size());
                }

                break;

                case MSG_SIGNON_ERROR:
                    onClientError(msg.arg1);
                    break;
                case DELAY_POST_AGAIN:
                    doPostLogin();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        SmartBoxLog.i("lcptest", "showMain onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartBoxLog.i("lcptest", "showMain onPause");
    }

    /**
     * A popup's answer (request 0) goes to the current tab's page, as in MainTabActivity; the
     * popup's data is put in the result as it is (JSON).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Example: if data is {"a":1}, the quoted placeholder "$$$$" in the serialized result is
        // replaced by that raw JSON. Empty data would leave nothing in place of the placeholder,
        // so it becomes "" first. The page's callback id is passed back unchanged.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0 && resultCode == 0 && intent != null && viewFlipper.getCurrentView() instanceof AppsWebView) {
            String data = intent.getStringExtra("data");
            if ("".equals(data)) {
                data = "\"\"";
            }
            com.eltevo.saaswebview.serviceModelFactory.ServiceResult result = new com.eltevo.saaswebview.serviceModelFactory.ServiceResult();
            result.setData("$$$$");
            String resultStr = result.toResult().replace("\"$$$$\"", data);
            ((AppsWebView) viewFlipper.getCurrentView()).getPullableSaasWebview().getSaasWebView()
                    .doCallBack(intent.getStringExtra("callbackId"), resultStr, true);
        }
    }

    @Override
    public void setTitleText(String titleText) {
        super.setTitleText(titleText);
    }

    @Override
    public boolean isNeedReceiveFontBar() {
        return false;
    }

    /**
     * Kept so that onDestroy can remove the same listener that addLoginListener added.
     */
    private AppContext.UfficeListener ufficeListener;

    private void addLoginListener() {
        app.addUfficeLoginListener(ufficeListener = new AppContext.UfficeListener() {
            @Override
            public void onSignIn() {
            }

            // Sign-out clears the SSO flag, calls the application's exit, empties the flipper and
            // clears the first-load mark; onSignIn does nothing.
            @Override
            public void onSignOut() {
                isSSOSucess = false;
                PhoneApplication.getInstance().exit();
                viewFlipper.removeAllViews();
                firstLoadData = false;

            }
        });
    }

    private void addNetListener() {
        netEvent = new NetEvent() {
            @Override
            public void onNetChange(int netMobile) {
                dealNetchange(netMobile);
            }
        };
        // Network changes go to dealNetchange until onDestroy removes this listener.
        NetBroadcastReceiver.addNetListener(netEvent);
    }

    private void addWebInfoStatusListener() {
        // The listener is static on WebviewInfoActivity, so registering it replaces any earlier
        // one. Its onStart sets the tag before running the lock check.
        WebviewInfoActivity.setWebviewInfoActivityListener(new WebviewInfoActivity.WebviewInfoActivityListener() {
            @Override
            public void onStart() {
                nativeActivityOnStartTag = true;
                Log.i(TAG, "WebviewInfoActivityListener onStart");
                maybeToLockActivity();

            }

            @Override
            public void onStop() {
                nativeActivityOnStartTag = false;
                Log.i(TAG, "WebviewInfoActivityListener onStop");
            }
        });
    }

    private void addBottomTabGroupListener() {
        // Every flipper child must be a TitleBaseView, or the cast in the loop throws. Only the
        // chosen child is marked showing and displayed, and it is reloaded if it had shown an
        // error.
        llBottomTabViewGroup.setOnTabViewSelectListener(new TabViewGroup.OnTabViewSelectListener() {
            // 第二个参数代表本来就显示的位置，第一个参数代表就要跳转的位置
            @Override
            public void onTabViewSelectChange(int index, int preIndex) {
                SmartBoxLog.i(TAG, "onTabViewSelectChange" + viewFlipper.getChildCount());
                for (int i = 0; i < viewFlipper.getChildCount(); i++) {
                    TitleBaseView headView = (TitleBaseView) viewFlipper.getChildAt(i);
                    if (index == i) {
                        headView.setShowing(true);
                        headView.resetTitle();
                        viewFlipper.setDisplayedChild(index);
                        if (headView instanceof AppsWebView && ((AppsWebView) headView).getIsShowWebError()) {
                            //如果出错了，就重新加载一次
                            ((AppsWebView) headView).reloadUrl();
                        }

                    } else {
                        headView.setShowing(false);
                    }
                }


                // The flipper's current child was just set to index, so this is the newly selected
                // page; a native view has no title bar or reload of its own.
                if (!(viewFlipper.getCurrentView() instanceof AppsWebView)) {
                    mCurrentView = index;
                    return;
                }
                AppsWebView appsWebView = (AppsWebView) viewFlipper.getCurrentView();

                //判断是否隐藏头部
                if (appsWebView.isShowTitleBar()) {
                    appsWebView.setTitleVisible(true);
                } else {
                    appsWebView.setTitleVisible(false);
                }

                // The refresh mode "everytime-new" reloads the page on each selection; other
                // values keep what was loaded before.
                if (llBottomTabViewGroup.getItem(index).getInfo().getIsClickRefresh().equals("everytime-new")) {
                    appsWebView.reloadUrl();
                }
                mCurrentView = index;

            }

            @Override
            public void onTabViewReSelected(int index) {

            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockListener(ReturnLoginBean Bean) {
        // Giving up on the lock signs out to the login screen, as the exit button does.
        PushChooseManager.getInstance().unRegPush();
        app.signOut();
    }


    /**
     * 当显示应用主界面的时候，禁止用户点击返回键返回到登陆界面，改为将任务移到后台
     */
    @Override
    public void onBackPressed() {
        // Records the back press before the task moves to the background.
        com.eltevo.saaswebview.utiletool.SmartBoxLog.recordUserInfo("用户点击返回键" + this);
        moveTaskToSaasBack(true);
    }


}
