/*
 * Handles commands from web pages, each taking a JSON string of arguments: it records sign-in
 * details and tears down the session on logout, sets up and reports the nine-point startup lock,
 * returns stored user info, and opens URLs, moves the app back or shows toasts on the hosting
 * activity. signOn and login both save data to shared preferences, set the shared AppContext login
 * flag and then call onSignIn on every registered listener. logout clears that flag and calls
 * onSignOut. Lock results reach the page later through asyncSendLock, using the callback id,
 * context and web view supplied by the Service base.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltevo.lock.SaasLockManager;
import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.MainTabActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.component.JsExecNativeFunction;
import com.eltevo.saaswebview.component.PushChooseManager;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.NineLockIsChoose;
import com.eltevo.saaswebview.dataInfo.NineLockItem;
import com.eltevo.saaswebview.dataInfo.SettingManager;
import com.eltevo.saaswebview.dataInfo.UserInfo;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.saaswebview.utiletool.viewUtils.ToastUtil;
import com.tencent.smtt.sdk.WebStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemService extends Service {

	/**
	 * Rebuilt on every lock call; getStartuplock returns it as the response content.
	 */
	private NineLockItem info;
	public final AppContext app=AppContext.getInstance();

	/**
	 * "account" is required here. If it is missing, getString throws, so the login flag is not set
	 * and no listener is notified, but Empty is still returned.
	 */
	public ServiceResult signOn(String args) {
		try {
			JSONObject jsonObject = new JSONObject(args);
			String userName = jsonObject.getString("account");
			ContextUtils.getSharePerfenceUtils().saveUserName(userName);
			ContextUtils.getSharePerfenceUtils().saveLoginedTime();
			// isNull is true both for a missing key and for a JSON null, so previously saved user
			// data is kept in either case.
			if(!jsonObject.isNull("data")) {
				String data = jsonObject.getString("data");
				Log.i("samTest", "携带之前的数据: " + data);
				ContextUtils.getSharePerfenceUtils().saveUserData(data);
			}
			app.setLogin(true);
			for(AppContext.UfficeListener listener:app.getUfficeListeners()){
				listener.onSignIn();
			}
			Log.i("samTest", "sign on  systemservice ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.Empty();

	}

	/**
	 * Push is unregistered before the arguments are parsed, so it happens even for malformed JSON.
	 * Any exception after that skips app.signOut.
	 */
	public void signOut(String args) {
		Log.i("LoginTest", "signOut: " + args);
		try {
			PushChooseManager.getInstance().unRegPush();
			JSONObject jsonObject = new JSONObject(args);
			//是否清除文件
			if(!jsonObject.isNull("isClearData")&& jsonObject.getBoolean("isClearData")) {
				app.clearUserDir();
			}
			app.signOut();

			Log.i("teamTest", "signOut over ");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike signOn, every field is optional. The login time, the first-login flag and the
	 * listener calls still run when none of them is present.
	 */
	public ServiceResult login(String args) {
		Log.i("LoginTest", "loginIn");
		try {
			JSONObject jsonObject = new JSONObject(args);
			if(!jsonObject.isNull("keepStateData")) {
				String keepStateData = jsonObject.getString("keepStateData");
				Log.i("LoginTest", "loginkeep的数据已保存");
				ContextUtils.getSharePerfenceUtils().saveKeepLoginData(keepStateData);
			}
			if(!jsonObject.isNull("account")) {
				String userName = jsonObject.getString("account");
				ContextUtils.getSharePerfenceUtils().saveUserName(userName);
			}
			if(!jsonObject.isNull("data")) {
				String data = jsonObject.getString("data");
				ContextUtils.getSharePerfenceUtils().saveUserData(data);
			}
			ContextUtils.getSharePerfenceUtils().saveLoginedTime();
			ContextUtils.getSharePerfenceUtils().isFirstLogin(false);
			app.setLogin(true);
			for(AppContext.UfficeListener listener:app.getUfficeListeners()){
				listener.onSignIn();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.Empty();

	}

	/**
	 * A parse failure only skips the directory clearing; the rest of the teardown runs regardless
	 * because it sits outside the try.
	 */
	public ServiceResult logout(String args) {
		Log.i("LoginTest", "logout: " + args);
		try {
			JSONObject jsonObject = new JSONObject(args);
			//是否清除文件
			if(!jsonObject.isNull("isClearData")&& jsonObject.getBoolean("isClearData")) {
				app.clearUserDir();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Listeners are notified only after all stored state, cookies, cache and web storage have
		// been cleared.
		app.setLogin(false);
		SaasLockManager.getInstance().cleanAllLockSP();
		app.getStorage().removeSpExpectConfig();
		app.getStorage().saveIsExit();
		app.removeHttpCookie();
		app.removeCookie();
		app.clearCache();
		app.getStorage().clearKeepLoginData();
		WebStorage.getInstance().deleteAllData();
		for(AppContext.UfficeListener listener:app.getUfficeListeners()){
			listener.onSignOut();
		}
		Log.i("loginTest", "logout over ");
		return super.Empty();
	}

	/**
	 * The callback id, context and web view are read when this runs. For the lock screen that is
	 * when the listener fires, not when the command arrived.
	 */
	private void asyncSendLock(NineLockIsChoose isChoose){
		AsyncServiceResult asyncServiceResult = new AsyncServiceResult();
		asyncServiceResult.setCallbackID(getCallbackId());
		asyncServiceResult.setContext(getContext());
		asyncServiceResult.setWebView(getWebView());
		asyncServiceResult.setData(isChoose);
		asyncServiceResult.execute();
	}

	/**
	 * Enabling replies only once the lock screen reports through the listener, and no reply is
	 * sent if the context is not a BaseActivity. Disabling clears the lock and replies with
	 * success. A missing "enabled" or "timeout" replies with false. End is returned at once in
	 * every case.
	 */
	public ServiceResult enabledStartupLock(String args) {
		info = new NineLockItem();
		final NineLockIsChoose isChoose = new NineLockIsChoose();
		try {
			JSONObject jsonObject = new JSONObject(args);
			info.setEnabled(jsonObject.getBoolean("enabled"));
			info.setTimeout(jsonObject.getInt("timeout"));
			if(jsonObject.getBoolean("enabled")) {
				isChoose.setSuccess(jsonObject.getBoolean("enabled"));
				Log.i("samTest", "enabledStartupLock: " + getContext());
				if(getContext()instanceof BaseActivity) {
					JsExecNativeFunction.showNineLockView((BaseActivity) getContext());
					BaseActivity baseActivity = (BaseActivity) getContext();
					// the lock screen reports back whether the pattern was set
					baseActivity.getLocks(new BaseActivity.GetLockListener() {
						@Override
						public void getLock(boolean islock) {
							Log.i("samTest", "getLock: " + islock);
							new SettingManager(SystemService.this.getContext()).setNeedLock(islock);
							isChoose.setSuccess(islock);
							asyncSendLock(isChoose);
						}
					});
				} else {
					Log.i("samTest", "two: 没有调用到锁屏界面");
				}
			} else {
				isChoose.setSuccess(!jsonObject.getBoolean("enabled"));
				SettingManager settingManager = new SettingManager(getContext());
				settingManager.cleanLock();
				settingManager.setNeedLock(false);
				isChoose.setSuccess(true);
				asyncSendLock(isChoose);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			isChoose.setSuccess(false);
			asyncSendLock(isChoose);
		}

		return super.End();
	}

	/**
	 * Only the need-lock flag is read. The timeout given to enabledStartupLock is not stored, so
	 * both branches report 300000.
	 */
	public ServiceResult getStartuplock(String args) {
		info = new NineLockItem();
		SettingManager settingManager = new SettingManager(getContext());
		if(settingManager.getNeedLock()) {
			info.setEnabled(true);
			info.setTimeout(300000);
		} else {
			info.setEnabled(false);
			info.setTimeout(300000);
			settingManager.setNeedLock(false);
		}
		return super.Content(info);
	}

	/**
	 * Returns the account and data last saved by signOn or login; values that were never saved
	 * come back as whatever the preferences helper returns.
	 */
	public ServiceResult getUser(String args) {
		Log.i("samTest", "getUser: 得到用户信息" + args);
		String username = ContextUtils.getSharePerfenceUtils().getUsername();
		UserInfo userInfo = new UserInfo();
		userInfo.setAccount(username);
		userInfo.setData(ContextUtils.getSharePerfenceUtils().getUserData());
		Log.i("samTest", "getUser: " + username + "   ");
		return super.Content(userInfo);
	}

	public void openUrl(String args) {
		Log.i("samTest", "openUrl: " + args);
		String openUrl = null;
		try {
			JSONObject jsonObject = new JSONObject(args);
			if(!jsonObject.isNull("url")) {
				openUrl = jsonObject.getString("url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// A missing or null url, or args that are not valid JSON, leave openUrl null and
			// nothing is opened.
			if(openUrl == null) {
				return;
			}
			Uri uri = Uri.parse(openUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,	uri);
			getContext().startActivity(intent);
	}

	public void quit(String args) {
		Log.i("samTest", "quit: " + args);
		// Only these two activity types are moved to the back; any other context makes this call
		// do nothing.
		if(getContext() instanceof MainTabActivity) {
			MainTabActivity mainTabActivity= (MainTabActivity) getContext();
			mainTabActivity.moveTaskToSaasBack(true);
		} else if(getContext() instanceof WebviewInfoActivity) {
			WebviewInfoActivity webviewInfoActivity = (WebviewInfoActivity) getContext();
			webviewInfoActivity.moveTaskToSaasBack(true);
		}
	}

	/**
	 * Without "text" or "displayTime" the toast is shown with null text and a time of 0. Malformed
	 * JSON shows no toast.
	 */
	public void toast(String args) {
		String text = null;
		int displayTime =0;
		try {
			JSONObject jsonObject = new JSONObject(args);
			if(!jsonObject.isNull("text")) {
				text = jsonObject.getString("text");
			}
			if(!jsonObject.isNull("displayTime")) {
				displayTime = jsonObject.getInt("displayTime");
			}
			ToastUtil toastUtil=new ToastUtil();
			toastUtil.Indefinite(getContext(),text,displayTime).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
