/*
 * Runs DownloadConfigService against the PortalRule's local portal and records the local
 * broadcasts it sends to the loading screen: handler codes, config text or an update dialog. The
 * receiver registered before each test sorts each broadcast into one of three holders by its
 * extras. download clears the two lists, runs one intent on the test thread and drains the main
 * looper so that posted broadcasts arrive. Between runs, tests edit main.json and config.json to
 * raise versions, remove a document or break parsing, and they turn off the first-use flag to
 * reach later-start paths.
 */
package com.eltevo.saaswebview.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The loading screen's download of the portal's main document and config. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfigServiceTest {
    @Rule
    public PortalRule portal = new PortalRule();
    /**
     * Handler codes in arrival order. Tests compare the whole list with a one-element list, so a
     * run that sends two codes fails.
     */
    private final List<Integer> handlers = new ArrayList<>();
    private final List<String> configs = new ArrayList<>();
    /**
     * The last broadcast with neither extra, read as the update dialog. download does not reset
     * it, so it is null only if no such broadcast came during the whole test.
     */
    private Intent dialog;
    private AppContext app;
    private SaasStorage storage;

    @Before
    public void listen() {
        app = AppContext.getInstance();
        storage = app.getStorage();
        // Clearing the reminder first means that isRemindUpdata being true afterwards can only
        // come from a download.
        app.setRemindUpdate(false);
        // The loading screen's actions (LoadingActivity).
        IntentFilter filter = new IntentFilter("action.loading.handler");
        filter.addAction("action.loading.show.dialog");
        filter.addAction("action.loading.config");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast carrying both extras counts only as a handler code; one with neither
                // extra goes to dialog.
                if (intent.hasExtra("handler")) {
                    handlers.add(intent.getIntExtra("handler", -1));
                } else if (intent.hasExtra("config")) {
                    configs.add(intent.getStringExtra("config"));
                } else {
                    dialog = intent;
                }
            }
        }, filter);
    }

    private void download() {
        handlers.clear();
        configs.clear();
        // handleIntent runs the service's work on the test thread, so the download has finished
        // when this returns.
        Robolectric.buildIntentService(DownloadConfigService.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadConfigService.class)).create().handleIntent();
        // LocalBroadcastManager delivers through the main looper, so without this idle the lists
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartDownloadsAndSavesTheConfig() {
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.START_DOWNLOAD), handlers);
        // The config broadcast carries the same text that was saved to storage.
        assertEquals(Arrays.asList(storage.getConfig()), configs);
        Config config = GetConfigObject.getConfig(storage.getConfig());
        // The app's login and success URLs are absolute under the portal base, while config values
        // keep their ~ prefix as written.
        String base = portal.portal.baseUrl();
        assertEquals(base, app.getBaseUrl());
        assertEquals(base + "/login", app.getLoginUrl());
        assertEquals(base + "/pages/home.html", app.getSuccessUrl());
        assertEquals("manual", config.getLogin().getMode());
        assertEquals("~/pages/mail.html", config.getMain().getBars().get(1).getDefaultX().getUrl());
        assertEquals("~/images/tab_mail_hover.png", config.getMain().getBars().get(1).getHover().getIconURI());
        assertEquals("~/images/launch.png", config.getLauncher().getBanner().getUri());
        assertEquals("6061", config.getConsole().getPort());
    }

    @Test
    public void laterStartDownloadsTheConfigOnlyWhenItsVersionRises() throws Exception {
        download();
        // Turning off the first-use flag makes the next run a later start, where an unchanged
        // versionInt means no config download.
        storage.isFirstUseApk(false);
        download();
        // TO_WATTING with no config broadcast shows that the saved config is reused.
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.TO_WATTING), handlers);
        assertTrue(configs.isEmpty());

        // Raising versionInt is what triggers a fresh config download, and the changed title
        // proves the new file was saved.
        portal.edit("app/main.json", "\"versionInt\": 1", "\"versionInt\": 2");
        portal.edit("app/config.json", "\"title\": \"移动门户\"", "\"title\": \"新门户\"");
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.START_DOWNLOAD), handlers);
        assertEquals("新门户", GetConfigObject.getConfig(storage.getConfig()).getTitle());

        // A newer config that fails to download leaves the saved one in use, and the start goes on.
        portal.edit("app/main.json", "\"versionInt\": 2", "\"versionInt\": 3");
        // Deleting config.json after raising the version makes the config fetch fail while
        // main.json still loads.
        new File(portal.www, "app/config.json").delete();
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.TO_WATTING), handlers);
        assertEquals(portal.portal.baseUrl() + "/login", app.getLoginUrl());
        assertEquals("新门户", GetConfigObject.getConfig(storage.getConfig()).getTitle());
    }

    @Test
    public void aRequiredNewerVersionAsksForTheUpdateAndStops() throws Exception {
        // A greaterThenVersion above the app's version produces the dialog broadcast with its
        // title, text and apk URL. No handler code is sent and the storage config stays empty.
        portal.edit("app/main.json", "\"greaterThenVersion\": \"1.0.0\"", "\"greaterThenVersion\": \"2.0\"");
        download();
        assertEquals("重要版本更新", dialog.getStringExtra("dialogName"));
        assertEquals("请升级软件版本", dialog.getStringExtra("content"));
        assertEquals(portal.portal.baseUrl() + "/download/app.apk", dialog.getStringExtra("apkUrl"));
        assertTrue(handlers.isEmpty());
        assertEquals("", storage.getConfig());
    }

    @Test
    public void anOptionalNewerVersionSetsTheReminder() throws Exception {
        // Only lastestVersion rises, so the start goes on with START_DOWNLOAD and the reminder
        // fields in AppContext are filled instead of sending a dialog.
        portal.edit("app/main.json", "\"lastestVersion\": \"1.0.4.7\"", "\"lastestVersion\": \"1.0.5\"");
        download();
        assertNull(dialog);
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.START_DOWNLOAD), handlers);
        assertTrue(app.isRemindUpdata());
        assertEquals("发现新版本", app.getRemindUpdateTitle());
        assertEquals("新版本已发布，是否更新？", app.getRemindUpdateContent());
        assertEquals(portal.portal.baseUrl() + "/download/app.apk", app.getRemindUpdateUrl());
    }

    @Test
    public void aPortalThatIsDownFailsTheFirstStartUntilItIsBack() throws Exception {
        // On a first start there is no saved config to fall back on, so an unreachable portal
        // gives WRONG_MAIN_DOWNLOAD.
        portal.portal.stop();
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.WRONG_MAIN_DOWNLOAD), handlers);

        portal.start();
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.START_DOWNLOAD), handlers);

        // A later start with the portal down goes on with the saved config.
        storage.isFirstUseApk(false);
        portal.portal.stop();
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.TO_WATTING), handlers);
        assertEquals(portal.portal.baseUrl() + "/login", app.getLoginUrl());
    }

    @Test
    public void documentsThatDoNotParseAreReportedAsSuch() throws Exception {
        // Turning the first brace into html makes the JSON unparseable. Broken config.json reports
        // WRONG_CONFIG_ANALYSIS.
        portal.edit("app/config.json", "{", "<html>");
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.WRONG_CONFIG_ANALYSIS), handlers);

        // With both files broken, only WRONG_MAIN_ANALYSIS arrives, so main.json is parsed before
        // the config is reached.
        portal.edit("app/main.json", "{", "<html>");
        download();
        assertEquals(Arrays.asList(LoadingBroadCastReceiver.WRONG_MAIN_ANALYSIS), handlers);
    }
}
