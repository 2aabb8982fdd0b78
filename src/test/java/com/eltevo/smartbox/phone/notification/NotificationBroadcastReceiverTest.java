/*
 * Checks that NotificationBroadcastReceiver turns a push payload naming a registered plugin module
 * into activity starts, and that it starts nothing while logged out or when the payload names no
 * module. The test registers a plugin app, sends each payload directly to the receiver and runs
 * the main looper, so the broadcast is handled before the recorded starts are read.
 */
package com.eltevo.smartbox.phone.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.activity.LoginActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;

import org.junit.Test;

/** A push payload naming a module: its plugin app opens over the main screen, while logged in. */
public class NotificationBroadcastReceiverTest extends PhoneTestCase {
    /**
     * Sends an explicit broadcast to the receiver and idles the main looper, so onReceive has run
     * by the time this returns.
     */
    private void receive(String payload) {
        app.sendBroadcast(new Intent(app, NotificationBroadcastReceiver.class).putExtra("payload", payload));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPayloadsModuleOpensOverTheMainScreenOnlyWhenLoggedIn() throws Exception {
        PackageApp mail = new PackageApp();
        mail.setAppName("mail");
        mail.setLaunchAction("com.example.mail.LAUNCH");
        PackageHelper.addPackageApp(mail);
        LoginActivity login = toLogin();
        receive("{\"module\":\"mail\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        login(login, "zhang", "123456");
        next(ShowMainActivity.class);
        // Drains the starts left over from login, so only the receiver's starts are checked below.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        receive("{\"alert\":\"no module\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        receive("{\"module\":\"mail\"}");
        // The latest start comes first: the module's launch action over the main screen.
        assertEquals("com.example.mail.LAUNCH", shadowOf(app).getNextStartedActivity().getAction());
        // The second start is the main screen, with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }
}
