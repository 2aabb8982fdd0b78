/*
 * Checks that a package carrying the plugin meta-data is found at sign-on. Its app name becomes
 * enabled, its launch action can be turned into an intent, and its service is started with the
 * signed-on user's SelfInfo as an extra. Stopping and then starting the app by name stops and
 * starts that same service, and the test waits for result 101 after each call before checking.
 */
package com.eltevo.smartbox.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.service.ScpServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class PluginServiceTest extends ScpServerTestCase {
	/**
	 * The component the fake package declares; the services the app starts and stops are compared
	 * with it.
	 */
	private static final ComponentName MAIL_SERVICE = new ComponentName("com.example.mail", "com.example.mail.MailService");

	/** A plugin package as the app finds it: meta-data naming its app, service and launch actions. */
	private void installMailPlugin() {
		Bundle metaData = new Bundle();
		metaData.putString("eltevo.smartbox", "true");
		metaData.putString("AppName", "Mail");
		metaData.putString("MailService", "com.example.mail.SERVICE");
		// The key names matter: AppName gives the name checkAppEnable takes, and
		// makeIntent("MailLaunch") returns the action stored under MailLaunch.
		metaData.putString("MailLaunch", "com.example.mail.LAUNCH");
		PackageInfo info = new PackageInfo();
		info.packageName = MAIL_SERVICE.getPackageName();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.metaData = metaData;
		// Robolectric's shadow package manager installs the package and ties the SERVICE action to
		// MAIL_SERVICE, so an intent for that action resolves to this component.
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		packageManager.installPackage(info);
		packageManager.addServiceIfNotPresent(MAIL_SERVICE);
		packageManager.addIntentFilterForService(MAIL_SERVICE, new IntentFilter("com.example.mail.SERVICE"));
	}

	@Test
	public void signOnLoadsThePluginAppsAndStartStopGoToTheServer() throws Exception {
		installMailPlugin();
		signOn("zhang", "123456");
		ApplicationService applicationService = client.getApplicationService();
		assertEquals("com.example.mail.LAUNCH", client.makeIntent("MailLaunch").getAction());
		assertTrue(applicationService.checkAppEnable("Mail"));
		// No installed package names Notice, so it stays disabled.
		assertFalse(applicationService.checkAppEnable("Notice"));
		// The start made during sign-on is recorded by the shadow application, and its extra holds
		// zhang's SelfInfo.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MAIL_SERVICE, started.getComponent());
		assertEquals("zhang", ((SelfInfo) started.getParcelableExtra("eltevo.smartbox.userinfo")).getUid());

		applicationService.stopApplication("Mail");
		await(() -> results.contains(101));
		assertFalse(applicationService.checkAppEnable("Mail"));
		assertEquals(MAIL_SERVICE, shadowOf(app).getNextStoppedService().getComponent());

		// Cleared so that the 101 awaited next comes from the start and not from the earlier stop.
		results.clear();
		applicationService.startApplication("Mail");
		await(() -> results.contains(101));
		assertTrue(applicationService.checkAppEnable("Mail"));
		assertEquals(MAIL_SERVICE, shadowOf(app).getNextStartedService().getComponent());
	}
}
