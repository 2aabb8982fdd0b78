/*
 * Walks through the screens of the settings tab with Robolectric. Tests that need the socket
 * server first call signOn, which launches the app and signs zhang on at the test server's port;
 * the other tests open their screen directly with open. Dialogs are confirmed through
 * ShadowAlertDialog, and the main looper is idled after a click so that the next dialog or posted
 * work appears. Server-side plugin state is checked by onServer, which sends requests through
 * SBClient rather than reading the screens.
 */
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
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltevo.notification.NotificationClient;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.common.android.InstallApp;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.client.ui.selectfile.AlbumSelectActivity;
import com.eltevo.smartbox.client.ui.selectfile.SelectMainActivity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.DeviceBindActivity;
import com.eltevo.smartbox.phone.activity.PluginInfoActivity;
import com.eltevo.smartbox.phone.activity.WebApplicationActivity;
import com.eltevo.smartbox.phone.component.CustomSwitchButton;
import com.eltevo.smartbox.phone.component.RefreshListView;
import com.eltevo.smartbox.phone.contact.select.SelectContactWebActivity;
import com.eltevo.smartbox.request.GetSelfAppRequest;
import com.eltevo.smartbox.request.android.QueryInstallAppRequest;
import com.eltevo.smartbox.response.GetSelfAppResponse;
import com.eltevo.smartbox.response.android.QueryInstallAppResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** The screens of the settings tab, on the app signed on to the socket stand-in. */
public class SettingScreensTest extends PhoneTestCase {

    private void signOn() throws Exception {
        // The sign-on is called directly on the client's application service with scp's port, and
        // the await holds the test until isLogin reports true.
        launch();
        PhoneApplication.getInstance().getClient().getApplicationService().signOn("zhang", "123456", "127.0.0.1", scp.port(), "Phone/Android", 100);
        await(() -> PhoneApplication.getInstance().getClient().getApplicationService().isLogin());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = open(AboutActivity.class, new Intent()).get();
        // The version shown must match the versionName that the package manager reports for the
        // app's own package.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.about_tv_version)).getText().toString());
    }

    @Test
    public void feedbackRefusesAnEmptyTextShowsAPictureTickedInTheAlbumAndSendsItsText() throws Exception {
        signOn();
        // A 2 × 2 red PNG written to the camera folder gives the album one picture to offer.
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackSettingActivity feedback = open(FeedBackSettingActivity.class, new Intent()).get();
        // Pressing OK with the opinion field empty only shows a toast.
        feedback.getBtnOk().performClick();
        assertEquals("提交意见不能为空！", ShadowToast.getTextOfLatestToast());

        View row = feedback.findViewById(R.id.calendar_info_fujian);
        // A height above zero shows that the attachment row has been laid out.
        assertTrue(row.getHeight() > 0);
        row.performClick();
        // The attachment row starts the picker for a result, and the picker is opened from that
        // same intent.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        SelectMainActivity picker = open(SelectMainActivity.class, pick).get();
        ((ListView) picker.findViewById(R.id.selectfile_main_lv)).performItemClick(null, 0, 0);
        Intent toAlbum = shadowOf(picker).getNextStartedActivityForResult().intent;
        AlbumSelectActivity album = open(AlbumSelectActivity.class, toAlbum).get();
        GridView grid = (GridView) album.findViewById(R.id.album_select_gvPic);
        // The grid's first cell is the red picture; clicking it ticks it, and the confirm button
        // in the window's decor view returns it.
        grid.getAdapter().getView(0, null, grid).performClick();
        album.getWindow().getDecorView().findViewById(R.id.base_select_file_btn_verify).performClick();
        // Results are handed back by hand, innermost first: from the album to the picker, then
        // from the picker to the feedback screen.
        shadowOf(picker).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        shadowOf(feedback).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.upload_album_item_rl_ico).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) feedback.findViewById(R.id.upload_album)).getDrawable()).getBitmap();
        // Pixel (1,1) of the shown bitmap is red, so the picked file itself was decoded and shown.
        assertEquals(Color.RED, shown.getPixel(1, 1));

        ((EditText) feedback.findViewById(R.id.opinion)).setText("请加上夜间模式");
        feedback.getBtnOk().performClick();
        // A successful send closes the screen, and only then is the success toast checked.
        await(feedback::isFinishing);
        assertEquals("意见反馈提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePluginManagerListsNotInstalledAndInstalledApps() throws Exception {
        signOn();
        PluginInfoActivity plugins = open(PluginInfoActivity.class, new Intent()).get();
        ListView uninstalled = plugins.findViewById(R.id.plugin_info_lv_plugins_uninstall);
        // The list's refresh-time header comes first.
        await(() -> uninstalled.getAdapter().getCount() == 11);
        // Position 0 is the header, so position 1 is the first plugin.
        View mail = uninstalled.getAdapter().getView(1, null, uninstalled);
        assertEquals("邮件", ((TextView) mail.findViewById(R.id.plugin_info_item_tv_pluginName)).getText().toString());
        // Installing one downloads it from the stand-in.
        Button install = mail.findViewById(R.id.plugin_info_item_btn_install);
        install.performClick();
        // The first positive click answers the install question, and the idle lets the next dialog
        // appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On mobile data (the test device's network) it asks again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button text changes to the installing text at once.
        assertEquals("安装中", install.getText().toString());
        // getTask finds the download task for the code Mail; the wait ends once its status is no
        // longer 0.
        await(() -> PhoneApplication.getInstance().getClient().getDownloadService().getTask("Mail").getStatus() != 0);
        plugins.findViewById(R.id.plugin_info_tvbtn_installed).performClick();
        ListView installed = plugins.findViewById(R.id.plugin_info_lv_plugins_install);
        // Switching to the installed tab shows the installed list and hides the other one.
        assertEquals(View.VISIBLE, installed.getVisibility());
        assertEquals(View.GONE, uninstalled.getVisibility());
    }

    @Test
    public void thePluginManagerLoadsTheNextPageAndRefreshesToTheFirst() throws Exception {
        signOn();
        PluginInfoActivity plugins = open(PluginInfoActivity.class, new Intent()).get();
        RefreshListView uninstalled = plugins.findViewById(R.id.plugin_info_lv_plugins_uninstall);
        // The refresh-time header and the first page of ten.
        await(() -> uninstalled.getAdapter().getCount() == 11);
        // Scrolling to the end asks for the next page, the last one.
        uninstalled.setSelection(10);
        // The next page adds one plugin, giving 11 + 1 = 12 rows, so the last page holds a single
        // item.
        await(() -> uninstalled.getAdapter().getCount() == 12);
        // The page keeps the list where it was; pulling down from the list's top loads the first page again.
        uninstalled.setSelection(0);
        await(() -> uninstalled.getFirstVisiblePosition() == 0);
        // A press at y = 10 and a release at y = 300 is a 290 px pull downward from the list's
        // top.
        uninstalled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        uninstalled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        // The refresh replaces both pages with the first one, so the count returns to 11.
        await(() -> uninstalled.getAdapter().getCount() == 11);
    }

    /** Confirms a plugin row's action and, on mobile data (the test device's network), its second question. */
    private static void confirm() {
        // Two rounds: each clicks the latest dialog's positive button, then idles the main looper
        // so that a following dialog is showing before the next click.
        for (int i = 0; i < 2; i++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the socket stand-in counts the app as installed on this device, or as enabled for its user. */
    private static boolean onServer(String code, boolean installed) throws Exception {
        SBClient client = SmartBoxApplication.getServiceApplication().getSBClient();
        // When installed is false, the user's own app list is searched, and a match needs both the
        // name and getEnable true.
        if (!installed) {
            return Arrays.stream(((GetSelfAppResponse) client.sendReq(new GetSelfAppRequest())).getApplications())
                    .anyMatch(app -> code.equals(app.getName()) && app.getEnable());
        }
        // Only the first page of 20 installed apps is searched, and a null array counts as not
        // installed.
        QueryInstallAppRequest query = new QueryInstallAppRequest();
        query.setPageNo(1);
        query.setPageSize(20);
        query.setSearchType("INSTALL");
        InstallApp[] apps = ((QueryInstallAppResponse) client.sendReq(query)).getInstallApp();
        return apps != null && Arrays.stream(apps).anyMatch(app -> code.equals(app.getAppCode()));
    }

    @Test
    public void anInstalledPluginIsDisabledAndEnabledUpdatedAndUninstalled() throws Exception {
        signOn();
        // The system installs an older build of a plugin and tells the app, which tells the server.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.example.plugin1";
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        plugin.applicationInfo.metaData = new Bundle();
        // The package carries the eltevo.smartbox meta-data key and the AppName Plugin1, the code
        // that onServer looks for below.
        plugin.applicationInfo.metaData.putString("eltevo.smartbox", "");
        plugin.applicationInfo.metaData.putString("AppName", "Plugin1");
        PackageManager packageManager = ((Context) SmartBoxApplication.getApplication()).getPackageManager();
        shadowOf(packageManager).installPackage(plugin);
        // The broadcast carries a package: URI built from the new package's name, in the form the
        // system sends.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", plugin.packageName, null)));
        await(() -> onServer("Plugin1", true));

        PluginInfoActivity plugins = open(PluginInfoActivity.class, new Intent()).get();
        ListView uninstalled = plugins.findViewById(R.id.plugin_info_lv_plugins_uninstall);
        // A tab is switched once the list shown has come (a switch during a query is skipped).
        await(() -> uninstalled.getAdapter().getCount() == 11);
        plugins.findViewById(R.id.plugin_info_tvbtn_installed).performClick();
        ListView installed = plugins.findViewById(R.id.plugin_info_lv_plugins_install);
        // The installed tab lists only Plugin1.
        await(() -> installed.getAdapter().getCount() == 1);
        // The row view is built once, and its buttons are used for every action below.
        View row = installed.getAdapter().getView(0, null, installed);
        Button enable = row.findViewById(R.id.plugin_info_item_btn_install);
        // The first pass disables the plugin (on is false, text 停用中) and waits until the server
        // shows it disabled; the second pass enables it again.
        for (boolean on : new boolean[] {false, true}) {
            enable.performClick();
            confirm();
            assertEquals(on ? "启用中" : "停用中", enable.getText().toString());
            await(() -> onServer("Plugin1", false) == on);
        }

        // The server has a later build: updating downloads it and hands it to the system installer.
        Button update = row.findViewById(R.id.plugin_info_item_btn_update);
        update.performClick();
        confirm();
        // While the update runs, the enable button shows the installing text and the update button
        // is hidden.
        assertEquals("安装中", enable.getText().toString());
        assertEquals(View.GONE, update.getVisibility());
        // Drains started activities until the installer shows up as an ACTION_VIEW whose data ends
        // in .apk.
        await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) && started.getDataString().endsWith(".apk");
        });

        // Uninstalling asks the system; once it has removed the package, the app tells the server.
        row.findViewById(R.id.plugin_info_item_btn_uninstall).performClick();
        confirm();
        // Uninstalling starts the system's delete activity for a result, with the package URI as
        // its data.
        Intent delete = shadowOf(plugins).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.plugin1", delete.getDataString());
        // The test acts as the system here: it removes the package and sends the removed broadcast
        // with the same URI.
        shadowOf(packageManager).removePackage(plugin.packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, delete.getData()));
        await(() -> !onServer("Plugin1", true));
        // The not-installed tab lists it again.
        plugins.findViewById(R.id.plugin_info_tvbtn_uninstall).performClick();
        // The not-installed list again has its header and ten rows, with Plugin1 back at position
        // 3.
        await(() -> uninstalled.getAdapter().getCount() == 11
                && "Plugin1".equals(((InstallApp) uninstalled.getAdapter().getItem(3)).getAppCode()));
    }

    @Test
    public void theItemColourIsKeptWhenTheScreenClosesAndABackgroundIsPicked() throws Exception {
        SelectColorSettingActivity colours = open(SelectColorSettingActivity.class, new Intent()).get();
        GridView grid = colours.findViewById(R.id.setting_selectcolor_gv);
        // Position 3 of the colour grid is picked; the assertion at the end expects that cell to
        // be rect_bg_green.
        grid.performItemClick(null, 3, 3);
        // 选择背景 lists the shipped backgrounds; the one tapped is the home's.
        colours.getBtnOk().performClick();
        // The background picker is opened from the intent that the colour screen started for a
        // result.
        SelectPicSettingActivity pictures = open(SelectPicSettingActivity.class, shadowOf(colours).getNextStartedActivityForResult().intent).get();
        ListView backgrounds = (ListView) ((ViewGroup) pictures.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("bg1", backgrounds.getAdapter().getItem(0));
        backgrounds.performItemClick(null, 0, 0);
        // Picking a background puts isChanged true into the result.
        assertTrue(shadowOf(pictures).getResultIntent().getBooleanExtra("isChanged", false));
        // Closing the colour screen is what stores the item colour checked below.
        colours.finish();
        // The seek bar's 100 is the colour's alpha.
        assertEquals(0x64000000 | app.getResources().getColor(R.color.rect_bg_green) & 0xFFFFFF,
                PhoneApplication.getInstance().getSettingManager().getHomeItemBackgroundColor());
    }

    @Test
    public void theMainStyleChoiceIsSavedAndShownAgain() throws Exception {
        RadioButton all = open(MainInterfaceStyleSettings.class, new Intent()).get().findViewById(R.id.setting_main_interface_style_allPlugin);
        // The screen starts with all plugins shown.
        assertTrue(all.isChecked());
        ((View) all.getParent()).findViewById(R.id.setting_main_interface_style_installPlugin).performClick();
        // Tapping the installed-only choice saves it at once.
        assertTrue(PhoneApplication.getInstance().getSettingManager().isOnlyShowUsePlugin());
        RadioButton installed = open(MainInterfaceStyleSettings.class, new Intent()).get().findViewById(R.id.setting_main_interface_style_installPlugin);
        // Reopening the screen reads the saved choice back into the radio group.
        assertTrue(installed.isChecked());
        ((View) installed.getParent()).findViewById(R.id.setting_main_interface_style_allPlugin).performClick();
        assertFalse(PhoneApplication.getInstance().getSettingManager().isOnlyShowUsePlugin());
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
        // SupportNotify lists the plugin's notice types as JSON, and its tipsName is the row text
        // searched for below.
        mail.applicationInfo.metaData.putString("SupportNotify", "[{\"appName\":\"Mail\",\"tipsName\":\"邮件\"}]");
        shadowOf(((Context) SmartBoxApplication.getApplication()).getPackageManager()).installPackage(mail);
        // The package is added to the app's plugins so that the notification screen has a row for
        // it.
        PackageHelper.tryAddPackageApp(mail.packageName);
        NotificationPluginSettingActivity screen = open(NotificationPluginSettingActivity.class, new Intent()).get();
        ListView list = screen.findViewById(R.id.main_lv_setting);
        int row = 0;
        // Walks the adapter's rows until it finds the one whose text is the plugin's tipsName.
        while (!"邮件".equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.setting_main_item_tv_text)).getText().toString())) {
            row++;
        }
        CustomSwitchButton push = list.getAdapter().getView(row, null, list).findViewById(R.id.setting_main_item_switch_btn);
        // A plugin's push starts switched on.
        assertTrue(push.isOn());
        push.performClick();
        assertFalse(push.isOn());
        // The same row index is used in NotificationClient's filter array, so that array is
        // expected in the list's order, and its app status follows the switch.
        assertFalse(new NotificationClient(app).getFilerConditionInfo()[row].isAppStatus());
        push.performClick();
        assertTrue(new NotificationClient(app).getFilerConditionInfo()[row].isAppStatus());
        // Other tests run without the plugin (its name would reach the server as installed).
        PackageHelper.tryRemovePackageApp(mail.packageName);
    }

    @Test
    public void theWebApplicationScreensLoadTheirPageOnceTheTokenCameAndThePortalServesIt() throws Exception {
        signOn();
        String loaded = null;
        // Both screen classes are opened with the name extra 首页, and loaded ends up holding the
        // URL of the second one.
        for (Class<? extends WebApplicationActivity> screen : Arrays.asList(WebApplicationActivity.class, SelectContactWebActivity.class)) {
            ShadowWebView page = shadowOf(open(screen, new Intent().putExtra("name", "首页")).get().getSaasWebView());
            // Each page loads only after sign-on has supplied the token, so the loop waits for a
            // loaded URL.
            await(() -> page.getLastLoadedUrl() != null);
            loaded = page.getLastLoadedUrl();
        }
        // Only the path of the loaded URL is kept; it is requested from the portal's base URL,
        // which must answer 200.
        HttpURLConnection served = (HttpURLConnection) new URL(portal.portal.baseUrl() + new URL(loaded).getPath()).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void deviceBindingSendsTheApplication() throws Exception {
        signOn();
        // USERLABEL and USERPWD arrive as extras, and the label is shown as the device number.
        DeviceBindActivity bind = open(DeviceBindActivity.class, new Intent().putExtra("USERLABEL", "wang").putExtra("USERPWD", "123456")).get();
        assertEquals("wang", ((TextView) bind.findViewById(R.id.device_binding_devicenumber_tv)).getText().toString());
        bind.findViewById(R.id.device_binding_apply_btn).performClick();
        // The screen finishes once the application has been sent; showedToast checks every toast
        // shown, not only the latest.
        await(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("申请成功"));
    }
}
