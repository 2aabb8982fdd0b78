/*
 * Exercises, under Robolectric, the start-up pieces that run before any screen shows: the update
 * download, the launch-image download, the saved server configs, the login form post and the
 * connectivity broadcast. Each test gets its own portal from PortalRule, which copies the portal's
 * files, starts the server on a loopback port and initialises the app context before the test body
 * runs, so URLs built from portal.portal.baseUrl() reach a real HTTP server. Tests that wait on
 * background work block on a CountDownLatch with a timeout, so a callback that never comes fails
 * the test instead of hanging the run.
 */
package com.eltevo.saaswebview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.eltevo.saaswebview.boadcastReceiver.NetBroadcastReceiver;
import com.eltevo.saaswebview.boadcastReceiver.NetEvent;
import com.eltevo.saaswebview.component.DownLoadPicRunnable;
import com.eltevo.saaswebview.component.IDownLoadPicCallBack;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.ConfigDao;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.http.obj.SaasConfigBean;
import com.eltevo.saaswebview.http.retrofitServices.PostLoginService;
import com.eltevo.saaswebview.utiletool.downloadUtils.SaasDownLoadUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** The parts of the web start-up that run before a screen shows, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebStartPartsTest {
    /**
     * The rule's before() runs ahead of each test and after() once it ends, so every test starts
     * from a fresh copy of the portal files and a freshly initialised AppContext.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theUpdatePackageDownloadsFromThePortal() throws Exception {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; it carries the saved path back to the test thread.
        final String[] path = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        SaasDownLoadUtils utils = SaasDownLoadUtils.getInstance();
        // The download is started first and the listener set right after; only onFinish counts the
        // latch down, so the start and progress callbacks are left empty.
        utils.downLoadFiles(portal.portal.baseUrl() + "/download/app.apk", "update.apk");
        utils.setDownLoadStateListener(new SaasDownLoadUtils.OnDownloadChangeListener() {
            @Override
            public void onStart(boolean succeed) {
            }

            @Override
            public void onDownloading(int percent) {
            }

            @Override
            public void onFinish(String downFilePath) {
                // The path is stored before countDown, and CountDownLatch makes writes before
                // countDown visible to the thread returning from await.
                path[0] = downFilePath;
                done.countDown();
            }
        });
        // await returns false after twenty seconds without a finish, which fails the assertion
        // rather than blocking the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // A byte-for-byte match with the portal's own copy of app.apk shows the whole body arrived
        // and was written unchanged.
        assertArrayEquals(Files.readAllBytes(new File(portal.www, "download/app.apk").toPath()),
                Files.readAllBytes(new File(path[0]).toPath()));
    }

    @Test
    public void aDownloadThatCannotBeSavedIsToldAsFailed() throws Exception {
        // Only onStart(false) counts this down; a start that reports success leaves the latch
        // closed and the test fails on the timeout.
        final CountDownLatch failed = new CountDownLatch(1);
        SaasDownLoadUtils utils = SaasDownLoadUtils.getInstance();
        utils.setDownLoadStateListener(new SaasDownLoadUtils.OnDownloadChangeListener() {
            @Override
            public void onStart(boolean succeed) {
                if (!succeed) {
                    failed.countDown();
                }
            }

            @Override
            public void onDownloading(int percent) {
            }

            @Override
            public void onFinish(String downFilePath) {
            }
        });
        // The empty file name is the case under test: with it the download cannot be saved, and
        // the listener must hear onStart(false).
        utils.downLoadFiles(portal.portal.baseUrl() + "/download/app.apk", "");
        assertTrue(failed.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void theLaunchImageIsSavedUnderTheAppFolder() throws Exception {
        // Filled by the success callback; if the download fails it stays empty and result.get(0)
        // below throws, failing the test.
        final List<Bitmap> result = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        final DownLoadPicRunnable download = new DownLoadPicRunnable(RuntimeEnvironment.getApplication(),
                portal.portal.baseUrl() + "/images/launch.png", "launch", new IDownLoadPicCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                result.add(bitmap);
                done.countDown();
            }

            @Override
            public void onDownLoadSuccess(File file) {
            }

            @Override
            public void onDownLoadFailed() {
                // Failure also opens the latch so the polling loop ends; the missing bitmap then
                // fails the test at the width check.
                done.countDown();
            }
        });
        new Thread(download).start();
        // Polls the latch every 50 ms and idles the main looper in between, so any work the
        // download posts to the main thread can run; a plain await would hold the very thread such
        // callbacks need.
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected width is that of the portal's launch.png.
        assertEquals(360, result.get(0).getWidth());
        // The saved file sits under external storage, in a folder named after the app, with the
        // name given to the runnable plus ".png": "launch" becomes <app name>/launch.png.
        File saved = new File(Environment.getExternalStorageDirectory(), AppContext.getInstance().getAppName() + "/launch.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void savedServerConfigsReadBack() throws Exception {
        // The config is read straight from the copied files rather than over HTTP, then written
        // back out with Gson so each saved row carries a config JSON string.
        Config config = GetConfigObject.getConfig(new String(Files.readAllBytes(
                new File(portal.www, "app/config.json").toPath()), StandardCharsets.UTF_8));
        String json = new Gson().toJson(config);
        ConfigDao.insertConfig(new SaasConfigBean("http://127.0.0.1:8090/", "本机", json));
        ConfigDao.insertConfig(new SaasConfigBean("http://127.0.0.1:8091/", "备用", json));
        ConfigDao.insertConfig(new SaasConfigBean("http://127.0.0.1:8091/", "备用2", json));
        // Three inserts but two rows: the second insert for the 8091 address replaces the first
        // instead of adding a row.
        assertEquals(2, ConfigDao.queryAll().size());
        SaasConfigBean saved = ConfigDao.queryConfig("http://127.0.0.1:8091/").get(0);
        // The name read back is the one from the later insert, so the last write for an address
        // wins.
        assertEquals("备用2", saved.getName());
        // The stored JSON survives the round trip: the first bar's default URL reads back still in
        // the config's "~/" form.
        assertEquals("~/pages/home.html",
                GetConfigObject.getConfig(saved.getConfig()).getMain().getBars().get(0).getDefaultX().getUrl());
        // Deleting by address removes only that row, leaving the 8091 entry.
        ConfigDao.deleteConfig("http://127.0.0.1:8090/");
        assertEquals(1, ConfigDao.queryAll().size());
    }

    @Test
    public void theLoginFormIsPostedToThePortal() throws Exception {
        String loginUrl = portal.portal.baseUrl() + "/login";
        // The Retrofit instance comes from AppContext; the login call takes the full URL each
        // time, so the portal address need not be its base URL.
        PostLoginService service = AppContext.getInstance().initRetrofit().create(PostLoginService.class);
        Map<String, String> form = new HashMap<>();
        form.put("txtUserID", "zhang");
        form.put("txtUserPwd", "123456");
        form.put("hiddenAction", "login");
        Response<ResponseBody> right = service.login(loginUrl, form).execute();
        // The final request's URL is checked rather than the body: with the right password the
        // client followed the portal's redirect to home.html.
        assertEquals(portal.portal.baseUrl() + "/pages/home.html", right.raw().request().url().toString());
        form.put("txtUserPwd", "wrong");
        Response<ResponseBody> wrong = service.login(loginUrl, form).execute();
        // With a wrong password the last request is still the login URL, so no redirect was
        // followed.
        assertEquals(loginUrl, wrong.raw().request().url().toString());
    }

    @Test
    public void connectivityChangesReachTheListeners() {
        final List<Integer> states = new ArrayList<>();
        NetEvent listener = new NetEvent() {
            @Override
            public void onNetChange(int netMobile) {
                states.add(netMobile);
            }
        };
        // Listeners are held statically by NetBroadcastReceiver, which is why a new receiver
        // instance per broadcast still reaches this one; it is removed before the assertions so it
        // cannot hear broadcasts in later tests.
        NetBroadcastReceiver.addNetListener(listener);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // No active network is expected to reach the listener as -1.
        shadowOf(manager).setActiveNetworkInfo(null);
        new NetBroadcastReceiver().onReceive(context, change);
        // A connected Wi-Fi network is expected to reach the listener as 1.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetBroadcastReceiver().onReceive(context, change);
        NetBroadcastReceiver.removeNetListener(listener);
        assertEquals(-1, (int) states.get(0));
        assertEquals(1, (int) states.get(1));
    }
}
