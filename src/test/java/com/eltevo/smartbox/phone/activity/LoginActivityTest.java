/*
 * Drives the login screen end to end through the test base's helpers: toLogin yields the login
 * screen, login fills in a user and password and submits them, next takes the activity started
 * after that, and await repeats a check until it holds. Each test checks what an answer from the
 * portal or the socket server leaves behind: the screen that opens, the toast or dialog shown, the
 * user saved in the setting manager and in the web storage, and the devices registered for push on
 * the portal. Changes to the portal's files, the preferences or the socket server address are made
 * before the login that has to see them.
 */
package com.eltevo.smartbox.phone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.smartbox.phone.LockUtils;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.setting.AddressSettingActivity;
import com.eltevo.smartbox.phone.activity.setting.UserInfoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import scp.ScpServer;

/** The login screen, reached from the launcher: the portal's login form and the screens it opens. */
public class LoginActivityTest extends PhoneTestCase {
    @Test
    public void theRightUserAndPasswordSignOnToThePortalAndTheSocketServerAndOpenTheMainScreen() throws Exception {
        LoginActivity login = toLogin();
        login(login, "zhang", "123456");
        next(ShowMainActivity.class);
        assertTrue(login.isFinishing());
        // The user is kept in two places: the setting manager's history, which a later login
        // screen shows masked, and the web storage.
        assertEquals("zhang", PhoneApplication.getInstance().getSettingManager().getHistoryUid());
        assertEquals("zhang", AppContext.getInstance().getStorage().getUsername());
        // A screen that closes when nobody is signed on to the socket server shows the user's profile.
        UserInfoActivity profile = open(UserInfoActivity.class, new Intent()).get();
        assertEquals("张三", ((TextView) profile.findViewById(R.id.user_tv_detail_name)).getText().toString());
        // The profile screen stays open, and since it closes when nobody is signed on, this proves
        // the socket sign-on succeeded.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aSocketSignOnRefusedAfterThePortalLoginStaysOnTheLoginScreenWithItsMessageAndKeepsNothing() throws Exception {
        // Push is turned on and a token is stored before the login, so the login has a device it
        // could register; this is what gives meaning to the empty device list checked at the end.
        enablePush();
        LoginActivity login = toLogin();
        app.getSharedPreferences("notification", 0).edit().putString("token", "device-1").commit();
        login(login, "zhao", "123456");
        // The portal accepts zhao but the socket server refuses him. The refusal arrives after
        // login returns, so await polls until its toast is the latest one.
        await(() -> "用户已锁定".equals(ShadowToast.getTextOfLatestToast()));
        // The moment of the refusal, from which the push delay below is measured.
        long refused = System.currentTimeMillis();
        assertFalse(login.isFinishing());
        // The latest dialog, the progress shown during the login, has been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.getClient().isLogin());
        // No login is kept for the next start, and no device is registered for push (5 s after a login).
        assertEquals("", AppContext.getInstance().getStorage().getUsername());
        // A fresh start from the launcher must lead to the login screen again, because no login
        // was kept.
        launch();
        next(LoginActivity.class);
        // Sleeps until 5.5 s after the refusal, half a second past the push delay. Math.max keeps
        // the wait at zero if that moment has already passed. Example: refused at t and now t+2000
        // ms, so it sleeps 3500 ms.
        Thread.sleep(Math.max(0, refused + 5500 - System.currentTimeMillis()));
        assertTrue(portal.portal.pushDevices().isEmpty());
    }

    @Test
    public void aWrongPasswordIsToldAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = toLogin();
        login(login, "zhang", "wrong");
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_iv_clear_name).performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.etUserUid)).getText().toString());
        // With the name cleared, the button only shows the account error toast.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.login_account_error), ShadowToast.getTextOfLatestToast());
        login(login, "zhang", "");
        assertEquals(login.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
        // None of the refused or failed attempts started another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedSignOnAfterTheFailureWindowCountsAsTheFirstOfANewOneAndDoesNotLock() throws Exception {
        // The web config's window for failures: five minutes, in the milliseconds LockUtils reads.
        portal.edit("app/config.json", "\"loginFailedLockTime\": 5,", "\"loginFailedLockTime\": 300000,");
        // The login screen is opened first. The failure count is then written straight into the
        // lock_screen preferences that LockUtils reads.
        toLogin();
        // Two failures, the first six minutes ago: past the window, with few failures.
        app.getSharedPreferences("lock_screen", 0).edit().putInt("countLockTime", 2)
                .putLong("onewaitTime", System.currentTimeMillis() - 6 * 60000).commit();
        LockUtils failures = new LockUtils(app, "lock_screen");
        // lock() records one failure. The earlier failures are older than the window, so the count
        // restarts at 1 instead of becoming 3, and with a limit of 5 the toast reports 4 chances
        // left.
        failures.lock();
        assertEquals("用户名密码错误,还剩4机会", ShadowToast.getTextOfLatestToast());
        assertEquals(1, failures.getPwdErrorTime());
        assertTrue(failures.isFacilityLock());
    }

    @Test
    public void anUnreachablePortalIsToldAndTheProgressCloses() throws Exception {
        LoginActivity login = toLogin();
        // The portal is stopped only after the login screen is open, so it is the login request
        // itself that fails.
        portal.portal.stop();
        login(login, "zhang", "123456");
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLastUserIsShownMaskedAndLogsInInFull() throws Exception {
        // The history is set before the screen opens, because the screen fills the name field from
        // it.
        PhoneApplication.getInstance().getSettingManager().setHistoryUid("zhang");
        LoginActivity login = toLogin();
        // Only the first two letters are shown, followed by ***. The full name is still used when
        // logging in, as the end of this test shows.
        assertEquals("zh***", ((EditText) login.findViewById(R.id.etUserUid)).getText().toString());

        EditText password = login.findViewById(R.id.login_et_userpwd);
        // Each click toggles the password field: the first click makes it plain text, the second
        // masks it again.
        login.findViewById(R.id.login_iv_show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.login_iv_show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.ivLoginSet).performClick();
        // next only checks that the address screen was started; the login screen stays in use for
        // the login below.
        next(AddressSettingActivity.class);

        // Only the password is typed, yet the masked name field logs in as the full user zhang.
        password.setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        next(ShowMainActivity.class);
        assertEquals("zhang", AppContext.getInstance().getStorage().getUsername());
        assertEquals("zhang", PhoneApplication.getInstance().getSettingManager().getHistoryUid());
    }

    @Test
    public void aChosenSecurityLevelIsSavedAndShownOnTheLoginScreen() throws Exception {
        // The screen is started from the launcher rather than with toLogin, so that its controller
        // is kept for the lifecycle calls below.
        launch();
        ActivityController<LoginActivity> login = next(LoginActivity.class);
        TextView shown = login.get().findViewById(R.id.safelevel_tv);
        // With no level chosen yet, the low level is shown.
        assertEquals(" 低", shown.getText().toString());
        login.get().findViewById(R.id.llsafelevel).performClick();
        SetlevelActivity level = next(SetlevelActivity.class).get();
        ListView levels = level.findViewById(R.id.avtivity_lv_setlevel);
        shadowOf(levels).populateItems();
        // Row 0 is the strongest level. Picking it saves that level and ends the chooser.
        levels.getChildAt(0).performClick();
        assertTrue(level.isFinishing());
        assertEquals(SettingManager.SAFE_LEVEL_FLAG_RELATIVELYSTRONG, PhoneApplication.getInstance().getSettingManager().getLevel());
        // The shown text is refreshed only when the login screen comes back, so the lifecycle is
        // run through restart and resume before the check.
        login.pause().stop().restart().resume();
        assertEquals(" 高", shown.getText().toString());
    }

    @Test
    public void aNewVersionFromTheSocketServerIsCheckedAndDownloadedOnTheLoginScreen() throws Exception {
        login(toLogin(), "zhang", "123456");
        next(ShowMainActivity.class);
        // The socket client's error 212: a newer version is required.
        app.getServiceContext().getClientCallback().onError(100, "auth error", "212");
        // The error restarts the main screen, which then shows the update dialog.
        next(ShowMainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Confirming the update starts an activity that carries the signed-on user as USER_UID.
        assertEquals("zhang", shadowOf(app).peekNextStartedActivity().getStringExtra("USER_UID"));
        // That activity is the login screen, which downloads the package and then asks for it to
        // be installed.
        next(LoginActivity.class);
        // A one-slot array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // Signed on, the download goes to the server's own folder.
        File apk = new File(install[0].getDataString().substring("file://".length()));
        // The installed file must match the server's package byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/servers/scp/files/Main.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aSignOnRefusedAsTooOldPromptsTheUpdateAndDownloadsTheSocketServersPackage() throws Exception {
        // Writes a copy of the server's data file in which Main.apk is marked required="true", so
        // that this server demands the update at sign-on.
        File data = File.createTempFile("data", ".xml");
        data.deleteOnExit();
        Files.write(data.toPath(), new String(Files.readAllBytes(new File(ScpServer.HOME, "data.xml").toPath()), "UTF-8")
                .replace("file=\"Main.apk\" />", "file=\"Main.apk\" required=\"true\" />").getBytes("UTF-8"));
        // Starts a server of the test's own on that data. Its port is read back with port() and
        // saved as the socket server address before the login screen opens.
        ScpServer needsUpdate = ScpServer.start(data, 0, 0);
        try {
            PhoneApplication.getInstance().getSettingManager().setSmartboxServerAddress("127.0.0.1:" + needsUpdate.port());
            login(toLogin(), "zhang", "123456");
            await(() -> "主程序发现新版本，是否需要更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // Activities started along the way are taken off the queue and skipped; the wait ends
            // only on the VIEW intent that installs the package.
            await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
            File apk = new File(install[0].getDataString().substring("file://".length()));
            assertArrayEquals(Files.readAllBytes(new File("stubs/servers/scp/files/Main.apk").toPath()), Files.readAllBytes(apk.toPath()));
        } finally {
            // The server is stopped even when an assertion fails, so it does not outlive the test.
            needsUpdate.stop();
        }
    }

    @Test
    public void anUnboundDeviceAppliesForBindingAndIsShownSubmitted() throws Exception {
        LoginActivity login = toLogin();
        login(login, "wang", "123456");
        // wang's device is not yet bound, so the sign-on ends in the dialog that offers to apply
        // for binding.
        await(() -> "设备未授权，是否申请授权？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuditApplyActivity apply = next(AuditApplyActivity.class).get();
        assertEquals("用户名:wang", ((TextView) apply.findViewById(R.id.audit_apply_uname_tv)).getText().toString());
        apply.findViewById(R.id.audit_apply_btn).performClick();
        TextView status = apply.findViewById(R.id.audit_apply_bind_status_tv);
        // The status text stays empty until the server has answered the application.
        await(() -> status.getText().length() > 0);
        assertEquals("您的申请已提交，将由管理员审核后开通。", status.getText().toString());
        // After the application has been submitted, the same button closes the screen.
        apply.findViewById(R.id.audit_apply_btn).performClick();
        assertTrue(apply.isFinishing());

        // BIND_STATUS 302 is passed directly in the intent, so the rejected state is shown without
        // any request to a server.
        Intent rejected = new Intent(app, AuditApplyActivity.class).putExtra("userName", "wang").putExtra("BIND_STATUS", 302);
        apply = open(AuditApplyActivity.class, rejected).get();
        assertEquals("申请被驳回，请联系管理员。", ((TextView) apply.findViewById(R.id.audit_apply_bind_status_tv)).getText().toString());
        // The login screen beneath stays open throughout.
        assertFalse(login.isFinishing());
    }
}
