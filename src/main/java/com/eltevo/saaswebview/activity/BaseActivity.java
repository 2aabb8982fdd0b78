/*
 * Base for the app's activities. It registers each instance with EventBus for its whole life,
 * notes when the app goes to the background, and wraps starting and finishing pages with slide or
 * fade transitions chosen by mode and isNeedRightAnim. Pages close through close() or result(),
 * which record a viewLoad state and pass it, with any user-defined event, to listeners the host
 * has set. Child results and EventBus lock events go to the lock, NFC and lock-status listeners,
 * and showFingerPrintView runs a fingerprint check inside a dialog.
 */
package com.eltevo.saaswebview.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.lock.LockSuccessBean;
import com.eltevo.lock.ReturnLoginBean;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.boadcastReceiver.UserDefinedInfo;
import com.eltevo.saaswebview.boadcastReceiver.ViewLoadInfo;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.SettingManager;
import com.eltevo.saaswebview.fingerLock.base.BaseFingerprint;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends Activity {

    private static final String TAG = "SaaSBaseActivity";
    public static final String MODE_POPUP = "popup";
    public static final int TAG_ANIMATION_LEFT = 1;
    public static final int TAG_ANIMATION_UP = 2;
    /**
     * Updated in onStop; stays true until a stop finds that the app's process is no longer in the
     * foreground.
     */
    private boolean isCurrentRunningForeground = true;
    private boolean isNeedRightAnim = true;
    /**
     * Set to the wall-clock time in onStop once the app has left the foreground; it is -1000 until
     * then.
     */
    public long leaveTime = -1000;
    /**
     * Starts true and is set to false by both startActivityToNativeActivity methods; nothing here
     * sets it back to true.
     */
    public boolean intentNoNeedLock = true;
    /**
     * close() notifies onEventViewLoad only when this is true and a listener is set.
     */
    public boolean isSubscribeViewLoad = false;
    /**
     * close() notifies onUserDefinedInfoListener only when this is true and a listener is set.
     */
    public boolean isSubscribeUesrDefined = false;
    /**
     * Records the transition of the last start: the startActivity variants set LEFT and
     * startActivityByUpAnimation sets UP.
     */
    private int tagAnimation = TAG_ANIMATION_LEFT;
    protected AppContext app = AppContext.getInstance();
    private String mode;
    private String viewLoad;
    public ViewLoadInfo.ListenerInfo onEventViewLoad;
    //宿主为其他activity页面时，获取到用户自定义的remeoveUserDefinedEvent
    private ArrayList<String> userDefinedEventInfos = new ArrayList<>();
    //用户关闭当前activity时，获取宿主触发的事件名
    public String userCurrentDefinedEventName = "";
    //用户关闭当前activity时，获取宿主触发的事件数据
    public String userCurrentDefinedEventData = "";
    public UserDefinedInfo.UserDefinedInfoListener onUserDefinedInfoListener;
    private Context context;

    public GetLockListener getLockListener;
    public getNFCTextListener getNFCTextListener;

    /**
     * Random identifier created with each instance, so a recreated activity also gets a new value
     * from getId().
     */
    private String uuid = UUID.randomUUID().toString();

    public String getId(){
        return uuid;
    }

    public int getTagAnimation() {
        return tagAnimation;
    }

    private String pageRequestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: +启动"+this);
        Log.i("bbbbbb", "onCreate: "+this);
        super.onCreate(savedInstanceState);
        context=getApplicationContext();
        // Paired with the unregister in onDestroy; while registered, this instance receives
        // ReturnLoginBean and LockSuccessBean events on the main thread through the @Subscribe
        // methods below.
        EventBus.getDefault().register(this);
        // Initial viewLoad state; close() later replaces it with "back" or "closePopup".
        setViewLoad("firstTime");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isRunningForeground()) {
        }

    }

    @Override
    protected void onStop() {
        // Checked on every stop, so leaveTime records only when the whole app went to the
        // background, not when this page was covered by another page of the app.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            leaveTime = System.currentTimeMillis();
            Log.i(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 " + "activity process");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: 结束"+this);
        Log.i("bbbbbb", "onDestroy: "+this);
        // Uses the application context stored in onCreate; when the stored settings require a
        // lock, destroying any BaseActivity marks the exit as complete.
        SettingManager settingManager=new SettingManager(context);
        if (settingManager.getNeedLock()) {
            settingManager.setIsCompleteExit(true);
        }
        // Unregistered before super.onDestroy so no further events reach this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // Returns true only when a process with foreground importance has the same process name as
        // this app; every other case, including an empty list, ends with false.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(this.getApplicationInfo().processName)) {
                    Log.i(TAG, "MainActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.i(TAG, "进入不属于本应用的进程");
        return false;
    }

    public void startActivityToNativeActivity(Intent intent){
         try {
            tagAnimation = TAG_ANIMATION_LEFT;
            super.startActivity(intent);
            // Reached only when the start succeeds; a missing target is caught below and shows a
            // toast instead, leaving the flag unchanged.
            intentNoNeedLock = false;
            // This variant always uses the right slide pair, whatever isNeedRightAnim holds.
            overridePendingTransition(R.anim.translateanimation_rigth_in, R.anim.translateanimation_rigth_out);
        } catch (ActivityNotFoundException e) {
            Log.e("jerryTest", "" + e);
            Toast.makeText(getApplicationContext(), "需要下载", Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivityToNativeActivityForResult(Intent intent, int reequestCode){
        // Unlike the method above, this sets no transition and does not catch
        // ActivityNotFoundException.
        super.startActivityForResult(intent, reequestCode);
        intentNoNeedLock = false;
    }



    @Override
    public void startActivity(Intent intent) {
        try {
            tagAnimation = TAG_ANIMATION_LEFT;
            super.startActivity(intent);
            // The right slide is forced only when isNeedRightAnim is false; otherwise the system
            // default transition is used.
            if (!isNeedRightAnim) {
                overridePendingTransition(R.anim.translateanimation_rigth_in, R.anim.translateanimation_rigth_out);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("jerryTest", "" + e);
            Toast.makeText(getApplicationContext(), "需要下载", Toast.LENGTH_SHORT).show();
        }
    }


    public void startActivityByUpAnimation(Intent intent) {
        tagAnimation = TAG_ANIMATION_UP;
        // Started for a result with request code 0, using the up-in animation instead of a slide.
        super.startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.translateanimation_up_in, android.R.anim.fade_out);
    }


    public void result(String data) {
        Intent intent = getIntent();
        // A non-null result goes back as RESULT_CANCELED on this activity's own starting intent,
        // with CALLBACK_ID copied into callbackId next to data; null sends RESULT_FIRST_USER with
        // the intent unchanged. In both cases the page finishes.
        if (data != null) {
            String callbackId = intent.getStringExtra("CALLBACK_ID");
            intent.putExtra("callbackId", callbackId);
            intent.putExtra("data", data);
            setResult(Activity.RESULT_CANCELED, intent);
        } else {
            setResult(Activity.RESULT_FIRST_USER, intent);
        }
        finish();
    }

    public void close() {
        // viewLoad is set before the listeners run, so onEventViewLoad receives "closePopup" for
        // popup pages and "back" for all others.
        if (MODE_POPUP.equals(this.getMode())) {
            result(null);
            setViewLoad("closePopup");
        } else {
            setViewLoad("back");
        }
        if (isSubscribeUesrDefined) {
            Log.i("eventTest", "isSubscribeUesrDefined: 11");
            if (onUserDefinedInfoListener != null) {
                Log.i("eventTest", "isSubscribeUesrDefined: 22");
                // Passes the event name and data the page stored before closing; both are empty
                // strings unless something set them.
                onUserDefinedInfoListener.onUserDefinedListener(userCurrentDefinedEventName, userCurrentDefinedEventData, null);
            }
        }
        if (isSubscribeViewLoad) {
            if (onEventViewLoad != null) {
                onEventViewLoad.isViewLoad(getViewLoad());
            }
        }
        finish();
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public String getViewLoad() {
        return viewLoad;
    }

    public void setViewLoad(String viewLoad) {
        this.viewLoad = viewLoad;
    }

    public void setOnEventViewLoad(ViewLoadInfo.ListenerInfo onEventViewLoad) {
        this.onEventViewLoad = onEventViewLoad;
    }

    public void setOnEventUserDefinedListener(UserDefinedInfo.UserDefinedInfoListener onEventUserDefinedListener) {
        this.onUserDefinedInfoListener = onEventUserDefinedListener;
    }

    public void getLocks(GetLockListener getLockListener){
        this.getLockListener = getLockListener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: heheheh");
        // Only result codes 889 and 890 reach getLockListener, as true and false; an NFC tag's text
        // (ReadTextActivity) reaches getNFCTextListener. Every other code is ignored.
        if (resultCode==889){
            if (getLockListener!=null){
                getLockListener.getLock(true);
            }
        }else if (resultCode==890){
            if (getLockListener!=null){
                getLockListener.getLock(false);
            }
        }else if (resultCode==ReadTextActivity.NFC_RESULT && getNFCTextListener!=null){
            getNFCTextListener.getReadText(data.getStringExtra("textRecord"));
        }
    }

    @Override
    public void finish() {
        // When isNeedRightAnim is false no transition is overridden; otherwise normal pages use
        // the left slide pair and popup pages use fade_in with the up-out animation.
        if (isNeedRightAnim) {
            if (!MODE_POPUP.equals(this.getMode())) {
                overridePendingTransition(R.anim.translateanimation_left_in, R.anim.translateanimation_left_out);
            } else {
                overridePendingTransition(android.R.anim.fade_in, R.anim.translateanimation_up_out);
            }
        }
        super.finish();
    }

    public void setNeedRightAnim(boolean needRightAnim) {
        isNeedRightAnim = needRightAnim;
    }

    public void exit() {
    }

    public void showFingerPrintView(int times, OnFingerPrintListener onFingerPrintListener) {
        // When fingerprint identification is not enabled, no dialog is shown and the listener is
        // never called.
        if (AppContext.getInstance().getmFingerprintIdentify().isFingerprintEnable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View viewContent = LayoutInflater.from(this).inflate(R.layout.dialog_check_fingerprint, null);
            final TextView tvHint = (TextView) viewContent.findViewById(R.id.dialog_check_finger_hint);
            TextView tvCancel = (TextView) viewContent.findViewById(R.id.dialog_check_finger_cancel);
            final Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The custom layout is set on the window after show(), replacing the builder's default
            // content.
            dialog.getWindow().setContentView(viewContent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View b) {
                    // Cancel closes the dialog and stops identification; the listener receives no
                    // call in this case.
                    dialog.cancel();
                    AppContext.getInstance().getmFingerprintIdentify().cancelIdentify();
                }
            });
            // times is passed straight to startIdentify. Only a match closes the dialog and
            // reports true; a mismatch, a failure or a device lockout reports false and leaves the
            // dialog open with the matching hint.
            AppContext.getInstance().getmFingerprintIdentify().startIdentify(times, new BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    Log.i("lockTest", "匹配通过");
                    tvHint.setText("指纹认证成功");
                    onFingerPrintListener.onSuccess(true);
                    dialog.cancel();
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    Log.i("lockTest", "指纹不匹配");
                    tvHint.setText("指纹不匹配，请再试");
                    onFingerPrintListener.onSuccess(false);
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    Log.i("lockTest", "识别失败");
                    tvHint.setText("识别失败");
                    onFingerPrintListener.onSuccess(false);
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    Log.i("lockTest", "失败次数过多，设备暂时锁定");
                    tvHint.setText("失败次数过多，设备暂时锁定");
                    onFingerPrintListener.onSuccess(false);
                }
            });
        }
    }

    public interface OnFingerPrintListener {
        void onSuccess(boolean isSuccess);
    }



    public String getPageRequestData() {
        return pageRequestData;
    }

    public void setPageRequestData(String pageRequestData) {
        this.pageRequestData = pageRequestData;
    }

    //用户自定义事件相关的方法

    public void addUserDefinedEvent(String eventNmae) {
        // Duplicates are kept; removeUserDefinedEvent removes only the first matching entry.
        userDefinedEventInfos.add(eventNmae);
    }

    public void removeUserDefinedEvent(String eventNmae) {
        if (userDefinedEventInfos.contains(eventNmae)) {
            userDefinedEventInfos.remove(eventNmae);
        }
    }

    public ArrayList<String> getUserDefinedEvents() {
        // Returns the live list, so changes a caller makes alter this page's events.
        return userDefinedEventInfos;
    }




    public void setNFCTextData(getNFCTextListener getNFCTextListener){
        this.getNFCTextListener = getNFCTextListener;
    }

    public interface getNFCTextListener{
        public void getReadText(String readText);
    }
    // 跳到登录页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockListener(ReturnLoginBean returnLoginBean) {
        Log.i(TAG, "onReceiveLockListener:显示登录");
        Intent intent=new Intent(this, LoginActivity.class);
        // Every BaseActivity still registered with EventBus receives this event, so each one
        // launches its own LoginActivity through the overridden startActivity.
        startActivity(intent);
    }


    private BaseActivity.GetLockStatusListener listener;
    //锁头的返回接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaasLockInfo(LockSuccessBean bean){
        // Only the values 33303 and 33301 are routed, to isFingerSuccess and isGestureSuccess with
        // the bean's success flag; any other value, or a null listener, drops the event.
        if (bean.isSuccess()){
            if(bean.getWhichLock() == 33303){     //指纹锁
                if (listener!=null){
                    listener.isFingerSuccess(true);
                }

            }else if (bean.getWhichLock() == 33301){   //手势锁
                if (listener!=null){
                    listener.isGestureSuccess(true);
                }

            }
        }else {
            if (listener!=null){
                if (bean.getWhichLock() == 33303){     //指纹锁
                    listener.isFingerSuccess(false);
                }else if (bean.getWhichLock() == 33301){   //手势锁
                    listener.isGestureSuccess(false);
                }
            }
        }

    }
    public void setGetLockStatusListener(GetLockStatusListener getLockStatusListener){
        listener=getLockStatusListener;
    }

    public interface  GetLockStatusListener{
        void isFingerSuccess(boolean isFingerSuccess);
        void isGestureSuccess(boolean isGestureSuccess);
    }

    public interface GetLockListener {
        void getLock(boolean isLock);
    }


}
