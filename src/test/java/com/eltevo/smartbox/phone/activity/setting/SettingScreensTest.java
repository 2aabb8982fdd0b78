package com.eltevo.smartbox.phone.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.notification.NotificationClient;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.client.ui.selectfile.SelectMainActivity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.DeviceBindActivity;
import com.eltevo.smartbox.phone.activity.PluginInfoActivity;
import com.eltevo.smartbox.phone.component.CustomSwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens of the settings tab, on the app signed on to the socket stand-in. */
public class SettingScreensTest extends PhoneTestCase {

    private void signOn() throws Exception {
        launch();
        PhoneApplication.getInstance().getClient().getApplicationService().signOn("zhang", "123456", "127.0.0.1", scp.port(), "Phone/Android", 100);
        await(() -> PhoneApplication.getInstance().getClient().getApplicationService().isLogin());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = open(AboutActivity.class, new Intent()).get();
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.about_tv_version)).getText().toString());
    }

    @Test
    public void feedbackRefusesAnEmptyTextTakesAPictureAndSendsItsText() throws Exception {
        signOn();
        FeedBackSettingActivity feedback = open(FeedBackSettingActivity.class, new Intent()).get();
        feedback.getBtnOk().performClick();
        assertEquals("提交意见不能为空！", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.calendar_info_fujian).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(SelectMainActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(feedback).receiveResult(pick, 4, new Intent().putStringArrayListExtra("wenjie",
                new ArrayList<>(Arrays.asList("/sdcard/shot.png", "/sdcard/notes.txt"))));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.upload_album_item_rl_ico).getVisibility());

        ((EditText) feedback.findViewById(R.id.opinion)).setText("请加上夜间模式");
        feedback.getBtnOk().performClick();
        await(feedback::isFinishing);
        assertEquals("意见反馈提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePluginManagerListsNotInstalledAndInstalledApps() throws Exception {
        signOn();
        PluginInfoActivity plugins = open(PluginInfoActivity.class, new Intent()).get();
        ListView uninstalled = plugins.findViewById(R.id.plugin_info_lv_plugins_uninstall);
        // The list's refresh-time header comes first.
        await(() -> uninstalled.getAdapter().getCount() == 3);
        View mail = uninstalled.getAdapter().getView(1, null, uninstalled);
        assertEquals("邮件", ((TextView) mail.findViewById(R.id.plugin_info_item_tv_pluginName)).getText().toString());
        // Installing one downloads it from the stand-in.
        Button install = mail.findViewById(R.id.plugin_info_item_btn_install);
        install.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On mobile data (the test device's network) it asks again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装中", install.getText().toString());
        await(() -> PhoneApplication.getInstance().getClient().getDownloadService().getTask("Mail").getStatus() != 0);
        plugins.findViewById(R.id.plugin_info_tvbtn_installed).performClick();
        ListView installed = plugins.findViewById(R.id.plugin_info_lv_plugins_install);
        assertEquals(View.VISIBLE, installed.getVisibility());
        assertEquals(View.GONE, uninstalled.getVisibility());
    }

    @Test
    public void theItemColourIsKeptWhenTheScreenCloses() throws Exception {
        SelectColorSettingActivity colours = open(SelectColorSettingActivity.class, new Intent()).get();
        GridView grid = colours.findViewById(R.id.setting_selectcolor_gv);
        grid.performItemClick(null, 3, 3);
        colours.finish();
        // The seek bar's 100 is the colour's alpha.
        assertEquals(0x64000000 | app.getResources().getColor(R.color.rect_bg_green) & 0xFFFFFF,
                PhoneApplication.getInstance().getSettingManager().getHomeItemBackgroundColor());
    }

    @Test
    public void notificationSettingsSwitchAPluginsPushOffAndOn() throws Exception {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.eltevo.plugin.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.metaData = new Bundle();
        mail.applicationInfo.metaData.putString("eltevo.smartbox", "");
        mail.applicationInfo.metaData.putString("AppName", "Mail");
        mail.applicationInfo.metaData.putString("SupportNotify", "[{\"appName\":\"Mail\",\"tipsName\":\"邮件\"}]");
        shadowOf(((Context) SmartBoxApplication.getApplication()).getPackageManager()).installPackage(mail);
        PackageHelper.tryAddPackageApp(mail.packageName);
        NotificationPluginSettingActivity screen = open(NotificationPluginSettingActivity.class, new Intent()).get();
        ListView list = screen.findViewById(R.id.main_lv_setting);
        int row = 0;
        while (!"邮件".equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.setting_main_item_tv_text)).getText().toString())) {
            row++;
        }
        CustomSwitchButton push = list.getAdapter().getView(row, null, list).findViewById(R.id.setting_main_item_switch_btn);
        assertTrue(push.isOn());
        push.performClick();
        assertFalse(push.isOn());
        assertFalse(new NotificationClient(app).getFilerConditionInfo()[row].isAppStatus());
        push.performClick();
        assertTrue(new NotificationClient(app).getFilerConditionInfo()[row].isAppStatus());
        // Other tests run without the plugin (its name would reach the server as installed).
        PackageHelper.tryRemovePackageApp(mail.packageName);
    }

    @Test
    public void deviceBindingSendsTheApplication() throws Exception {
        signOn();
        DeviceBindActivity bind = open(DeviceBindActivity.class, new Intent().putExtra("USERLABEL", "wang").putExtra("USERPWD", "123456")).get();
        assertEquals("wang", ((TextView) bind.findViewById(R.id.device_binding_devicenumber_tv)).getText().toString());
        bind.findViewById(R.id.device_binding_apply_btn).performClick();
        await(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("申请成功"));
    }
}
