/*
 * Runs NotificationService against a PushServer on loopback, pointing it there either through a
 * push config or by writing the address into the "notification" preferences. Before each test the
 * server starts on a free port and the PushChooseManager singleton is cleared. After each test
 * every service the test built is destroyed and the server is closed. The service talks to the
 * server off the main thread and queues its requests on the main looper, so tests poll with
 * waitFor, which idles that looper between checks.
 */
package com.eltevo.smartbox.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.http.obj.Config;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.otherUtils.GetConfigObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pushserver.PushServer;

/** NotificationService against the push stand-in on loopback, pointed at it by the push settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	/**
	 * Holds every service controller the test builds, so teardown destroys each one even after a
	 * failed assertion.
	 */
	private final List<ServiceController<NotificationService>> services = new ArrayList<>();
	private PushServer server;
	private Application app;
	private SharedPreferences settings;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reports back for the addresses
		// below.
		server = PushServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// The manager keeps the preferences of the application it was first made in (another test's).
		ReflectionHelpers.setStaticField(PushChooseManager.class, "pushChooseManager", null);
		settings = app.getSharedPreferences("notification", Context.MODE_PRIVATE);
	}

	@After
	public void stop() throws Exception {
		for (ServiceController<NotificationService> service : services) {
			service.destroy();
		}
		server.close();
	}

	@Test
	public void withPushModeEltevoTheServiceRegistersWithoutTheDeviceIdThenLogsInOnTheNextStartAndPings() throws Exception {
		// From Android 10 on, apps may not read the device id.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		ContextUtils.init(app);
		Config config = GetConfigObject.getConfig("{\"push\":{\"enabled\":true,\"mode\":\"eltevo\",\"config\":\"address=127.0.0.1:" + server.getPort() + "\"}}");
		PushChooseManager.getInstance().addPushService(config);
		startService(shadowOf(app).getNextStartedService());
		waitFor(() -> server.pings() > 0, 10);
		// Registration stores the server-issued token in the preferences. The server must have
		// registered exactly that one token.
		String token = settings.getString("token", null);
		assertEquals(server.registered(), List.of(token));

		// The config loads again: the service stops and starts.
		PushChooseManager.getInstance().addPushService(config);
		// Adding the config again stops the running service and requests a new start. The old
		// controller is destroyed here, and the new service logs in with the stored token instead
		// of registering again, so the server still holds one registration.
		assertNotNull(shadowOf(app).getNextStoppedService());
		services.remove(0).destroy();
		startService(shadowOf(app).getNextStartedService());
		waitFor(() -> server.logins().contains(token), 10);
		assertEquals(1, server.registered().size());
	}

	@Test
	public void aNotificationShowsSetsTheBadgeSendsTheReceiptAndOpensWhatThePayloadNames() throws Exception {
		// Registers a receiver for the badge action, so badge updates have a matching receiver to
		// go to.
		ComponentName launcher = new ComponentName("launcher", "launcher.BadgeReceiver");
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
		settings.edit().putString("address", "127.0.0.1:" + server.getPort()).commit();
		// With the address already in the preferences, the service is started directly with no
		// intent.
		startService(null);
		waitFor(() -> server.pings() > 0, 10);
		String token = settings.getString("token", null);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);

		// Message 42 is sent to the token. Its receipt and the badge count of 3 taken from
		// taskCount show it was handled.
		assertTrue(server.send(token, 42, "oa", "{\"alert\":\"Meeting at 3\",\"taskCount\":3,\"action\":\"openurl\",\"url\":\"http://127.0.0.1/doc\"}"));
		// The badge is set last, after the notification.
		waitFor(() -> server.receipts().contains(42) && lastBadgeCount() == 3, 10);
		// Both messages are checked under notification id 1, so the second one replaces the first.
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("Meeting at 3", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("SmartBox", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotNull(shown.getSmallIcon());
		shown.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		// An openurl payload opens the app's secondary action with the URL as an extra, and that
		// action resolves to the web view screen.
		assertEquals(app.getPackageName() + ".secondaction.smartbox", opened.getAction());
		assertEquals("http://127.0.0.1/doc", opened.getStringExtra("INTENT_KEY_URL"));
		assertEquals(WebviewInfoActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

		// No action opens the app; no task count counts the notification.
		assertTrue(server.send(token, 43, "oa", "{\"alert\":\"Second\"}"));
		waitFor(() -> server.receipts().contains(43) && lastBadgeCount() == 1, 10);
		assertEquals("Second", shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		shadowOf(notifications).getNotification(1).contentIntent.send();
		opened = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getPackageName() + ".mainaction.smartbox", opened.getAction());
		assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
	}

	@Test
	public void anAddressWithoutPortAndADroppedConnectionAreRetried() throws Exception {
		// Without a port the connection fails and the service logs "no network". Once the address
		// is corrected, it retries by itself and reaches the server.
		settings.edit().putString("address", "127.0.0.1").commit();
		startService(null);
		waitFor(() -> ShadowLog.getLogsForTag("service frame").stream().anyMatch(log -> log.msg.startsWith("no network")), 10);
		settings.edit().putString("address", "127.0.0.1:" + server.getPort()).commit();
		waitFor(() -> server.pings() > 0, 40);
		String token = settings.getString("token", null);

		// After the server drops the connections, the service reconnects and logs in again with
		// its existing token.
		server.dropConnections();
		waitFor(() -> server.logins().contains(token), 40);
	}

	private void startService(Intent intent) {
		// Builds and creates the service, delivers one start command with flags 0 and start id 1,
		// and keeps the controller for teardown.
		services.add(Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1));
	}

	/**
	 * Scans the sent broadcasts from newest to oldest and returns the badge_count of the latest
	 * broadcast carrying it, or -1 if none carries it.
	 */
	private int lastBadgeCount() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i).hasExtra("badge_count")) {
				return sent.get(i).getIntExtra("badge_count", -1);
			}
		}
		return -1;
	}

	/** Runs the main looper (where the service queues its requests) until the condition holds. */
	private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		// Each pass idles the main looper, checks the condition, and then sleeps 20 ms so the
		// service's threads can progress. If the deadline passes, the test fails.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
