package com.eltevo.smartbox.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevo.saaswebview.configuration.DownloadConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import portal.PortalServer;
import scp.ScpServer;

/**
 * Starts the app the way a launcher does, under Robolectric, against the stand-ins where
 * assets/setting.properties points the app: the portal on 8090 and the socket server on 6061
 * (each started here unless one already runs there). Opens the Application from the manifest, then
 * the MAIN/LAUNCHER activity, and follows the screens it opens, running the main looper and the
 * config downloads they start; on the login screen it logs in as a user of the portal's user list
 * (stubs/servers/portal/users.properties). Prints each screen and the visible texts of the last,
 * and saves a screenshot of it to target/screen.png. Not part of the test run; the README's start
 * command runs it: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private static final String USER = "zhang";
	private static final String PASSWORD = "123456";

	@Test
	public void start() throws Exception {
		PortalServer portal = null;
		ScpServer scp = null;
		try {
			portal = PortalServer.start(PortalServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			System.out.println("Port " + PortalServer.DEFAULT_PORT + " is taken; using the portal there.");
		}
		try {
			scp = ScpServer.start(ScpServer.DEFAULT_PORT, ScpServer.DEFAULT_PORT + 1);
		} catch (java.net.BindException e) {
			System.out.println("Port " + ScpServer.DEFAULT_PORT + " is taken; using the server there.");
		}
		try {
			run();
		} finally {
			if (scp != null) {
				scp.stop();
			}
			if (portal != null) {
				portal.stop();
			}
		}
	}

	private void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> launcher;
		try {
			launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			System.out.println("Launcher " + info.activityInfo.name + " is not in the build.");
			return;
		}
		// The app's task, which a device lists as running.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, launcher);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Screen: " + activity.getClass().getName());
		Intent next;
		while ((next = waitForScreen(app)) != null) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			System.out.println("Screen: " + activity.getClass().getName());
			EditText user = activity.findViewById(R.id.etUserUid);
			if (activity.getClass().getSimpleName().equals("LoginActivity") && user != null) {
				System.out.println("  logging in as " + USER);
				user.setText(USER);
				((EditText) activity.findViewById(R.id.login_et_userpwd)).setText(PASSWORD);
				activity.findViewById(R.id.btnLogin).performClick();
			}
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
	}

	/**
	 * Runs the main looper (its clock moving on with real time) and the config downloads that the
	 * screens start, until a screen of the app is started; null when none is within 10 s.
	 */
	private static Intent waitForScreen(Application app) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null
					&& intent.getComponent().getPackageName().equals(app.getPackageName())) {
				return intent;
			}
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				if (service.getComponent().getClassName().equals(DownloadConfigService.class.getName())) {
					Robolectric.buildIntentService(DownloadConfigService.class, service).create().handleIntent();
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		return null;
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
