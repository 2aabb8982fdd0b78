/*
 * Builds the settings screen inside the title-bar frame of TitleBaseView. The constructor inflates
 * the layout, reveals only the rows named in the assets file setting.properties, fills in the
 * stored security level, lock time and two switch states from SettingManager, then wires the click
 * handlers. The order matters: findView must bind every view, and run settingPage, before
 * setLevelText, setTime and the switch setup touch those views. Handlers start another activity,
 * open the lock-time dialog or run the exit flow, and setTime runs again whenever the dialog
 * closes so the shown minutes follow the stored value.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.smartbox.phone.LockSettingManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.PluginInfoActivity;
import com.eltevo.smartbox.phone.activity.SetlevelActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;
import com.eltevo.smartbox.phone.activity.setting.AboutActivity;
import com.eltevo.smartbox.phone.activity.setting.FeedBackSettingActivity;
import com.eltevo.smartbox.phone.activity.setting.LockTimeSelectView;
import com.eltevo.smartbox.phone.activity.setting.VerifyPwdActivity;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.component.CustomSwitchButton;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;
import com.eltevo.smartbox.phone.contact.ContactDetailActivity;
import com.eltevo.smartbox.service.SBClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SettingsView extends TitleBaseView {
    private RelativeLayout rlPluginsManage;
    private RelativeLayout rlUserInfo;
    private RelativeLayout rlAbout;
    private RelativeLayout rlResetLock;
    private RelativeLayout rlSetlevel;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlLockTime,rlMainBackground;
    private RelativeLayout rlShowPlugin,rlPush;
    private CustomSwitchButton csbPlugin, csbPush;
    private TextView tvLockTime, tvPush,tvMainExit;
    private TextView tvLevel;
    /** 加强 **/
    private static final int LEVEL_FLAG_RELATIVELYSTRONG = 3;
    /** 中等 **/
    private static final int LEVEL_FLAG_MIDDLE = 2;
    /** 弱 **/
    private static final int LEVEL_FLAG_WEAKEFFECT = 1;
    /**
     * Last level read from SettingManager by setLevelText; it is overwritten on every call and
     * only compared against the three level constants.
     */
    private int currentSelectLevel;
    private TextView tvLockSet;
    private TextView tvSafeLevel;

    private SettingManager settingManager;
    private Context context;
    /**
     * Client service obtained once from the application; used here for the user's own info and in
     * exit for signOut.
     */
    private SBClient sbClient;

    /**
     * Own user id passed to the contact detail screen; it is empty when the service reports no
     * self info, and stays unset if reading it throws.
     */
    private String uid;

    public SettingsView(Context context) {
        this(context, null);

    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settingManager = PhoneApplication.getInstance().getSettingManager();
        this.context = context;
        sbClient = PhoneApplication.getInstance().getClient();
        // getSelfInfo is called twice, once for the null check and once for the uid. Any exception
        // from the service is only printed, so construction still finishes.
        try {
            if(sbClient.getApplicationService().getSelfInfo() == null){
                uid = "";
            }else{
                uid = sbClient.getApplicationService().getSelfInfo().getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflated without a parent, then appended to the content area by
        // TitleBaseView.setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_setting, null);
        setContentView(view);
        findView(view);
        setLevelText();
        setTime();
        // Both switches show the inverse of the stored "only show used" flags: a flag of false
        // means the switch is on.
        csbPlugin.setOn(!PhoneApplication.getInstance().getSettingManager().isOnlyShowUsePlugin());
        csbPush.setOn(PhoneApplication.getInstance().getSettingManager().isOnlyShowUsePush() ? false : true);
        registerListener();
    }

    private void findView(View view) {

        tvMainExit = (TextView) view.findViewById(R.id.main_tv_exit);
        rlUserInfo = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_user_info);
        rlPluginsManage = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_main_pluginsmanage);
        rlPush = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_push);
        rlAbout = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_about);
        rlShowPlugin = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_show_plugin);
        rlSetlevel = (RelativeLayout) view.findViewById(R.id.setting_level_rl_setLevel);
        rlFeedback = (RelativeLayout) view.findViewById(R.id.setting_main_item_rl_feedback);
        csbPlugin = (CustomSwitchButton) view.findViewById(R.id.setting_main_item_switch_btn_plugin);
        csbPush = (CustomSwitchButton) view.findViewById(R.id.setting_main_item_switch_btn_push);
        rlResetLock = (RelativeLayout) view.findViewById(R.id.setting_lock_rl_reset);
        rlLockTime = (RelativeLayout) view.findViewById(R.id.setting_lock_rl_lockTime);
        tvLockTime = (TextView) view.findViewById(R.id.setting_lock_tv_lockTime);
        tvLockSet = (TextView) view.findViewById(R.id.setting_lock_tv_lockSet);
        tvLevel = (TextView) view.findViewById(R.id.setting_level_tv_setLevel);
        settingPage();

    }

    /**
     * Each comma-separated token of setting_chose makes one row visible. Tokens are matched
     * exactly and case-sensitively without trimming, so "about, suggest" shows the about row but
     * not feedback, because the second token is " suggest". Unknown tokens are ignored, and rows
     * that are not named keep the visibility set in the layout.
     */
    private void settingPage() {
        Properties prop = loadProperties(context, "setting.properties");

        String settings = prop.getProperty("setting_chose");
        String[] pluginInfo = settings.split(",");
        for (int n = 0; n < pluginInfo.length; n++) {
            if (pluginInfo[n].equals("pluginmanager")) {
                rlPluginsManage.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("suggest")){
                rlFeedback.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("personal")){
                rlUserInfo.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("showplugin")){
                rlShowPlugin.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("startpush")){
                rlPush.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("about")){
                rlAbout.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("setlevel")){
                rlSetlevel.setVisibility(View.VISIBLE);
            }else if(pluginInfo[n].equals("cleanCache")){
                // 此页面没有清理缓存项
            }else if(pluginInfo[n].equals("tvmainExit")){
                tvMainExit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void registerListener() {
        rlPluginsManage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PluginInfoActivity.class);
                getContext().startActivity(intent);

            }
        });
        rlUserInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ContactDetailActivity.class);

                intent.putExtra("contact.uid", uid);
                getContext().startActivity(intent);

            }
        });
        // A click flips the switch and stores the opposite flag, keeping the rule that switch on
        // means flag false: going from on to off stores setShowUsePlugin(true), and going from off
        // to on stores false.
        csbPlugin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(((CustomSwitchButton)v).isOn()){
                    ((CustomSwitchButton)v).setOn(false);
                    PhoneApplication.getInstance().getSettingManager().setShowUsePlugin(true);
                }else{
                    ((CustomSwitchButton)v).setOn(true);
                    PhoneApplication.getInstance().getSettingManager().setShowUsePlugin(false);
                }
            }
        });
        // Same inverted pairing as the plugin switch, applied to the push flag.
        csbPush.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(((CustomSwitchButton)v).isOn()){
                    ((CustomSwitchButton)v).setOn(false);
                    PhoneApplication.getInstance().getSettingManager().setShowUsePush(true);
                }else{
                    ((CustomSwitchButton)v).setOn(true);
                    PhoneApplication.getInstance().getSettingManager().setShowUsePush(false);
                }
            }
        });

        rlFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), FeedBackSettingActivity.class);
                getContext().startActivity(intent);
            }
        });

        rlAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                getContext().startActivity(intent);
            }
        });

        tvMainExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        rlResetLock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When a reset requires password verification, the verify screen takes over.
                // Otherwise the current screen is blurred and passed as the background of the
                // gesture lock screen, which opens in reset mode.
                if (settingManager.getRestIsUseVerifyPwd()) {
                    Intent intent = new Intent(getContext(), VerifyPwdActivity.class);
                    getContext().startActivity(intent);

                } else {
                    // The blur capture needs the context to be an Activity; TitleBaseView already
                    // requires it to be a ShowMainActivity.
                    Activity activity = (Activity) context;
                    Bitmap bitmap = BlurUtils.getInstance().getBlurPic(activity);

                    LockSettingManager.getLockSettingInstance().intentLockWay(context, LockWay.GESTURE, LockConstant.RESET_MODE,
                            bitmap);
                }

            }
        });
        rlSetlevel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetlevelActivity.class);
                getContext().startActivity(intent);
            }

        });

        rlLockTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog body is a LockTimeSelectView. Its OK button dismisses the dialog and
                // refreshes the label, and the dismiss listener refreshes it again, so closing the
                // dialog by any route, such as the back key, also re-reads the stored time.
                final Dialog dialog = new Dialog(getContext());
                LockTimeSelectView chooseDialogView = new LockTimeSelectView(getContext());
                chooseDialogView.setOnBtnOkClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        setTime();
                    }
                });
                dialog.setContentView(chooseDialogView);
                dialog.setTitle("锁屏时间设置");
                dialog.show();
                dialog.setOnDismissListener(new Dialog.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setTime();
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation, then signs out and ends the process; cancelling does nothing.
     */
    protected void exit() {
        new AlertDialog.Builder(getContext()).setTitle("退出").setMessage("您是否确定要退出？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // signOut failures are only printed. The finally block runs either way, so push
                // unregistration, the restart of ShowMainActivity and process termination happen
                // even when sign-out throws.
                try {

                    sbClient.getApplicationService().signOut();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    PushChooseManager.getInstance().unRegPush();
                    getContext().startActivity(new Intent(getContext(), ShowMainActivity.class));
                    ShowMainActivity.getCurrent().removeSbClientListener();
                    ShowMainActivity.getCurrent().setFirstLoadData();
                    // Ends the whole process after the activity start request and the cleanup on
                    // the current ShowMainActivity.
                    System.exit(0);
                }
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * The stored lock time is in milliseconds and is shown in whole minutes by integer division:
     * 300000 gives "5分钟", and 90000 gives "1分钟" because the remainder is dropped.
     */
    private void setTime() {
        int currentLockTime = settingManager.getCurrentLockTime();
        tvLockTime.setText(currentLockTime / 60000 + "分钟");

    }

    /**
     * Level 3 (high) hides reset-lock and shows lock time, level 2 (medium) shows both, and level
     * 1 (low) hides both. Any other value leaves the text and visibility unchanged.
     */
    public void setLevelText() {
        currentSelectLevel = settingManager.getLevel();
        if (currentSelectLevel == LEVEL_FLAG_RELATIVELYSTRONG) {
            tvLevel.setText("高");
            rlResetLock.setVisibility(GONE);
            rlLockTime.setVisibility(VISIBLE);

        } else if (currentSelectLevel == LEVEL_FLAG_MIDDLE) {
            tvLevel.setText("中");
            rlResetLock.setVisibility(VISIBLE);
            rlLockTime.setVisibility(VISIBLE);

        } else if (currentSelectLevel == LEVEL_FLAG_WEAKEFFECT) {
            tvLevel.setText("低");
            rlResetLock.setVisibility(GONE);
            rlLockTime.setVisibility(GONE);

        }

    }


    /**
     * Reads a Properties file from the APK assets. The inner finally closes the stream even if
     * load fails, and any IOException from opening, loading or closing makes the method return
     * null instead of a partial set.
     */
    private Properties loadProperties(Context context, String filename) {
        Properties prop = new Properties();
        try {
            InputStream is = context.getAssets().open(filename);
            try {
                prop.load(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            prop = null;
        }
        return prop;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only logs detachment; no listeners or dialogs are released here.
        SmartBoxLog.i("devTest", "settingView: 消失了");
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setTitle("设置");
    }
}
