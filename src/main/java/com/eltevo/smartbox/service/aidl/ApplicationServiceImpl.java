/*
 * Implements the AIDL ApplicationService by delegation: account, profile, icon and config calls go
 * to a UserService, and theme and plugin-app calls go to a PluginService. The constructor builds
 * both from the application's ServiceContext, so the application instance must exist before this
 * object is created. onTransact maps the calling process to a PackageApp and asks PluginService
 * whether that app is enabled.
 */
package com.eltevo.smartbox.service.aidl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.eltevo.smartbox.aidl.Action;
import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.aidl.Config;
import com.eltevo.smartbox.aidl.NotificationMessageNumCallback;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.impl.PluginService;
import com.eltevo.smartbox.service.impl.UserService;

import java.util.List;

/**
 * AIDL实现
 */
public class ApplicationServiceImpl implements ApplicationService {
    /**
     * Both services are created once per instance and share one ServiceContext.
     */
    private UserService userService;
    private PluginService pluginService;

    public ApplicationServiceImpl() {
        ServiceContext serviceContext = SmartBoxApplication.getServiceApplication().getServiceContext();
        userService = new UserService(serviceContext);
        pluginService = new PluginService(serviceContext);
    }

	public void signOn(String userName, String password, String ip,
					   int port, String deviceCode, ClientCallback callback){
	}

    @Override
    public void setClientCallback(ClientCallback clientCallback) {
        userService.setClientCallback(clientCallback);
    }

    @Override
    public void signOn(String username, String password, String ip, int port, String deviceCode, int loginType) {
        userService.signOn(username, password, ip, port, deviceCode, loginType);
    }

	// 获取用户信息
	@Override
	public SelfInfo getSelfInfo() {
		return userService.getSelfInfo();
	}

    /**
     * 取消登陆
     * @return true
     */
    public boolean cancelSignOn(){
        // Cancelling is implemented as a sign-out, and the result is always true.
        userService.signOut();
        return true;
    }

	@Override
	public boolean isLogin() {
		return userService.isLogin();
	}

	@Override
	public void signOut() {
		userService.signOut();
	}

    @Override
    public boolean changePwd(String oldPwd, String newPwd) {
        return userService.changePwd(oldPwd, newPwd);
    }

    @Override
    public void changeSignatrue(String newSignature){
        userService.asyncChangeSignature(newSignature);
    }

    @Override
    public void changeUserInfo(String extPhone, String fax, String mobilePhone, String userOfficePhone, String officeRoom) {
        userService.changeUserInfo(extPhone, fax, mobilePhone, userOfficePhone, officeRoom);
    }

	@Override
	public void setThemeColor(String colorCode) {
		pluginService.setThemeColor(colorCode);
	}

	@Override
	public String getThemeColor() {
		return pluginService.getThemeColor();
	}

    public String[] getDefaultIconCodes() {

        return userService.getDefaultIconCodes();
    }

    public byte[] getIconBytes(String iconCode) {
        return userService.getIconBytes(iconCode);
    }

    public byte[] getUsingIconBytes(String iconCode) {
        return userService.getUsingIconBytes(iconCode);
    }



    // config

    @Override
    public Config[] getPersonalSysConfig() {
        return userService.getPersonalSysConfig();
    }

    @Override
    public void removePersonalSysConfig(String key) {
        userService.removePersonalSysConfig(key);
    }

    @Override
    public void setPersonalSysConfig(Config configs[]) {
        userService.setPersonalSysConfig(configs);
    }

    @Override
    public Config[] getGlobalConfig() {
        return userService.getGlobalConfig();
    }


	@Override
	public Action[] getActions() {
		List<Action> actions = pluginService.getActions();
		// AIDL returns arrays, so the list is copied into an array of exactly its size.
		return actions.toArray(new Action[actions.size()]);
	}

	@Override
	public void startApplication(String packageName) {
		pluginService.startApplication(packageName);
	}

	@Override
	public void stopApplication(String packageName) {
		pluginService.stopApplication(packageName);
	}

	@Override
	public boolean checkAppEnable(String packageName) {
		return pluginService.checkAppEnable(packageName);
	}

	@Override
	public byte[] getImage(String imageId) {

        // Image ids are resolved by UserService.getMainIcon.
        return userService.getMainIcon(imageId);
	}

	@Override
	public boolean onActivityResume(IBinder clientToken) {
        // The client token is not used; the result comes from UserService.onTrigger.
        return userService.onTrigger();
	}

	@Override
	public void stopAllApplication() {
		pluginService.stopAllApplication();
	}

	@Override
	public void startAllApplication() {
		pluginService.startAllApplication();
	}

    /**
     * Scans the running processes linearly and returns null when no process has the given pid.
     */
    private String getCurProcessName(int pid) {
        ActivityManager mActivityManager = (ActivityManager)SmartBoxApplication.getServiceApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		String processName = null;
		try {
			// The process name is used as a package name, which matches Android's default of
			// naming a process after its package.
			processName = getCurProcessName(Binder.getCallingPid());
			PackageApp packageApp = PackageHelper.getPackageAppByPackageName(processName);
			// The result of checkAppEnable is discarded and the method always returns false; any
			// exception in this lookup chain is logged and swallowed.
			pluginService.checkAppEnable(packageApp.getAppName());
		} catch (Exception e) {
			Log.e("ApplicationService", "", e);
		}
		
		return false;
	}

    @Override
    public void setNotificationMessageNumCallback(NotificationMessageNumCallback callback) {
        userService.setNotificationMessageNumCallback(callback);
    }
}
