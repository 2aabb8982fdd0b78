/*
 * Shows a launch screen while the app's configuration is fetched, then hands off to a login, lock
 * or main screen that subclasses supply. onCreate draws the launch image from local storage and
 * wires up a connectivity receiver, EventBus and a local broadcast receiver. It then starts
 * DownloadConfigService when a connection is present. Local broadcasts from that download drive
 * the listener: error pages with a retry button, a background download of the next launch image
 * and tab icons, a countdown, and a routing request. Routing waits on the countdown through
 * waitOver, nextScreen and routed, which are touched only inside runnables on the main-looper
 * handler, so afterWaiting opens at most one screen. The launch picture's scale type and
 * background colour saved in one run are read back by uploadLaunch on the next start.
 */
package com.eltevo.saaswebview.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eltevo.lock.ReturnLoginBean;
import com.eltevo.lock.SaasLockActivity;
import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.boadcastReceiver.NetBroadcastReceiver;
import com.eltevo.saaswebview.boadcastReceiver.NetEvent;
import com.eltevo.saaswebview.component.DownLoadPicRunnable;
import com.eltevo.saaswebview.component.IDownLoadPicCallBack;
import com.eltevo.saaswebview.configuration.DownloadConfigService;
import com.eltevo.saaswebview.configuration.LoadingBroadCastReceiver;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.DoBitmap;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.eltevo.saaswebview.utiletool.otherUtils.NetManager;
import com.eltevo.saaswebview.view.immersionView.ImmersionBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base: subclasses decide where toMainActivity, toLoginActivity and toSetServerAddress
 * lead, while this class handles the launch image, the configuration download and the timing of
 * the hand-off.
 */
public abstract class LoadingActivity extends Activity {
    /**
     * Created lazily on the first onProgressChange and reused for later progress reports.
     */
    ProgressDialog progressDialog;
    private TextView failedTv;
    /**
     * These three action strings are the filter registered for mLoadingBroadcastReceiver, so a
     * local broadcast reaches the listener below only if it carries one of them.
     */
    public static final String LOADING_ACTION_HANDLER = "action.loading.handler";//handler消息
    public static final String LOADING_ACTION_SHOW_DIALOG = "action.loading.show.dialog";//handler消息
    public static final String LOAING_ACTION_CONFIG = "action.loading.config";//handler消息
    private LoadingBroadCastReceiver mLoadingBroadcastReceiver;// 实例化静态内部类广播接收者
    private LocalBroadcastManager mLocalBroadcastManager; // 本地广播管理器

    private Button button;
    private Button button2;
    /**
     * Starts true, is overwritten in onCreate from the current connection and later by
     * dealNetchange; haveNet returns it as is.
     */
    private boolean isWifiStatus = true;
    private NetBroadcastReceiver netBroadcastReceiver; //网络监听类
    private NetEvent netEvent;
    private ImageView ivLoadingImg;
    private ViewFlipper viewFlipper;
    private AppContext app = AppContext.getInstance();
    private SaasStorage storage = ContextUtils.getSharePerfenceUtils();
    /**
     * Stays "16:9" unless requestScreenPicUrl matches one of the ratios below, which happens only
     * on first use.
     */
    private String screenScaleString = "16:9";                 //自己计算的屏幕比例
    /**
     * Compared with == against height/width rounded to two decimals, so 1.6 matches a 1280-high,
     * 800-wide screen exactly.
     */
    private static final double SIXTEEN_DIVIDE_TEN = 1.6;//传过来的几种屏幕比例
    private static final double FOUR_DIVIDE_THREE = 1.33;//传过来的几种屏幕比例
    private static final double TEN_DIVIDE_NINE = 1.11;//传过来的几种屏幕比例
    private static final String SIXTEEN_DIVIDE_TEN_STRING = "16:10";//传过来的几种屏幕比例对应的string
    private static final String FOUR_DIVIDE_THREE_STRING = "4:3";//传过来的几种屏幕比例对应的string
    private static final String TEN_DIVIDE_NINE_String = "10:9";//传过来的几种屏幕比例对应的string
    /**
     * Set only by requestScreenPicUrl; when it stays false, downLoadPicture skips the per-ratio
     * list and uses the single banner.
     */
    private boolean isRequestOtherLaunch = false;           //是否有接口传过来的几种启动图格式
    private String imgUrl;
    /**
     * Defaults kept when the chosen config entry has no stretch or colour of its own, such as the
     * bannerURI-only branches.
     */
    private  String stretch= "Fill";  //图片的适应
    private String backgroundColor = "#3492E9";
    /**
     * Progress value handed to the progress dialog in onProgressChange.
     */
    private int numRate = 0;
    /**
     * Filled by caculateScreenScale or reducePic; sortWidthPxs compares widths against
     * screenWidth.
     */
    float screenWidth;
    float scrrenHeight;
/**
 * Parsed config that downLoadPicture and downLoadSixPic read; replaced by onLoadingActionConfig
 * and again by watting from storage.
 */
public Config temporaryConfig;
    /**
     * Raw config text; it is written to storage only when the launch picture download reports
     * success.
     */
    public String resultConfig;
    private boolean firstOpenApk = false;                             //是否是第一次打开app
    /**
     * Bound to the main looper so the countdown and afterWaiting run their routing logic on one
     * thread and never race on waitOver, nextScreen or routed.
     */
    private final Handler waitHandler = new Handler(Looper.getMainLooper());
    /**
     * A screen requested before the countdown ended; run and cleared when the countdown fires.
     */
    private Runnable nextScreen;
    private boolean waitOver = false;
    /**
     * Once true, any further routing request is dropped.
     */
    private boolean routed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must follow setContentView, and uploadLaunch needs the views from findView; the
        // local receiver is registered before startReqConfig so the service's first broadcasts
        // have a listener.
        super.onCreate(savedInstanceState);
        Logger.i("onCreate: loadingAty");
        setContentView(R.layout.activity_loading);
        ImmersionBar.with(this).init();
        addNetBroadcastReceiver();
        EventBus.getDefault().register(this);
        findView();
        registerLocalBroadcastReceiver();
        uploadLaunch();
        if (useVpn()){
            AppContext.getInstance().setUseVpn(true);
            judgeLockStatus();
        }else {
            // isWifiStatus is read from the current connection here, so the no-network prompt
            // does not depend on a report from the net listener having arrived.
            isWifiStatus = NetManager.getNetWrokState(this) != NetManager.NETWORK_NONE;
            if (haveNet()){
                startReqConfig();
            }else {
                // With toWifiSetting true, confirming switches WiFi on if it is off and starts the
                // request; cancelling finishes this activity.
                showDialogContinue(this,"系统提示", "当前无网络，是否打开wifi！", true);
            }

        }

    }

    //反注册
    @Override
    protected void onDestroy() {
        // These calls undo the registrations made in onCreate; each must match one
        // registration.
        mLocalBroadcastManager.unregisterReceiver(mLoadingBroadcastReceiver);
        // Pairs with addNetBroadcastReceiver; the static listener list would otherwise keep a
        // reference to this activity.
        unregisterReceiver(netBroadcastReceiver);
        NetBroadcastReceiver.removeNetListener(netEvent);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 广播监听
     */
    private LoadingBroadCastReceiver.LoadingBroadCastReceiverListener loadingBroadCastReceiverListener = new LoadingBroadCastReceiver.LoadingBroadCastReceiverListener() {

        // Child 0 of the flipper is the normal loading page and child 1 the error page that holds
        // failedTv and the retry buttons.
        @Override
        public void onNormal() {
            viewFlipper.setDisplayedChild(0);

        }

        // Each error callback shows the error page with its own text and calls handlerGetconfig so
        // the retry button restarts the config service.
        @Override
        public void onWrongNet() {
            Logger.i("handleMessage: 显示错误界面");
            viewFlipper.setDisplayedChild(1);
            failedTv.setText("断网了，请打开网络重试");
            handlerGetconfig();
        }

        @Override
        public void onWrongMain() {
            viewFlipper.setDisplayedChild(1);
            failedTv.setText("main文件下载错误，请检查网络");
            handlerGetconfig();
        }

        @Override
        public void onWringMainAnalysis() {
            viewFlipper.setDisplayedChild(1);
            failedTv.setText("main文件解析错误");
           handlerGetconfig();
        }

        // handlerGetconfig runs after the two visibility lines, so the retry button it shows and
        // button2 it hides are what end up visible.
        @Override
        public void onWrongConfig() {
            viewFlipper.setDisplayedChild(1);
            button2.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            failedTv.setText("config文件下载错误，请检查网络");
           handlerGetconfig();
        }

        @Override
        public void onWrongConfigAnalysis() {
            viewFlipper.setDisplayedChild(1);
            button2.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            failedTv.setText("config文件解析错误");
            handlerGetconfig();
        }

        // Persisting resultConfig here means the stored config changes only after the launch
        // picture has been fetched.
        @Override
        public void onDownloadPicSuccess() {
           Logger.i("handleMessage: 下载成功");
            storage.saveConfig(resultConfig);
        }

        @Override
        public void onDownloadPicFail() {

        }

        // Runs on a new thread because downLoadPicture runs the picture download synchronously;
        // downLoadSixPic starts one more thread of its own. Both read temporaryConfig, so
        // onLoadingActionConfig must have run first.
        @Override
        public void onStartDownload() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downLoadPicture(isRequestOtherLaunch, screenScaleString,screenWidth);
                    downLoadSixPic();
                }
            }).start();
        }

        // The dialog is built once; show is posted to the UI thread because this callback's thread
        // is not assumed, and each later call only updates the progress value.
        @Override
        public void onProgressChange() {
            if (progressDialog==null){
                progressDialog =  new ProgressDialog(LoadingActivity.this);
                progressDialog.setTitle("正在下载ing");
                progressDialog.setMessage("下载中，请稍后...");
                progressDialog.setCancelable(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                }
            });
            }

            progressDialog.setProgress(numRate);
        }

        // Starts the countdown that gates needtoLoginActivity and needtoMainActivity.
        @Override
        public void onToWaitting() {
            watting();
        }

        // Keeps both the raw text, for saving later, and the parsed object used by the download
        // methods.
        @Override
        public void onLoadingActionConfig(String resultConfig) {
            LoadingActivity.this.resultConfig = resultConfig;
            temporaryConfig = GetConfigObject.getConfig(resultConfig);
        }
        // Deferred through afterWaiting, so the login screen opens no earlier than the end of the
        // countdown.
        @Override
        public void needtoLoginActivity() {
            Logger.i("needtoLoginActivity: ");
            afterWaiting(new Runnable() {
                @Override
                public void run() {
                    toLoginActivity();
                }
            });
        }

        // Main routing goes through judgeLockStatus, so a fingerprint or gesture lock is shown
        // before the main screen when enabled.
        @Override
        public void needtoMainActivity() {
            afterWaiting(new Runnable() {
                @Override
                public void run() {
                    judgeLockStatus();
                }
            });
        }

        @Override
        public void needToSetSmartBoxService(Config config) {
        }

        // Shows any text the receiver passes as a short toast.
        @Override
        public void sendMessage(String msg) {
            Toast.makeText(LoadingActivity.this,msg,Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 添加网络改变监听
     **/
    private void addNetBroadcastReceiver() {
        // Reuses an existing receiver instance; registration itself is not guarded, so this should
        // run once per onCreate to match the single unregister in onDestroy.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, filter);

        netEvent = new NetEvent() {
            @Override
            public void onNetChange(int netMobile) {
                // Network reports from the receiver update isWifiStatus through dealNetchange.
                dealNetchange(netMobile);
            }
        };
        NetBroadcastReceiver.addNetListener(netEvent);
    }

    /**
     * 注册广播
     */
    private void registerLocalBroadcastReceiver() {
        // 1.实例化广播监听
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 实例化广播接收者
        mLoadingBroadcastReceiver = new LoadingBroadCastReceiver(this);
        // The listener is attached before registration so no broadcast arrives at a receiver
        // without one.
        mLoadingBroadcastReceiver.setListener(loadingBroadCastReceiverListener);
        // 2.实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOADING_ACTION_HANDLER);
        intentFilter.addAction(LOADING_ACTION_SHOW_DIALOG);
        intentFilter.addAction(LOAING_ACTION_CONFIG);
        mLocalBroadcastManager.registerReceiver(mLoadingBroadcastReceiver, intentFilter);
    }

    /**
     * 开启服务请求数据
     */
    private void startReqConfig() {
        // Called from onCreate, the no-network dialog and the retry button; each call issues a
        // fresh startService for the download.
        Intent startIntent = new Intent(this, DownloadConfigService.class);
        startService(startIntent);
    }

    private void judgeLockStatus() {
        // Fingerprint is checked first, so with both enabled the fingerprint variant opens; only
        // the first argument to intentToLock differs between the two locks.
        if (SaasLockManager.getInstance().getUseFingerPrint()){
            //跳转指纹登录
            SaasLockActivity.intentToLock(this, 33303, 33002, 33201);
        }else if (SaasLockManager.getInstance().getUseGestureLock()){
            //跳转手势登录
            SaasLockActivity.intentToLock(this, 33301, 33002, 33201);
        }else {
            toMainActivity();
        }
    }
    /**
     * 倒计时: the launch image stays launcher.waitSeconds (3 s without a launcher section), then the
     * screen chosen meanwhile opens.
     */
    private void watting() {
        Logger.i("watting: 即将休眠三秒");
        // Reads the stored config rather than resultConfig, so the wait time comes from what
        // storage holds at this moment.
        temporaryConfig = GetConfigObject.getConfig(storage.getConfig());
        // Falls back to 3000 ms when the config has no launcher section; otherwise waitSeconds 5
        // gives 5 * 1000L = 5000 ms, multiplied as a long.
        long wait = temporaryConfig.getLauncher() == null ? 3000 : temporaryConfig.getLauncher().getWaitSeconds() * 1000L;
        waitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a screen was queued during the wait it runs once here and is cleared; if none
                // was, waitOver lets afterWaiting run the next request at once.
                waitOver = true;
                if (nextScreen != null) {
                    routed = true;
                    nextScreen.run();
                    nextScreen = null;
                }
            }
        }, wait);
    }

    /**
     * Opens the next screen on the main thread once the wait is over, or keeps it until then. A
     * loading screen routes once: later config downloads (the server address screen's) open nothing.
     */
    private void afterWaiting(final Runnable screen) {
        // Posting, even from the main thread, keeps every read and write of the routing state on
        // waitHandler's thread. Example: a request at 1 s with a 3 s wait is stored and runs at 3
        // s; a request at 4 s runs immediately.
        waitHandler.post(new Runnable() {
            @Override
            public void run() {
                if (routed) {
                    return;
                }
                if (waitOver) {
                    routed = true;
                    screen.run();
                } else {
                    nextScreen = screen;
                }
            }
        });
    }

    /**
     * Delivered on the main thread; it works only while this activity is registered with EventBus,
     * between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockListener(ReturnLoginBean bean) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public abstract void toMainActivity();

    public abstract void toLoginActivity();

    /**
     * Must run after setContentView; the other methods assume these views are non-null.
     */
    private void findView() {
        ivLoadingImg = (ImageView) findViewById(R.id.loading_iv_loadingImg);
        viewFlipper = (ViewFlipper) findViewById(R.id.loading_viewflipper);
        button = (Button) findViewById(R.id.loading_reload_button);
        button2 = (Button) findViewById(R.id.loading_reload_button2);
        failedTv = (TextView) findViewById(R.id.loading_error_tv);
    }


    /**
     *
     * @return 返回值为ture就是带有VPN
     */
    private boolean useVpn(){
        // As shown it returns false, so onCreate takes the network branch.
        boolean result = false;
        return result;
    }

    /**
     * Both confirm branches start the config request; the WiFi flag only adds turning WiFi on,
     * when it is off, before the request.
     */
    public void showDialogContinue(final Activity activity, String title, String message, final boolean toWifiSetting) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (toWifiSetting) {
                            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if (!wifiManager.isWifiEnabled()) {
                                wifiManager.setWifiEnabled(true);
                            }
                            startReqConfig();
                        } else {
                            startReqConfig();
                        }
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Each call replaces the click listener, so repeated errors never stack handlers; the service
     * is started from a short-lived thread on click.
     */
    private void handlerGetconfig() {
        //错误界面
        button.setVisibility(View.VISIBLE);
        button2.setVisibility(View.GONE);
        button.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               new Thread (new Runnable () {
                    public void run () {
                        startReqConfig();
                    }
                }) .start () ;
            }
        });
    }

    /**
     * 加载启动图
     */
    private void uploadLaunch() {
        // The scale type saved by downLoadPic on an earlier run selects how the stored picture is
        // shown below.
        String callback = storage.getLoadingScaleType();
        // On first use there is no downloaded picture yet, so the bundled asset is shown and the
        // screen ratio is worked out for choosing which picture to download.
        if (ContextUtils.getSharePerfenceUtils().getFirstUseApk()){          //第一次使用
            //先计算屏幕比例
            caculateScreenScale();
            Logger.i("uploadLaunch: 第一次打开应用");
            ivLoadingImg.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load("file:///android_asset/launching.jpg").into(ivLoadingImg);
            firstOpenApk = true;
        }else {                   //用过了
            Logger.i("uploadLaunch: 加载下载的图片"+storage.getLoadingScaleType()+"\n ]["+storage.getLoadingBackgroundColor());
            // "None" leaves the view without a background; any other stored value goes to
            // Color.parseColor, which throws IllegalArgumentException on an unparsable colour.
            if (!storage.getLoadingBackgroundColor().equals("None")){              //背景颜色不为透明就设置背景颜色
                 backgroundColor =storage.getLoadingBackgroundColor();                                                //打开软件要加载的背景颜色
                ivLoadingImg.setBackgroundColor(Color.parseColor(backgroundColor));    //设置背景颜色
            }
            String path = app.getAppName();
            // The picture is read from a folder and file both named after the app under external
            // storage; if it is missing, bitmap is null and the view shows no image.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + path, "/" +path + ".png");
            Bitmap bitmap =getLoacalBitmap(file.toString());
            // A null callback would make this switch throw NullPointerException. "UniformToFill"
            // centres a picture shrunk by reducePic, "Fill" stretches it to the view, and any
            // other value centres it unscaled.
            switch (callback){                                                 //将图片设置上去
                case "UniformToFill":
                    ivLoadingImg.setScaleType(ImageView.ScaleType.CENTER);
                    ivLoadingImg.setImageBitmap(reducePic(bitmap));
                    break;
                case "Fill":
                    ivLoadingImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivLoadingImg.setImageBitmap(bitmap);
                    break;
                default:
                    ivLoadingImg.setScaleType(ImageView.ScaleType.CENTER);
                    ivLoadingImg.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    /**
     * 根据分辨率算出屏幕比例 请求几种图的其中一种
     */
    private void caculateScreenScale() {
        // Ratio is height over width, so a portrait screen gives values above 1.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int height  = dm.heightPixels;
        Logger.i("caculateScreenScale: " + height +"]["+ screenWidth);
            Logger.i("caculateScreenScale: "+ (double)height / screenWidth);
        Logger.i("caculateScreenScale: "+ new DecimalFormat("0.00").format((double)height/screenWidth));
        // Rounded to two decimals with US symbols so parseDouble always sees a dot. Examples:
        // 1200/1080 gives 1.11 (10:9), 1024/768 gives 1.33 (4:3), and 1920/1080 gives 1.78, which
        // matches nothing and keeps "16:9".
        requestScreenPicUrl(Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((double)height/screenWidth)));

    }

    /**
     * 请求屏幕适配的图片地址
     * @param screenPiic 屏幕高宽比
     */
    private void requestScreenPicUrl(double screenPiic) {
        // Exact == is reliable here because the argument was parsed from two-decimal text, and
        // parseDouble("1.60") yields the same double as the literal 1.6.
        if (screenPiic == TEN_DIVIDE_NINE){
            isRequestOtherLaunch = true;
            screenScaleString = TEN_DIVIDE_NINE_String;
        }else if (screenPiic == SIXTEEN_DIVIDE_TEN){
            isRequestOtherLaunch = true;
            screenScaleString = SIXTEEN_DIVIDE_TEN_STRING;
        }else if (screenPiic == FOUR_DIVIDE_THREE){
            isRequestOtherLaunch = true;
            screenScaleString = FOUR_DIVIDE_THREE_STRING;
            Logger.i("requestScreenPicUrl: 屏幕是"+screenScaleString);
        }else {
            Logger.i("requestScreenPicUrl: 正常尺寸或者没有该尺寸的图片");
        }
    }

    /**
     * 本地图片文件转bitmap
     * @param url 图片文件路径
     * @return 读取失败时返回null
     */
    private Bitmap getLoacalBitmap(String url) {
        // Returns null when the file is missing or BitmapFactory cannot decode it; the stream is
        // closed in finally on both paths.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.i("得不到本地bitmap: " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 图片缩小的问题
     *
     * @param bitmap 传过来要处理得网络图片
     * @return 返回处理后的图片
     */
    private Bitmap reducePic(Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);


         // Refreshes both screen fields, so screenWidth is set here even on launches that skip
         // caculateScreenScale.
         screenWidth = dm.widthPixels;
        scrrenHeight = dm.heightPixels;
        // A null bitmap or one smaller than the screen in both dimensions is returned as is.
        // Example: 1000 high by 2000 wide on a 1920-by-1080 screen fails the width test and is
        // zoomed.
        if (bitmap == null || (bitmap.getHeight() < scrrenHeight && bitmap.getWidth() < screenWidth)) {
        } else {
            Logger.i("reducePic: " + scrrenHeight + "  " + screenWidth);
            bitmap = DoBitmap.zoomBitmap(bitmap, scrrenHeight, screenWidth);
        }

        return bitmap;
    }

    /**
     * 下载各种格式的启动图
     *
     * @param isRequestOtherLaunch          是否使用其他格式 false 用默认的启动图
     * @param screenScaleString 本地计算屏幕比例
     * @param screenWidth 屏幕宽度
     */
    public void downLoadPicture(boolean isRequestOtherLaunch,String screenScaleString,float screenWidth) {  //都带stretch
        // Runs on the thread from onStartDownload and needs temporaryConfig with a non-null
        // launcher section, which is dereferenced without checks.
        this.screenWidth = screenWidth;
        Config mainBean = temporaryConfig;
        ArrayList<Integer> oldWidthPxs = new ArrayList<>();
        ArrayList<Integer> newWidthPxs = new ArrayList<>();
        // A matching ratio entry with a usable uri downloads and returns at once. Each
        // non-matching entry overwrites imgUrl with the default banner, so without a match the
        // final call uses that.
        if (isRequestOtherLaunch) {                                         //判断是否存在当前比例
            for (int i = 0; i < mainBean.getLauncher().getBannerFit().size(); i++) {                  //遍历是不是有这个比例图片
                String scaleScreen = mainBean.getLauncher().getBannerFit().get(i).getScale();
                Logger.i("downLoadLaunchPic:得到的屏幕比例 " + scaleScreen);
                if (scaleScreen.equals(screenScaleString)) {                                   //存在屏幕比例
                    Config.LauncherBean.BannerFitBean bannerFitBean = mainBean.getLauncher().getBannerFit().get(i);
                    for (int j = 0; j < bannerFitBean.getFits().size(); j++) {
                        oldWidthPxs.add(bannerFitBean.getFits().get(j).getWidthPixel());        //存一份老数据，没排序的
                    }
                    newWidthPxs.addAll(oldWidthPxs);                                              //存一份备份，要排序的
                    // Sorts newWidthPxs in place ascending and returns a position in that sorted
                    // list.
                    int numberPic = sortWidthPxs(newWidthPxs);                                  //拿到应该显示第几张
                    if (numberPic != -1) {
                        // Maps the sorted position back to the config's order; with duplicate
                        // widths indexOf gives the first entry of that width.
                        numberPic = oldWidthPxs.indexOf(newWidthPxs.get(numberPic));
                    }
                    if (numberPic != -1) {
                        Logger.i("downLoadLaunchPic: " + app.getBaseUrl());
                        Logger.i("downLoadLaunchPic: " + bannerFitBean.getFits().get(numberPic).getUri());
                        Logger.i("数字是第几个: " + numberPic);
                        if (mainBean.getLauncher().getBannerFit().get(i).getFits().get(numberPic).getUri() != null) {
                            Logger.i("choosePic: " + mainBean.getLauncher().getBannerFit().get(i).getFits().get(numberPic).getUri());
                            // A leading ~ is replaced by the app's base URL; quoteReplacement
                            // keeps any $ or \ in that URL literal rather than treating them as
                            // group references.
                            imgUrl = mainBean.getLauncher().getBannerFit().get(i).getFits().get(numberPic).getUri().replaceFirst("^~", Matcher.quoteReplacement(app.getBaseUrl()));
                                stretch = bannerFitBean.getFits().get(numberPic).getStretch();
                                backgroundColor =bannerFitBean.getFits().get(numberPic).getBackgroundColor();
                                Logger.i("计算得出最相近 得到的适应格式"+stretch);
                                Logger.i("计算得出最相近 得到的图片连接"+imgUrl);
                                Logger.i("列表存储的数据:老 "+oldWidthPxs );
                                Logger.i("列表存储的数据: 新"+newWidthPxs );
                            downLoadPic(imgUrl,true,stretch,backgroundColor);
                            return;
                        }
                    }
                } else {                                                                            //不存在当前比例图片
                    if (mainBean.getLauncher().getBanner() != null) {
                        imgUrl = mainBean.getLauncher().getBanner().getUri().replaceFirst("^~", Matcher.quoteReplacement(app.getBaseUrl()));
                            backgroundColor =  mainBean.getLauncher().getBanner().getBackgroundColor();
                        stretch = mainBean.getLauncher().getBanner().getStretch();
                        Logger.i("downLoadLaunchPic: 不存在当前比例图片，启动默认图");
                        Logger.i("downLoadLaunchPic: 1111111");
                    } else {               //照顾接口不全得老项目
                        Logger.i("choosePic: 不存在比例 且不存在banner");
                        // This fallback sets only imgUrl, so stretch and backgroundColor keep
                        // their previous values, initially "Fill" and "#3492E9".
                        imgUrl = mainBean.getLauncher().getBannerURI().replaceFirst("^~", Matcher.quoteReplacement(app.getBaseUrl()));
                    }
                }
            }
        } else {                                                                                   //没有获取到接口传过来不同比例图片
            if (mainBean.getLauncher().getBanner() != null) {
                Logger.i("choosePic: 使用banner" + app.getBaseUrl());
                imgUrl = mainBean.getLauncher().getBanner().getUri().replaceFirst("^~", Matcher.quoteReplacement(app.getBaseUrl()));
                 stretch = mainBean.getLauncher().getBanner().getStretch();
                backgroundColor =mainBean.getLauncher().getBanner().getBackgroundColor();
            } else {               //照顾接口不全得老项目
                Logger.i("downLoadLaunchPic: 新的启动图地址未启用");
                imgUrl = mainBean.getLauncher().getBannerURI().replaceFirst("^~", Matcher.quoteReplacement(app.getBaseUrl()));
            }
        }

        // Reached when no per-ratio match returned early; saves the chosen stretch and colour and
        // fetches the picture for the next launch.
        downLoadPic(imgUrl, true,  stretch, backgroundColor);
    }


    /**
     * 预下载底部栏的图标
     */
    private void downLoadSixPic() {
        // Icon URLs resolve against the config's own base URI rather than the app's. Each get()
        // blocks until Glide has the file, which is why this runs on its own thread; a failure is
        // printed and the loop moves to the next bar.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Config mainBean = temporaryConfig;
                Logger.i("run: " + mainBean.toString());

                if (mainBean.getMain().getBars() != null) {           //有tab，下载图片
                    String baseUrl = mainBean.getBaseURI();
                    List<Config.MainBean.BarsBean> barsBeens = mainBean.getMain().getBars();

                    for (int i = 0; i < barsBeens.size(); i++) {

                        Config.MainBean.BarsBean barsBean = barsBeens.get(i);
                        Config.MainBean.BarsBean.DefaultBean defaultBean = barsBean.getDefaultX();
                        Config.MainBean.BarsBean.HoverBean hoverBean = barsBean.getHover();
                        String defaultImgUrl = defaultBean.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));
                        String selectImgUrl = hoverBean.getIconURI().replaceFirst("^~", Matcher.quoteReplacement(baseUrl));

                        final FutureTarget<File> http = Glide.with(getApplicationContext()).load(defaultImgUrl).downloadOnly(500, 500);
                        final FutureTarget<File> http1 = Glide.with(getApplicationContext()).load(selectImgUrl).downloadOnly(500, 500);
                        try {
                            File tabFile = http.get();//确保是在子线程里去保存下载好的图像地址
                            File tabSelectFile = http1.get();//确保是在子线程里去保存下载好的图像地址
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
        }).start();
    }

    /**
     * 顺序排列集合
     *
     * @param widthpxss 宽度像素集合
     * @return 与屏幕宽度最相近的下标，没有时为 -1
     */
    private int sortWidthPxs(ArrayList<Integer> widthpxss) {
        int choosePic = -1;
        Logger.i("sortWidthPxs前: " + widthpxss);
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs < rhs ? 1 : -1;
            }
        };

        // Sorts with natural ascending order. An empty list makes get(size - 1) throw
        // IndexOutOfBoundsException.
        Collections.sort(widthpxss);
        Logger.i("sortWidthPxs:后 " + widthpxss);
        // For a non-empty list one of the three branches always sets an index. Example: widths
        // [720, 1080, 1440] with screenWidth 1000 give i = 0 and pick index 1, the smallest width
        // not below the screen.
        if (screenWidth >= widthpxss.get(widthpxss.size() - 1)) {        //大于拿最大
            choosePic = widthpxss.size() - 1;
        } else if (screenWidth <= widthpxss.get(0)) {                     //小于拿最小
            choosePic = 0;
        } else {                                                         //遍历拿
            for (int i = 0; i < widthpxss.size(); i++) {
                // In this branch screenWidth is below the largest width, so on the last index the
                // first test fails and the i + 1 lookup is never reached.
                if (screenWidth > widthpxss.get(i) && screenWidth <= widthpxss.get(i + 1)) {        //屏幕大小大于比对大小就取大的。
                    choosePic = i + 1;
                }
            }
        }
        return choosePic;
    }

    /**
     *
     *
     * @param url               图片链接
     * @param isHaveStratch      是否保存适应格式和背景颜色
     * @param stratch           对应格式
     */
    private void downLoadPic(String url, final boolean isHaveStratch, String stratch, String backgroundColor) {
        Logger.i("downLoadLaunchPic:图片适应方式 " + stratch);
        Logger.i("downLoadLaunchPic: 图片下载链接" + url);
        // The saved background colour and scale type are what uploadLaunch applies on the next
        // start.
        if (isHaveStratch){
            app.getStorage().saveLoadingBackgroundColor(backgroundColor);     //存储适应
            app.getStorage().saveLoadingScaleType(stratch);
        }

        DownLoadPicRunnable checkRunnable = new DownLoadPicRunnable(ContextUtils.getContext(), url, app.getAppName(), new IDownLoadPicCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
             mLoadingBroadcastReceiver.getLoadingHandler().sendEmptyMessage(LoadingBroadCastReceiver.DOWNLOAD_PIC_SUCCESS);
            }

            @Override
            public void onDownLoadFailed() {
                mLoadingBroadcastReceiver.getLoadingHandler().sendEmptyMessage(LoadingBroadCastReceiver.DOWNLOAD_PIC_FAILED);
            }
        });
        // run() executes on the calling thread, so the caller blocks until the download ends; the
        // result reaches the listener through the receiver's handler as a success or failure
        // message.
        checkRunnable.run();

    }

    /**
     * 网络改变监听
     **/
    public void dealNetchange(int netMobile) {
        Logger.i("" + netMobile);
        // 1 sets true, 0 and -1 set false, and any other value leaves the previous state.
        if (netMobile == 1) {

           isWifiStatus = true;
        } else if (netMobile == 0) {
            isWifiStatus = false;
        } else if (netMobile == -1) {
            isWifiStatus = false;
        }
    }

    /**
     * 网络是否可用
     *
     * @return
     */
    private boolean haveNet() {
        // True unless the latest reading found no connection.
        return isWifiStatus;
    }

    /**
     * Hook that receives a parsed Config; subclasses supply what it opens.
     */
    public abstract void toSetServerAddress(Config config);
}
