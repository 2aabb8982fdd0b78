/*
 * Checks the main screen that the portal's config builds after a login: the bottom tabs and the
 * ViewFlipper of web pages, the popup round trip between pages, and sign-out through the exit
 * button, through a socket auth error and through giving up on the gesture lock. toMain reaches
 * the screen through the login screen, and page digs out the ShadowWebView inside one page so that
 * its loaded URL and reload count can be read. Tests that change the portal's config do so before
 * the login, so the main screen is built from the edited config.
 */
package com.eltevo.smartbox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.lock.LockConstants;
import com.eltevo.lock.SaasLockActivity;
import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.view.SaasWebView;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.fragments.AppsWebView;
import com.eltevo.smartbox.phone.activity.fragments.TabView;
import com.eltevo.smartbox.phone.activity.fragments.TabViewGroup;

import org.junit.Test;

import java.util.Collections;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The main screen after a login: one tab and one web page per bar of the portal's config. */
public class ShowMainActivityTest extends PhoneTestCase {
    /**
     * Logs in as zhang and returns the main screen that the login started.
     */
    private ShowMainActivity toMain() throws Exception {
        LoginActivity login = toLogin();
        login(login, "zhang", "123456");
        return next(ShowMainActivity.class).get();
    }

    /**
     * Unwraps the AppsWebView at the given index down to the shadow of its inner SaasWebView; the
     * cast throws ClassCastException if that child is not an AppsWebView.
     */
    private static ShadowWebView page(ViewFlipper pages, int index) {
        return shadowOf(((AppsWebView) pages.getChildAt(index)).getPullableSaasWebview().getSaasWebView());
    }

    @Test
    public void eachBarIsATabWithItsPageAndTabsSwitchThePages() throws Exception {
        ShowMainActivity main = toMain();
        String base = portal.portal.baseUrl();
        TabViewGroup tabs = main.findViewById(R.id.activity_main_show_llbottom);
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        // One page for each of the config's two bars.
        assertEquals(2, pages.getChildCount());
        TabView home = tabs.getItem(0);
        TabView mail = tabs.getItem(1);
        assertEquals("首页", home.getText());
        assertEquals("邮件", mail.getText());
        assertEquals(base + "/images/tab_home_hover.png", home.getInfo().getBlackPicUrl());
        assertEquals(base + "/images/tab_mail.png", mail.getInfo().getWhitePicUrl());
        // The first tab starts out selected and shows the highlight colour, while the other is
        // grey.
        assertEquals(Color.parseColor("#3492E9"), ((TextView) home.findViewById(R.id.bottom_tab_text_tv)).getCurrentTextColor());
        assertEquals(Color.parseColor("#8A8A8A"), ((TextView) mail.findViewById(R.id.bottom_tab_text_tv)).getCurrentTextColor());
        assertEquals(base + "/pages/home.html", page(pages, 0).getLastLoadedUrl());
        assertEquals(base + "/pages/mail.html", page(pages, 1).getLastLoadedUrl());
        // The first page has been loaded but not reloaded when the screen opens.
        assertEquals(0, page(pages, 0).getReloadInvocations());

        // Every switch to a tab reloads that tab's page, but going back to the first tab does not:
        // the mail page's count goes to 1 and then to 2, while the home page's count stays at 0.
        mail.performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(Color.parseColor("#3492E9"), ((TextView) mail.findViewById(R.id.bottom_tab_text_tv)).getCurrentTextColor());
        assertEquals(1, page(pages, 1).getReloadInvocations());
        home.performClick();
        assertEquals(0, pages.getDisplayedChild());
        assertEquals(0, page(pages, 0).getReloadInvocations());
        mail.performClick();
        assertEquals(2, page(pages, 1).getReloadInvocations());
    }

    @Test
    public void aMonopolyPageShowsAloneWithoutTabs() throws Exception {
        // monopolyUrl is given a path starting with ~, which resolves against the portal's base
        // URL, as the loaded URL below shows.
        portal.edit("app/config.json", "\"monopolyUrl\": \"\"", "\"monopolyUrl\": \"~/pages/mail.html\"");
        ShowMainActivity main = toMain();
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        // Only the monopoly page exists, and the tab bar is hidden.
        assertEquals(1, pages.getChildCount());
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(portal.portal.baseUrl() + "/pages/mail.html", page(pages, 0).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_show_llbottom).getVisibility());
    }

    @Test
    public void aPopupsAnswerReachesTheCurrentTabsPage() throws Exception {
        ShowMainActivity main = toMain();
        ViewFlipper pages = main.findViewById(R.id.activity_main_show_vf);
        SaasWebView home = ((AppsWebView) pages.getCurrentView()).getPullableSaasWebview().getSaasWebView();
        // Calls the page's popup action the way the page's script would, with callback id cb1. The
        // main screen answers by starting the popup for a result.
        WebEngine.exec(home, "webview", "popup", "cb1", "{\"url\":\"" + portal.portal.baseUrl() + "/pages/pick.html\",\"data\":\"{}\"}");
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric does not launch the started intent, so the popup is opened by hand from it.
        WebviewInfoActivity pick = open(WebviewInfoActivity.class, opened.intent).get();
        // The popup closes itself with its data under its own callback id, cb2.
        WebEngine.exec(pick.getSaasWebView(), "webview", "closePopup", "cb2", "{\"data\":\"{\\\"room\\\":\\\"B2\\\"}\"}");
        // The popup's result is handed back to the main screen by hand. The main screen then
        // answers the home page's cb1 callback with flag 1 and the parsed data.
        shadowOf(main).receiveResult(opened.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("saasCallback(\"cb1\",{\"flag\":1,\"data\":{\"room\":\"B2\"}},true)", WebEngine.lastCallback(home));
    }

    @Test
    public void theExitButtonSignsOutToTheLoginScreenOnce() throws Exception {
        LoginActivity login = toLogin();
        login(login, "zhang", "123456");
        ActivityController<ShowMainActivity> first = next(ShowMainActivity.class);
        first.get().findViewById(R.id.activity_main_show_menu_exit).performClick();
        login = next(LoginActivity.class).get();
        // The first exit ends the main screen and clears the web login.
        assertTrue(first.get().isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        // The login screen shows the last user; only the password is typed.
        ((EditText) login.findViewById(R.id.login_et_userpwd)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        ShowMainActivity second = next(ShowMainActivity.class).get();
        second.findViewById(R.id.activity_main_show_menu_exit).performClick();
        // Drains every activity still queued after the second exit and counts the login screens
        // among them. Exactly one means that exit started the login screen only once.
        int logins = 0;
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            logins += started.getComponent().getClassName().equals(LoginActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    @Test
    public void anAuthErrorOfTheSocketClientIsShownAndGoesToLogin() throws Exception {
        toMain();
        // Error code 201 is fed straight to the client callback, as the socket client would report
        // it.
        app.getServiceContext().getClientCallback().onError(100, "auth error", "201");
        // The error restarts the main screen, which then shows the timeout dialog.
        ShowMainActivity restarted = next(ShowMainActivity.class).get();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("登录超时，请重新登录！", dialog.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        // The restarted main screen stays open while the login screen is started.
        assertFalse(restarted.isFinishing());
    }

    @Test
    public void aGestureLockAsksAgainWhenTheMainScreenReturnsAfterTheScreenTimeout() throws Exception {
        // A screen timeout of 1 s means the test only needs to wait a little past it.
        portal.edit("app/config.json", "\"screenTimeout\": 300000", "\"screenTimeout\": 1000");
        LoginActivity login = toLogin();
        login(login, "zhang", "123456");
        ActivityController<ShowMainActivity> main = next(ShowMainActivity.class);
        // As the lock screen leaves it once a gesture is set.
        SaasLockManager lock = SaasLockManager.getInstance();
        lock.saveUseGestureLock(true);
        lock.saveLeaveTime(System.currentTimeMillis());
        lock.saveQuitNormal(true);

        // Coming back within the timeout starts nothing.
        main.pause().stop().restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        // 1100 ms passes the 1000 ms timeout, counted from the saved leave time.
        Thread.sleep(1100);
        main.pause().stop().restart().start().resume();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SaasLockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LockConstants.GESTURE_LOCK, started.getIntExtra("whichLock", 0));
        assertEquals(LockConstants.COME_FROM_OTHER, started.getIntExtra("fromWhere", 0));
        // Asking for the lock clears the normal-quit flag.
        assertFalse(lock.getQuitNormal());
    }

    @Test
    public void givingUpOnTheLockSignsOutToTheLoginScreen() throws Exception {
        LoginActivity login = toLogin();
        login(login, "zhang", "123456");
        ActivityController<ShowMainActivity> main = next(ShowMainActivity.class);
        // The test waits for the socket sign-on first, so that the sign-out at the end can be
        // observed.
        await(() -> app.getClient().isLogin());
        // A gesture lock last passed long before the screen timeout.
        SaasLockManager.getInstance().saveUseGestureLock(true);
        // A leave time of 0 is far past any timeout, so the next resume asks for the lock.
        SaasLockManager.getInstance().saveLeaveTime(0);

        main.pause().stop().restart().start().resume();
        SaasLockActivity lock = next(SaasLockActivity.class).get();
        // The password-login link gives up on the gesture.
        lock.findViewById(R.id.saas_lock_main_psdLogin_tv).performClick();
        next(LoginActivity.class);
        // The phone's login screen alone: the launcher's loading screen ended when it opened the first.
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started);
        assertTrue(main.get().isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        assertFalse(SaasLockManager.getInstance().getUseGestureLock());
        // The socket sign-out arrives asynchronously, so the test polls for it.
        await(() -> !app.getClient().isLogin());
    }
}
