package com.eltevo.smartbox.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.service.aidl.ServiceManagerImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import scp.ScpServer;

/**
 * Runs the app's service side against the stand-in SCP server on a free loopback port: the app's
 * SmartBoxApplication with its SBClient bound to the in-process services, as the app's start does.
 * Robolectric makes a new application per test while the process-wide service manager would keep
 * the first one's, so each test starts with a fresh service manager, as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartBoxApplication.class)
public abstract class ScpServerTestCase {
	protected static ScpServer server;
	protected SmartBoxApplication app;
	protected SBClient client;
	protected final List<Integer> results = new CopyOnWriteArrayList<>();
	protected final List<String> errors = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = ScpServer.start(0, 0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void connect() throws Exception {
		Constructor<ServiceManagerImpl> constructor = ServiceManagerImpl.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Field instance = ServiceManagerImpl.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		app = (SmartBoxApplication) RuntimeEnvironment.getApplication();
		instance.set(null, constructor.newInstance());
		client = app.getSBClient();
		client.connect();
		client.getApplicationService().setClientCallback(new ClientCallback() {
			public void onError(int code, String brief, String detailed) {
				errors.add(code + ":" + detailed);
			}

			public void onResult(int result) {
				results.add(result);
			}

			public boolean onActivityStart() {
				return true;
			}
		});
	}

	@After
	public void signOut() {
		if (client.getApplicationService().isLogin()) {
			client.getApplicationService().signOut();
		}
	}

	/** Signs on as the login screen does and waits for the outcome. */
	protected void signOn(String uid, String pwd) throws Exception {
		final int outcomes = results.size() + errors.size();
		client.getApplicationService().signOn(uid, pwd, "127.0.0.1", server.port(), "Phone/Android", 100);
		await(() -> results.size() + errors.size() > outcomes);
	}

	/** Waits up to 20 s, running the main looper meanwhile (the VPN step and broadcasts post there). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
