/*
 * Binds one HomeApp to a grid tile: a label, an asynchronously loaded icon, a corner state badge
 * and download progress overlays. setHomeApp drives the work: it sets the name and icon, derives
 * the state from package and service checks, then detaches any old download callback and attaches
 * a new one if the app is uninstalled or has an update. Image and download callbacks post messages
 * to a Handler, which applies the view changes on its own thread. getView must be called before
 * setHomeApp, because the setters write to widgets that createView fills in.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.DownloadService;
import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.aidl.DownloadTaskCallback;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.common.android.HomeApp;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.fragments.SquareLayout;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

public class NewLaunchItemHolder {
    /**
     * Badge states: only UPDATE and UNENABLE map to an icon. NONE and WEB_APP hide the badge, and
     * setState treats any value at or below NONE as hidden.
     */
    public static final int LAUNCH_ITEM_STATE_NONE = 0;
    public static final int LAUNCH_ITEM_STATE_UNINSTALL = 1;
    public static final int LAUNCH_ITEM_STATE_UNENABLE = 2;
    public static final int LAUNCH_ITEM_STATE_UPDATE = 3;
    public static final int LAUNCH_ITEM_STATE_WEB_APP = 204;

    /**
     * Message codes for the handler: a new icon, a download state change and a download
     * percentage.
     */
    private static final int HANDLER_MSG_WHAT_UPDATE_IMAGE = 1;
    private static final int HANDLER_MSG_WHAT_DISPLAY_PROGRESS = 2;
    private static final int HANDLER_MSG_WHAT_UPDATE_RATE = 3;

    private Context context;
    private ResourceManager rm;
    private View view;
    private TextView tvLanuchName;
    private ImageView ivLanuchIco;
    private ImageView ivState;
    private Uri uri;
    /**
     * Last value passed to setState; loadDownload reads it to decide whether to follow a download.
     */
    private int state;
    /**
     * Starts at 0, so checkSetting repaints the background only when the setting differs from the
     * last color it applied.
     */
    private int itemColor;
    private HomeApp app;
    private DownloadTask downloadTask;
    private TextView tvPbRate;
    private TextView tvCount;
    private ProgressBar pbInstall;

    public NewLaunchItemHolder(Context context, ResourceManager rm) {
        this.context = context;
        this.rm = rm;
    }

    /**
     * Inflates on the first call and returns the same view afterwards; the tag lets code holding
     * the view get back to this holder.
     */
    public View getView() {
        if (view == null) {
            view = createView();
            view.setTag(this);
        }
        return view;
    }

    private View createView() {
        SquareLayout view = (SquareLayout) LayoutInflater.from(this.context).inflate(R.layout.fragment_apps_gridview_item,null);
        tvLanuchName = (TextView) view.findViewById(R.id.fragment_apps_item_label); //icon下的文件名
        ivLanuchIco = (ImageView) view.findViewById(R.id.fragment_apps_item_ico);  //icon颜色、水印等
        ivState = (ImageView) view.findViewById(R.id.fragment_apps_item_state);  //icon右上角的图标
        pbInstall = (ProgressBar) view.findViewById(R.id.fragment_apps_item_progressBar); //progressBar
        tvPbRate = (TextView) view.findViewById(R.id.fragment_apps_item_tv_rate);
        return view;
    }

    /**
     * A nonzero hint detaches from the download task; zero reapplies the background color and
     * reattaches if the state calls for it.
     */
    private void onDisplayHint(int hint){
        SmartBoxLog.i("txc","view onDisplayHint==="+hint);
        if(hint!=0) {
            unloadDownload();
        } else {
            checkSetting();
            loadDownload();
        }
    }

    private void checkSetting(){
        SettingManager sm = PhoneApplication.getInstance().getSettingManager();
        int newItemColor = sm.getHomeItemBackgroundColor();

        if(newItemColor!=itemColor){
            itemColor = newItemColor;
            view.setBackgroundColor(itemColor);
        }
        SmartBoxLog.i("txc","checkSetting()========appName===="+app.getDisplayName()+"==view=="+view);
    }

    /**
     * Only UNINSTALL and UPDATE items follow a download; in other states downloadTask stays as
     * unloadDownload left it.
     */
    private void loadDownload(){
        if(state==LAUNCH_ITEM_STATE_UNINSTALL||state==LAUNCH_ITEM_STATE_UPDATE){
            SmartBoxLog.i("txc","loadDownload()========initDownloadTask===="+app.getAppCode());
            initDownloadTask();
        }
    }

    private void unloadDownload() {
        if(downloadTask!=null) {
            try {
                //当DownloadTask的回调被手动设置为null的时候,就是将其回调注销，也不会再更新Apps分区中的桌面图标
                //没有了它告诉app界面状态变化，apps下的那个图标状态就一直都不会更新了
                downloadTask.setDownloadTaskCallback(null);
            } catch (Exception e) {
                // A failure while clearing the callback is only printed; the reference is dropped
                // either way, so a later loadDownload starts fresh.
                e.printStackTrace();
            }
            downloadTask = null;
        }
    }

    private void initDownloadTask() {
        DownloadService downloadService = PhoneApplication.getInstance().getClient().getDownloadService();
        try {
            // Looks up the task by app code; any exception from the lookup or the registration is
            // only printed.
            downloadTask = downloadService.getTask(app.getAppCode());
            downloadTask.setDownloadTaskCallback(new DownloadTaskCallback() {
                @Override
                public void onProgress(int s) {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_WHAT_UPDATE_RATE;
                    msg.arg1 = s;
                    handler.sendMessage(msg);
                }

                @Override
                public void onStateChange(int s) {
                    SmartBoxLog.i("jerryTest", "onStateChange:状态变化 ");
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_WHAT_DISPLAY_PROGRESS;
                    msg.arg1 = s;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkAppEnable(String appName) {
        boolean flag = true;
        try {
            // Defaults to enabled when the service call throws, so a failing check never marks an
            // app disabled.
            flag = PhoneApplication.getInstance().getClient().getApplicationService().checkAppEnable(appName);
        } catch (Exception e) {
        }
        return flag;
    }

    private void setDisplayName(String displayName) {
        this.tvLanuchName.setText(displayName);
    }

    private void setIco(Uri uri) {
        // Remembering the requested Uri lets the handler drop images that arrive for an earlier
        // request.
        this.uri = uri;
        this.rm.asyncGetImage(uri, new ResourceManager.OnGetDrawableListener() {
            @Override
            public void onGetDrawable(Uri uri, Drawable drawable) {
                Message msg = new Message();
                msg.what = HANDLER_MSG_WHAT_UPDATE_IMAGE;
                msg.obj = new Object[]{uri,drawable};
                NewLaunchItemHolder.this.handler.sendMessage(msg);
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        if (state <= LAUNCH_ITEM_STATE_NONE) {
            this.ivState.setVisibility(View.GONE);
        } else if(state == LAUNCH_ITEM_STATE_WEB_APP){
            this.ivState.setVisibility(View.GONE);
        }else {
            this.ivState.setVisibility(View.VISIBLE);
            this.ivState.setImageResource(getStateResId(state));
        }

    }

    /**
     * UNINSTALL has no case and yields 0; setState calls this only for states above NONE other
     * than WEB_APP.
     */
    private int getStateResId(int state) {
        int resId = 0;
        switch (state) {
            case LAUNCH_ITEM_STATE_UPDATE:
                resId = R.mipmap.home_new;
                break;
            case LAUNCH_ITEM_STATE_UNENABLE:
                resId = R.mipmap.smartbox_launch_unenable;
                break;
        }
        return resId;
    }

    public int getState() {
        return state;
    }

    /**
     * Order matters: setStatus must set state before loadDownload reads it, and unloadDownload
     * detaches the previous app's task first.
     */
    public void setHomeApp(HomeApp app) {
        this.app = app;
        setDisplayName(app.getDisplayName());
        if (app.getImageUri() != null) {
            this.setIco(Uri.parse(app.getImageUri()));
        } else {
            this.ivLanuchIco.setImageResource(R.mipmap.home_meeting);
        }
        setStatus(app);
        unloadDownload();
        loadDownload();
    }

    public void setStatus(HomeApp app) {
        PackageApp packageApp = PackageHelper.getPackageApp(app.getAppCode());
        //如果是网页应用的话就不用更新了
        if(app.getWebUrl()!=null&&!"".equals(app.getWebUrl().trim())){
            setState(LAUNCH_ITEM_STATE_WEB_APP);
        }else {
            if(packageApp==null){  //如果app不在Package中
                setState(LAUNCH_ITEM_STATE_UNINSTALL);
            }else{
                boolean enable = checkAppEnable(app.getAppCode());
                if(!enable){
                    setState(LAUNCH_ITEM_STATE_UNENABLE);
                } else {
                    if(app.getBuildVer()>packageApp.getBuildVer()){
                        setState(LAUNCH_ITEM_STATE_UPDATE);
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the holder.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_MSG_WHAT_UPDATE_IMAGE:
                    Object[] objs = (Object[])msg.obj;
                    Uri uri = (Uri)objs[0];
                    Drawable drawable = (Drawable)objs[1];
                    // This is a reference comparison: only an image delivered with the same Uri
                    // object last passed to setIco is shown, so a late result for a replaced icon
                    // is ignored.
                    if(NewLaunchItemHolder.this.uri == uri) {
                        NewLaunchItemHolder.this.ivLanuchIco.setImageDrawable(drawable);
                    }
                    break;
                case HANDLER_MSG_WHAT_DISPLAY_PROGRESS:
                    // 当前状态成功参考DownTask类的相关字段
                    switch (msg.arg1) {
                        case 1:
                            tvPbRate.setVisibility(View.VISIBLE);
                            tvPbRate.setText("等候下载...");
                            ivLanuchIco.setVisibility(View.INVISIBLE);
                            break;
                        // Code 2 also shows the progress bar and clears the text until the first
                        // percentage arrives.
                        case 2:
                            pbInstall.setVisibility(View.VISIBLE);
                            tvPbRate.setVisibility(View.VISIBLE);
                            ivLanuchIco.setVisibility(View.INVISIBLE);
                            tvPbRate.setText("");
                            break;
                        // Any other code hides the progress widgets and restores the icon.
                        default:
                            pbInstall.setVisibility(View.GONE);
                            tvPbRate.setVisibility(View.GONE);
                            ivLanuchIco.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case HANDLER_MSG_WHAT_UPDATE_RATE:
                    //显示当前百分比
                    tvPbRate.setText(msg.arg1 + "%");
                    break;
            }
        }
    };
}
