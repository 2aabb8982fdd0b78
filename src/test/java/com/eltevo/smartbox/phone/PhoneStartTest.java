/*
 * Covers the app's start from its launcher on top of PhoneTestCase. Before each test,
 * PhoneTestCase recreates the app against the portal rule and the socket server. Each test edits
 * the portal's files or the stored state, calls launch() to open the launcher screen, then calls
 * next() to wait for the screen the start leads to. The covered paths are a first start, another
 * login mode, an expired stored login, a gesture lock, a forced update and a portal that is down.
 * launch() opens the screen; next() and await() run the looper and config downloads until the
 * expected screen starts.
 */
package com.eltevo.smartbox.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.lock.SaasLockActivity;
import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.storage.SaasStorage;
import com.eltevo.saaswebview.utiletool.Crash;
import com.eltevo.smartbox.phone.activity.LoginActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** The app's start from its launcher: the application and its managers, and where the loading screen goes. */
public class PhoneStartTest extends PhoneTestCase {
    @Test
    public void theApplicationBuildsThePhoneAppAndAFirstStartGoesToLogin() throws Exception {
        PhoneApplication phone = PhoneApplication.getInstance();
        assertNotNull(phone);
        // app is the application Robolectric made and startApp restarted; the static default must
        // point at it.
        assertSame(app, PhoneApplication.getDefault());
        assertSame(app.getClient(), phone.getClient());
        assertTrue(phone.getSettingManager().isLoginNeedBox());
        // The SSO login key maps the uid entry to the field name txtUserID.
        assertEquals("txtUserID", phone.getSettingManager().getSSoLoginKey().getString("uid"));
        // The client is already connected to the socket server whose address startApp saved.
        assertTrue(app.getClient().isConnect());
        Activity loading = launch();
        // The crash handler is checked after launch, which installs it as the default uncaught
        // handler.
        assertSame(Crash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        next(LoginActivity.class);
        // Once login has opened, the loading screen has finished itself.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aFirstStartWhereDecimalsTakeACommaGoesToLogin() throws Exception {
        Locale locale = Locale.getDefault();
        // With German defaults, decimals print with a comma; the finally block restores the locale
        // for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            launch();
            next(LoginActivity.class);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anotherLoginModeGoesStraightToTheMainScreen() throws Exception {
        // portal.edit rewrites text in a file the portal serves, switching the login mode from
        // manual to auto.
        portal.edit("app/config.json", "\"mode\": \"manual\"", "\"mode\": \"auto\"");
        launch();
        next(ShowMainActivity.class);
    }

    @Test
    public void aLaterStartPostsTheStoredLoginWithinTheTimeoutAndGoesToLoginPastIt() throws Exception {
        SaasStorage storage = AppContext.getInstance().getStorage();
        // A stored login: not a first start, a user, a password and a login time of now. The start
        // then skips the login screen.
        storage.isFirstUseApk(false);
        storage.saveUserName("zhang");
        storage.savesd("123456");
        storage.saveLoginedTime();
        launch();
        next(ShowMainActivity.class);

        // The portal's config keeps a login 30 minutes.
        app.getSharedPreferences(SaasStorage.SP_SAAS, 0).edit()
                .putLong("logintime", System.currentTimeMillis() - 31 * 60000L).commit();
        // The login time is set 31 minutes back (now minus 1,860,000 ms), one minute past the
        // limit. The flag is set true so that the assert after the start shows the start cleared
        // it.
        AppContext.getInstance().setLogin(true);
        launch();
        next(LoginActivity.class);
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void aConfiguredGestureLockOpensTheLockScreen() throws Exception {
        portal.edit("app/config.json", "\"mode\": \"manual\"", "\"mode\": \"auto\"");
        // Auto mode alone goes to the main screen; with the gesture lock flag on, the start opens
        // the lock screen instead.
        SaasLockManager.getInstance().saveUseGestureLock(true);
        launch();
        next(SaasLockActivity.class);
    }

    @Test
    public void aRequiredNewerVersionAsksForTheUpdateAndInstallsTheDownloadedPackage() throws Exception {
        // Requiring a version greater than 2.0 makes the running build too old, so the loading
        // screen shows the update dialog.
        portal.edit("app/main.json", "\"greaterThenVersion\": \"1.0.0\"", "\"greaterThenVersion\": \"2.0\"");
        Activity loading = launch();
        DialogFragment[] update = new DialogFragment[1];
        // The array cell lets the lambda hand back the fragment. Waiting also for its view ensures
        // the child clicked below exists.
        await(() -> (update[0] = (DialogFragment) loading.getFragmentManager().findFragmentByTag("update")) != null
                && update[0].getView() != null);
        ((ViewGroup) update[0].getView()).getChildAt(2).performClick();
        // After clicking child 2 of the dialog's root view, the download runs until an activity
        // start appears; it must be a VIEW intent.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The file at the intent's path must match the portal's download/app.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(portal.www, "download/app.apk").toPath()),
                Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    @Test
    public void aPortalThatIsDownShowsTheErrorAndRetrySucceedsOnceItIsBack() throws Exception {
        // Only the portal server stops; the rule's files stay, so start() can bring the same
        // portal back.
        portal.portal.stop();
        Activity loading = launch();
        ViewFlipper flipper = loading.findViewById(R.id.loading_viewflipper);
        // Child 1 of the flipper is the error page; the error text must not be empty.
        await(() -> flipper.getDisplayedChild() == 1);
        assertFalse(((TextView) loading.findViewById(R.id.loading_error_tv)).getText().toString().isEmpty());
        portal.start();
        loading.findViewById(R.id.loading_reload_button).performClick();
        next(LoginActivity.class);
    }
}
