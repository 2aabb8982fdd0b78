package com.eltevo.smartbox.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.configuration.DownloadConfigService;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.aidl.ServiceManager;
import com.eltevo.smartbox.phone.activity.LoadingActivity;
import com.eltevo.smartbox.phone.activity.LoginActivity;
import com.eltevo.smartbox.service.aidl.ServiceManagerImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import scp.ScpServer;

/**
 * Runs the phone app under Robolectric against the stand-ins on free loopback ports: the portal
 * (PortalRule, whose address is the saved server address) and the socket server (the saved socket
 * address). The helpers drive the screens as a device does: the main looper and its
 * clock, the services the screens start, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestCase {
    protected static ScpServer scp;
    @Rule
    public PortalRule portal = new PortalRule();
    protected MyAppContext app;
    protected final List<ActivityController<?>> screens = new ArrayList<>();
    /** The screens that the last next() saw started, in order. */
    protected final List<String> started = new ArrayList<>();

    @BeforeClass
    public static void startScp() throws Exception {
        scp = ScpServer.start(0, 0);
    }

    @AfterClass
    public static void stopScp() {
        scp.stop();
    }

    /**
     * Robolectric makes a new application per test, while the process-wide service manager keeps
     * the services of the first one. So the app starts again over a service manager that is built
     * on first use, by that start, as in a fresh process, whose plugin registry (PackageHelper) is
     * empty too.
     */
    @Before
    public void startApp() throws Exception {
        Constructor<ServiceManagerImpl> constructor = ServiceManagerImpl.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object[] manager = new Object[1];
        Field instance = ServiceManagerImpl.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, Proxy.newProxyInstance(ServiceManager.class.getClassLoader(), new Class<?>[] {ServiceManager.class},
                (proxy, method, args) -> {
                    if (manager[0] == null) {
                        manager[0] = constructor.newInstance();
                    }
                    return method.invoke(manager[0], args);
                }));
        app = (MyAppContext) RuntimeEnvironment.getApplication();
        PackageHelper.clear();
        List<ShadowApplication.Wrapper> first = shadowOf(app).getRegisteredReceivers();
        app.onCreate();
        // The receivers of the start that Robolectric made, which this start registers anew, go with it.
        Set<Class<?>> again = new HashSet<>();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            again.add(first.contains(receiver) ? null : receiver.broadcastReceiver.getClass());
        }
        for (ShadowApplication.Wrapper receiver : first) {
            if (again.contains(receiver.broadcastReceiver.getClass())) {
                app.unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        SaasLockManager.getInstance().cleanAllLockSP();
        PhoneApplication.getInstance().getSettingManager().setSmartboxServerAddress("127.0.0.1:" + scp.port());
        // The app's task, which a device lists as running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, LoadingActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Goes from the launcher to the login screen, as a first start does. */
    protected LoginActivity toLogin() throws Exception {
        launch();
        return next(LoginActivity.class).get();
    }

    /** Types a user and a password on the login screen and presses the login button. */
    protected static void login(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUserUid)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_userpwd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Ends the screens the test opened, as the end of the process does, so they hear no more. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
    }

    /** Opens a screen and keeps it for closeScreens. */
    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        controller.setup();
        closeFinished();
        return controller;
    }

    /** Destroys the screens that finished, as the system does once another shows. */
    private void closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                screens.remove(i).close();
            }
        }
    }

    /** Turns on the web config's eltevo push, in a process that has no push manager yet. */
    protected void enablePush() throws Exception {
        portal.edit("app/config.json", "\"enabled\": false,\n    \"mode\": \"eltevo\"", "\"enabled\": true,\n    \"mode\": \"eltevo\"");
        ReflectionHelpers.setStaticField(PushChooseManager.class, "pushChooseManager", null);
    }

    /** Opens the launcher activity, as the home screen does. */
    protected Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        return open(Class.forName(name).asSubclass(Activity.class), launch).get();
    }

    /** Waits for a screen of the given class to be started and opens it. */
    protected <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        final Intent[] found = new Intent[1];
        started.clear();
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    started.add(intent.getComponent().getClassName());
                    if (intent.getComponent().getClassName().equals(screen.getName())) {
                        found[0] = intent;
                    }
                }
            }
            return found[0] != null;
        });
        return open(screen, found[0]);
    }

    /**
     * Waits up to 20 s for the condition, running meanwhile the main looper (its clock moving on
     * with real time) and the config downloads the screens start, and destroying finished screens.
     */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        closeFinished();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (service.getComponent().getClassName().equals(DownloadConfigService.class.getName())) {
                    Robolectric.buildIntentService(DownloadConfigService.class, service).create().handleIntent();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            closeFinished();
        }
    }
}
