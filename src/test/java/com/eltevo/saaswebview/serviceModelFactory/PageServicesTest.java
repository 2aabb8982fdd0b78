/*
 * Opens the local portal's home page in a WebviewInfoActivity and calls the page-facing services
 * through WebEngine: data, system, webview, selectView, screen, sns, driver and plugin. Each test
 * checks the saasCallback strings and the activities, toasts and toolbar state they produce. The
 * nine-point lock screen is driven with the draw and hint helpers from LockSettingActivityTest.
 * Screens started for a result are completed by passing their result code back to the page.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eltevo.smartbox.phone.activity.setting.LockSettingActivityTest.draw;
import static com.eltevo.smartbox.phone.activity.setting.LockSettingActivityTest.hint;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.activity.LoginActivity;
import com.eltevo.saaswebview.activity.SaasOldLockActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.component.SaasLockManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.plugin.PluginFactory;
import com.eltevo.saaswebview.plugin.ServiceInfo;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.saaswebview.view.SaasWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The native services a page calls for its data, the user, its screen and its plugins. */
@RunWith(RobolectricTestRunner.class)
public class PageServicesTest {
    @Rule
    public PortalRule portal = new PortalRule();
    private WebviewInfoActivity page;
    private SaasWebView web;

    @Before
    public void openAPage() {
        WebEngine.useConfig(portal);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewInfoActivity.class)
                .putExtra(WebviewInfoActivity.INTENT_KEY_URL, portal.portal.baseUrl() + "/pages/home.html");
        page = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup().get();
        web = page.getSaasWebView();
        WebEngine.load(web);
    }

    /** The page's call and what the app last answered it. */
    private String call(String service, String action, String args) throws Exception {
        WebEngine.exec(web, service, action, "cb", args);
        return WebEngine.lastCallback(web);
    }

    /**
     * Builds a success callback with flag 1 and the trailing boolean. The data is inserted raw, so
     * string data must carry its own quotes, as in answer("\"周报\"", true).
     */
    private static String answer(String data, boolean destroy) {
        return "saasCallback(\"cb\",{\"flag\":1,\"data\":" + data + "}," + destroy + ")";
    }

    @Test
    public void dataKeepsAValuePerDomainAndAMissingKeyAnswersNull() throws Exception {
        call("data", "set", "{\"domain\":\"mail\",\"key\":\"draft\",\"value\":\"周报\"}");
        assertEquals(answer("true", true), call("data", "containKey", "{\"domain\":\"mail\",\"key\":\"draft\"}"));
        assertEquals(answer("\"周报\"", true), call("data", "get", "{\"domain\":\"mail\",\"key\":\"draft\"}"));

        call("data", "remove", "{\"domain\":\"mail\",\"key\":\"draft\"}");
        // After remove, get still answers flag 1 but with no data key at all.
        assertEquals("saasCallback(\"cb\",{\"flag\":1},true)", call("data", "get", "{\"domain\":\"mail\",\"key\":\"draft\"}"));
    }

    @Test
    public void signOnKeepsTheUserAndSignOutTellsTheListeners() throws Exception {
        final List<String> heard = new ArrayList<>();
        // Registered on the AppContext singleton: signOn calls onSignIn and signOut calls
        // onSignOut, in that order.
        AppContext.getInstance().addUfficeLoginListener(new AppContext.UfficeListener() {
            @Override
            public void onSignIn() {
                heard.add("in");
            }

            @Override
            public void onSignOut() {
                heard.add("out");
            }
        });
        assertEquals(answer("{}", true), call("system", "signOn", "{\"account\":\"zhang\",\"data\":\"办公室\"}"));
        // getUser answers with the account and data exactly as signOn received them.
        assertEquals(answer("{\"account\":\"zhang\",\"data\":\"办公室\"}", true), call("system", "getUser", "{}"));

        call("system", "toast", "{\"text\":\"已保存\",\"displayTime\":1500}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        call("system", "signOut", "{}");
        assertEquals("[in, out]", heard.toString());
        assertFalse(AppContext.getInstance().isLogin());

        call("system", "openUrl", "{\"url\":\"https://example.org/notice\"}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/notice", browser.getDataString());
    }

    @Test
    public void theStartupLockIsOnOnlyOnceTheLockScreenSetIt() throws Exception {
        // Before any lock is set, the answer is enabled false with timeout 300000.
        assertEquals(answer("{\"enabled\":false,\"timeout\":300000}", true), call("system", "getStartuplock", "{}"));

        // Enabling starts SaasOldLockActivity for request code 888. The isSuccess answer only
        // arrives when that screen's result is passed back.
        call("system", "enabledStartupLock", "{\"enabled\":true,\"timeout\":60000}");
        ShadowActivity.IntentForResult lock = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SaasOldLockActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(888, lock.requestCode);
        // The nine-point lock shows its pattern view; the gesture is drawn twice.
        SaasOldLockActivity screen = Robolectric.buildActivity(SaasOldLockActivity.class, lock.intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_lock_pattern_view).getVisibility());
        draw(screen, 0, 4, 8, 5);
        draw(screen, 0, 4, 8, 5);
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(lock.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(answer("{\"isSuccess\":true}", true), WebEngine.lastCallback(web));
        // Once set, enabled is true, but the timeout still reads 300000 rather than the 60000
        // requested.
        assertEquals(answer("{\"enabled\":true,\"timeout\":300000}", true), call("system", "getStartuplock", "{}"));

        // Disabling answers isSuccess at once without opening a lock screen, and later reads
        // return the defaults again.
        assertEquals(answer("{\"isSuccess\":true}", true), call("system", "enabledStartupLock", "{\"enabled\":false,\"timeout\":0}"));
        assertEquals(answer("{\"enabled\":false,\"timeout\":300000}", true), call("system", "getStartuplock", "{}"));
    }

    @Test
    public void theNinePointLockOutOfTriesNoLongerUnlocksWithTheRightGesture() throws Exception {
        // The saved password is the digit string of cells 0, 4, 8, 5. With WHICH_LOCK 2 and
        // LOCK_MODE 89, the screen checks drawn gestures against it.
        SaasLockManager.getInstance().saveLockPassword("0485");
        Intent intent = new Intent(page, SaasOldLockActivity.class)
                .putExtra(SaasOldLockActivity.WHICH_LOCK, 2).putExtra(SaasOldLockActivity.LOCK_MODE, 89);
        SaasOldLockActivity lock = Robolectric.buildActivity(SaasOldLockActivity.class, intent).setup().get();
        // The config allows five misses with a hint, then one last try; a miss there is the last.
        for (int i = 0; i < 6; i++) {
            draw(lock, 0, 4, 8, 7);
        }
        // After six wrong gestures, the screen shows the too-many-errors toast.
        assertEquals("错误次数太多，请等待后继续", ShadowToast.getTextOfLatestToast());
        draw(lock, 0, 4, 8, 5);
        // Even the right gesture no longer finishes the screen.
        assertFalse(lock.isFinishing());
    }

    @Test
    public void theNinePointLockResetTakesTheOldGestureThenSetsTheNewOne() throws Exception {
        SaasLockManager.getInstance().saveLockPassword("0485");
        Intent intent = new Intent(page, SaasOldLockActivity.class)
                .putExtra(SaasOldLockActivity.WHICH_LOCK, 2).putExtra(SaasOldLockActivity.LOCK_MODE, 90);
        SaasOldLockActivity reset = Robolectric.buildActivity(SaasOldLockActivity.class, intent).setup().get();
        // With LOCK_MODE 90, the old gesture must come first, then the screen asks for the new
        // one.
        draw(reset, 0, 4, 8, 5);
        assertEquals("请输入新的手势密码", hint(reset));
        draw(reset, 2, 4, 6, 7);
        draw(reset, 2, 4, 6, 7);
        assertTrue(reset.isFinishing());
        // The new gesture is drawn twice to confirm it, and the store then holds the MD5 of its
        // digit string.
        assertEquals(MD5.getMD5("2467"), SaasLockManager.getInstance().getLockPassword());
    }

    @Test
    public void webviewPopupsHistoryAndLogin() throws Exception {
        String pick = portal.portal.baseUrl() + "/pages/pick.html";
        // A popup starts for a result with INTENT_MODE set to popup. INTENT_TITLE is set only when
        // the call gives a title.
        call("webview", "popup", "{\"url\":\"" + pick + "\",\"data\":\"{}\"}");
        Intent popup = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("popup", popup.getStringExtra("INTENT_MODE"));
        assertNull(popup.getStringExtra("INTENT_TITLE"));
        call("webview", "popup", "{\"url\":\"" + pick + "\",\"title\":\"选择\",\"data\":\"{}\"}");
        assertEquals("选择", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("INTENT_TITLE"));

        // setHistroyEnabled turns on the AppContext history flag, and setHistroyBackDisabled adds
        // the current page URL to the web view's disabled list.
        call("webview", "setHistroyEnabled", "{\"enabled\":true}");
        assertTrue(AppContext.getInstance().isUseWebviewHistory());
        call("webview", "setHistroyBackDisabled", "{\"disabled\":true}");
        assertTrue(web.getSaveNeedDisableUrl().contains(portal.portal.baseUrl() + "/pages/home.html"));

        // goLoginView starts LoginActivity with the app's login URL and finishes the page.
        call("webview", "goLoginView", "{}");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AppContext.getInstance().getLoginUrl(), login.getStringExtra("INTENT_KEY_URL"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void selectViewReportsItsButtonsAndItsClose() throws Exception {
        // registerEventHandler sends no callback, so call still returns null from the untouched
        // page.
        assertNull(call("selectView", "registerEventHandler", "{}"));
        // show answers the ready event with false as the trailing boolean. Each click on the left
        // label toggles between allSelected and allUnselected.
        assertEquals(answer("{\"name\":\"ready\"}", false), call("selectView", "show", "{\"totalCount\":3}"));
        TextView left = page.getNewToolBarView().getLeftTextView();
        left.performClick();
        assertEquals(answer("{\"name\":\"allSelected\"}", false), WebEngine.lastCallback(web));
        left.performClick();
        assertEquals(answer("{\"name\":\"allUnselected\"}", false), WebEngine.lastCallback(web));

        // close answers a closed event that echoes code and data. Clicking the right label also
        // closes, with code ok and empty data.
        assertEquals(answer("{\"name\":\"closed\",\"data\":{\"code\":\"cancel\",\"data\":\"[2]\"}}", false),
                call("selectView", "close", "{\"code\":\"cancel\",\"data\":\"[2]\"}"));
        page.getNewToolBarView().getRightTextView().performClick();
        assertEquals(answer("{\"name\":\"closed\",\"data\":{\"code\":\"ok\",\"data\":\"\"}}", false), WebEngine.lastCallback(web));
    }

    @Test
    public void selectAllOnTheRightLeavesTheCancelLabel() throws Exception {
        // With direction right and every item selected, the right label becomes 取消全选 and the left
        // label shows 取消.
        call("selectView", "show", "{\"totalCount\":2,\"direction\":\"right\"}");
        call("selectView", "setSelectedCount", "{\"count\":2}");
        assertEquals("取消", page.getNewToolBarView().getLeftTextView().getText().toString());
        assertEquals("取消全选", page.getNewToolBarView().getRightTextView().getText().toString());
        // The direction is kept for later calls that give none.
        call("selectView", "show", "{\"direction\":\"left\"}");
    }

    @Test
    public void screenShareDriverAndPlugins() throws Exception {
        // landscape-primary maps to SCREEN_ORIENTATION_LANDSCAPE, and with isEffectApp it is also
        // kept in AppContext.
        call("screen", "setOrientation", "{\"orientation\":\"landscape-primary\",\"isEffectApp\":true}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, AppContext.getInstance().getOrientationSet());

        // share starts a chooser that wraps ACTION_SEND, with the title as the subject and the
        // description and imgUrl joined by a newline as the text.
        call("sns", "share", "{\"title\":\"通知\",\"description\":\"明天开会\",\"imgUrl\":\"http://127.0.0.1/a.png\",\"isScreenShot\":false}");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("通知", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("明天开会\nhttp://127.0.0.1/a.png", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(answer("{\"platform\":\"android\"}", true), call("driver", "get", "{}"));

        // plugin show looks up the code registered here and calls execute with functionCode,
        // params and an Activity context. The AsyncServiceResult answers before call returns.
        PluginFactory.Register("meeting", new PluginFactory.Plugin() {
            @Override
            public void execute(android.content.Context context, String functionCode, String params, ServiceInfo info) {
                AsyncServiceResult result = new AsyncServiceResult();
                result.setCallbackID(info.getCallbackID());
                result.setWebView(info.getWebView());
                result.setData(functionCode + ":" + params + ":" + (context instanceof Activity));
                result.execute();
            }
        });
        // The expected data is the string book:{"room":"A"}:true, escaped once for the JSON answer
        // and again for Java.
        assertEquals(answer("\"book:{\\\"room\\\":\\\"A\\\"}:true\"", true),
                call("plugin", "show", "{\"code\":\"meeting\",\"functionCode\":\"book\",\"params\":\"{\\\"room\\\":\\\"A\\\"}\"}"));
    }

    @Test
    public void aSharedScreenshotIsAContentUriThatTheAppsFileProviderOpens() throws Exception {
        // A screenshot share sends a content URI under the app's fileprovider at share/share.png,
        // with read permission granted. Opening it through the resolver yields a decodable bitmap.
        call("sns", "share", "{\"title\":\"通知\",\"isScreenShot\":true}");
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + page.getPackageName() + ".fileprovider/share/share.png", stream.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream png = page.getContentResolver().openInputStream(stream)) {
            assertNotNull(BitmapFactory.decodeStream(png));
        }
    }
}
