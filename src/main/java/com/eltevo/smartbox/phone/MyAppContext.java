/*
 * Application entry point that loads the IMeragerApplication classes listed in the merager.conf
 * asset and connects the service client. It then starts each listed app with this object as both
 * its Application and its IClientManager. onCreate must build the app list before initSelfManager
 * runs, because initSelfManager iterates that list. A SelfManager is created as soon as the client
 * reports a login, either at startup or later through the login listener. Crash handling is
 * initialised from the first Activity created.
 */
package com.eltevo.smartbox.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.client.app.IMeragerApplication;
import com.eltevo.saaswebview.utiletool.Crash;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.SmartBoxApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MyAppContext extends SmartBoxApplication implements IClientManager {

    private SBClient sbClient;
    private List<IMeragerApplication> applicationList;
    private SelfManager selfManager;
    private boolean crashApp = false;

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
        initSelfManager();
        regActivityCallBackForCrash();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded during the rest of startup.
        MultiDex.install(this);
    }

    private void initApp() {
        applicationList = new LinkedList<>();
        for (String className : getAppClassNames()) {
            try {
                // Each class needs a public no-argument constructor. A name that fails to load,
                // instantiate or cast is logged and skipped, so the remaining apps still start.
                IMeragerApplication app = (IMeragerApplication) Class.forName(className).newInstance();
                applicationList.add(app);
                Log.i("jerryTest", "onCreate: 0");
            } catch (Exception e) {
                Log.e("jerryTest", "initApp: " + className, e);
            }
        }

    }

    private Set<String> getAppClassNames() {
        InputStream inputStream = null;
        // A LinkedHashSet keeps the file's line order and drops duplicate lines, so a class listed
        // twice is created only once.
        Set<String> names = new LinkedHashSet<>();
        try {
            inputStream = getAssets().open("merager.conf");


            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String className;
            while ((className = bufferedReader.readLine()) != null) {
                names.add(className);
            }
        } catch (IOException e) {
            // If the asset is missing or unreadable, the names read so far are returned, possibly
            // none, and startup continues without those apps.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return names;
    }

    /**
     * 注册activity 生命周期回调，利用回调初始化CrashHandler
     */
    public void regActivityCallBackForCrash() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                // The flag makes Crash init run only for the first Activity created in the
                // process.
                if (!crashApp) {
                    Crash.getInstance().init(activity);
                    crashApp = true;
                }

            }
        });
    }

    public void initSelfManager() {

        sbClient = getSBClient();

        sbClient.connect();

        sbClient.addLoginListener(new SBClient.LoginListener() {

            @Override
            public void onLogin(boolean isLogin, String loginMessage) {
                // Covers logins that happen after startup; the check below covers a client that is
                // already logged in when the listener is added.
                if (isLogin) {
                    try {
                        selfManager = new SelfManager(sbClient);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        if (sbClient.isLogin()) {
            try {
                selfManager = new SelfManager(sbClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Each app receives this object as both Application and IClientManager, so it can call
        // getClient and getSelfManager.
        for (IMeragerApplication app : applicationList) {
            app.onCreate(this, this);
        }

    }

    public SBClient getClient() {
        return sbClient;
    }

    public SelfManager getSelfManager() {
        // Without a login, a new no-arg SelfManager is built on every call rather than cached.
        return selfManager == null ? new SelfManager() : selfManager;
    }

}
