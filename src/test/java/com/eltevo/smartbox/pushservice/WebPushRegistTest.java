/*
 * Runs WebPushRegist against a local HTTP server that answers every request with status 500 and
 * records each request path. It also checks that a context whose assets lack
 * notification.properties leaves NetUtil's service address null. The first test stores a token in
 * the "notification" preferences before calling setUid, then polls for posts and waits a little
 * longer so that extra requests would also be recorded.
 */
package com.eltevo.smartbox.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.eltevo.smartbox.pushservice.util.NetUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPushRegistTest {
	@Test
	public void aRefusedDeregisterIsTriedThreeTimesAndRegistersNothing() throws Exception {
		final List<String> posts = new ArrayList<>();
		// Port 0 lets the system pick a free port on loopback, and the URLs below are built from
		// whatever port it chose.
		HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		web.createContext("/", exchange -> {
			synchronized (posts) {
				posts.add(exchange.getRequestURI().getPath());
			}
			// A length of -1 sends the 500 status with no body, so every request fails.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		web.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The token has to be in the preferences before setUid, because the expected sequence
			// below has setUid leading to deregister posts only.
			app.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putString("token", "device-1").commit();
			String base = "http://127.0.0.1:" + web.getAddress().getPort();
			new WebPushRegist(app, base + "/register", "app", "android", base + "/deregister").setUid("user-1");

			// Polls for up to 10 s until three posts arrive. The extra 500 ms then gives a fourth
			// retry or a /register post time to show up and fail the assertion.
			long end = System.currentTimeMillis() + 10000;
			while (posts.size() < 3 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			Thread.sleep(500);
			synchronized (posts) {
				// Exactly three deregister attempts and no register path at all.
				assertEquals(List.of("/deregister", "/deregister", "/deregister"), posts);
			}
		} finally {
			web.stop(0);
		}
	}

	@Test
	public void withoutTheNotificationPropertiesAssetThePushSettingsAreUnset() {
		// A context whose assets are the platform's, which hold no notification.properties.
		Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				// The platform's own assets, so the asset lookup for notification.properties finds
				// nothing.
				return Resources.getSystem().getAssets();
			}
		};
		// All URLs are null; only the effect on NetUtil's stored address is checked.
		new WebPushRegist(noAssets, null, null, null, null);
		assertNull(NetUtil.getInstance().getServiceAddress(noAssets));
	}
}
