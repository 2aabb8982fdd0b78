/*
 * IMeragerApplication that sets up the phone module. onCreate stores itself and the host
 * Application in static fields and builds the resource, top-message, setting and client managers
 * around the host's SBClient. It also initialises the shared AppContext. The getters simply return
 * those objects, so they are null until onCreate has run. exit() signs out, returns the UI to the
 * login screen and unregisters push.
 */
package com.eltevo.smartbox.phone;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.client.app.IMeragerApplication;
import com.eltevo.smartbox.phone.activity.LoginActivity;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;
import com.eltevo.smartbox.service.SBClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PhoneApplication implements IMeragerApplication {

    public static final int LOGIN_TYPE_NINE = 101;
    public static final int LOGIN_TYPE_PWD = 100;
    public static final int PLUGIN_APPLICATION_SHOW_ALL = 2;
    public static final int PLUGIN_APPLICATION_SHOW_INSTALL = 1;

    public static final String TAG = PhoneApplication.class.getSimpleName();
    private static final String PROPERTY_SETTING_FILE = "setting.properties";

    private static PhoneApplication instance;
    private static Application _default;
    private ClientManager clientManager;
    private SettingManager settingManager;
    private SelfManager selfManager;
    private IClientManager im;
    private Properties settingProperties;

    @Override
    public void onCreate(Application app, IClientManager im) {
        // The static instance and _default back getInstance and getDefault for code that has no
        // reference; they are overwritten if onCreate runs again.
        instance = this;
        _default = app;
        // sbClient must be set before ResourceManager and ClientManager are built, because both
        // receive it.
        sbClient = im.getClient();
        this.im = im;
        resourceManager = new ResourceManager(sbClient, app);
        topMessageManager = new TopMessageManager(app);
        settingManager = new SettingManager(app);
        clientManager = new ClientManager(sbClient);
        settingProperties = loadSettingProperties(app);

        AppContext appContext = AppContext.getInstance();
        appContext.solveFileUrlProblemByN();
        ContextUtils.init(app);
        appContext.init(app);
        // The flag is read from SettingManager, so settingManager must already be created above
        // this line.
        appContext.setUseNewFile(settingManager.getUseNewFile());
        appContext.setNeedSaasLoginActivity(false);  // 屏蔽登录界面跳登录界面框架
    }

    private ResourceManager resourceManager;
    private SBClient sbClient;

    public SBClient getClient() {
        return sbClient;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public SelfManager getSelfManager() {
        // Asks the host on each call, so callers see a manager created after a later login rather
        // than a stale copy.
        return im.getSelfManager();
    }

    private TopMessageManager topMessageManager;

    public static PhoneApplication getInstance() {
        return instance;
    }

    public SettingManager getSettingManager() {
        return settingManager;
    }

    public ClientManager getClientManager() {
        return clientManager;
    }

    public TopMessageManager getTopMessageManager() {
        return topMessageManager;
    }

    public static Application getDefault() {
        return _default;
    }


    public void exit() {
        try {
            // A sign-out failure is only printed; the UI still returns to the login screen.
            getClient().getApplicationService().signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs a current ShowMainActivity. Its listener is removed and its first-load state reset
        // before LoginActivity starts and the activity finishes.
        ShowMainActivity showMainActivity = ShowMainActivity
                .getCurrent();
        showMainActivity.removeSbClientListener();
        showMainActivity.setFirstLoadData();
        Intent intent = new Intent(showMainActivity, LoginActivity.class);
        showMainActivity.startActivity(intent);
        showMainActivity.finish();
        //移除消息推送的服务器配置信息
        PushChooseManager.getInstance().unRegPush();
    }

    /**
     * Returns null and logs a warning when setting.properties is missing or unreadable in assets.
     */
    private Properties loadSettingProperties(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(PROPERTY_SETTING_FILE);
            Properties prop = new Properties();
            prop.load(is);
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return prop;
        } catch (IOException e) {
            Log.w("lcptest", "can't find file: " + PROPERTY_SETTING_FILE, e);
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }
    }

}
