/*
 * Keeps the app's settings from two sources: property files bundled in assets (general settings,
 * backgrounds and an intercept URL list), which the constructor loads once, and private
 * SharedPreferences files that hold values changed at runtime. Many getters prefer a stored
 * preference and fall back to an asset property or a fixed default. Backgrounds are chosen by
 * drawable name. A stored name wins, then backgroud.properties, then bg1. The name is resolved
 * with getIdentifier and decoded at a sample size fitted to the screen. Some results are cached in
 * fields, and two "changed" flags stay set after writes until the caller resets them.
 */
package com.eltevo.smartbox.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.otherUtils.MD5;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilDimen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * Asset files are read only in the constructor, so a new instance is needed to see them again,
 * while preference values are read again on every call.
 */
public class SettingManager {

	/**
	 * Used on every call for assets, resources and preferences, so it must stay usable for the
	 * life of the instance.
	 */
	private Context context;
	private static final String PROPERTY_SETTING_FILE = "setting.properties";

	private static final String PROPERTY_SETTING_FILE_BACKGROUD = "backgroud.properties";

	/**
	 * Name of the main preferences file; clearAllData wipes only this file, not the separate
	 * "login_test" file used by the test and lock-time methods.
	 */
	private static final String SHARED_DATA_SETTING = "com.eltevo.smartbox.setting";
	private static final String SHARED_DATA_SETTING_LOGIN_BG = "login.bg";
	/**
	 * The key is "lock.bg" despite the HOME name; setHomeDrawableCode, getHomeDrawable and
	 * getLockBgDrawable all read and write this one key.
	 */
	private static final String SHARED_DATA_SETTING_HOME_BG = "lock.bg";
	private static final String SHARED_DATA_SETTING_HOME_ITEM_BG = "home.item.bg";

	private static final String SHARED_DATA_SETTING_SERVER_ADDRESS = "server.address";
	private static final String SHARED_DATA_SETTING_EXP_ADDRESS = "exp.address";

	/**
	 * The history is kept as one comma-joined string, so an address that itself contains a comma
	 * comes back split into two entries.
	 */
	private static final String SHARED_DATA_SETTING_SERVER_ADDRESS_HISTORY = "server.address.history";
	private static final String SHARED_DATA_SETTING_UID = "server.uid.history";
	private static final String SHARED_DATA_SETTING_UNAME = "server.uname.history";
	private static final String SHARED_DATA_SETTING_PWD = "server.pwd.history";

	private static final String SHARED_DATA_SETTING_ACTIVITY_LAST_ONSTART_TIME = "activity.last.onStartTime";

	private static final String SHARED_DATA_SETTING_PlUGIN_SHOW_USE = "plugin.show.use";
	private static final String SHARED_DATA_SETTING_PUSH_SHOW_USE = "push.show.use";

	private static final String SHARED_DATA_SETTING_IS_APPLY = "is.apply";

	/**
	 * Used by getBackground only when neither the preferences nor backgroud.properties give a name
	 * for the requested background.
	 */
	private static final int DEFAULT_BG_RES_ID = R.drawable.bg1;

	/**
	 * Returned when no colour is stored; as an ARGB int it is also a valid colour, so a stored
	 * colour with this exact value reads the same as "unset".
	 */
	private static final int DEFAULT_HOME_ITEM_BG_COLOR = Integer.MIN_VALUE;

	private static final String PROPERTY_NAME_SERVER_ADDRESS = "server.address";
	private static final String PROPERTY_NAME_EXP_ADDRESS = "exp.address";
	private static final String PROPERTY_NAME_BG_LOGIN = "login.bg";
	private static final String PROPERTY_NAME_BG_HOME_SELECT = "home.bg";
	private static final String PROPERTY_NAME_BG_HOME = "lock.bg";

	private static final String PROPERTY_LOCK_ACTIVITY_NAME = "lock.activity.name";

	private static final String PROPERTY_LOGIN_NEED_BOX = "isLoginActiviyNeedLoginBox";

	private static final String PROPERTY_LOGIN_NEED_SAFE_LEVEL = "isLoginActiviyNeedSafeLevel";

	private static final String PROPERTY_USE_LOCAL_VIEWS = "isUseLocalViews";

	private static final String RESOURCE_DEF_TYPE_DRAWABLE = "drawable";

	/**
	 * Used as a preferences key exactly as written, trailing space included, so any other reader
	 * must use this constant rather than retype the key.
	 */
	private static final String PROPERTY_PACKAGE_VERSION = "package.version ";

	private String packageName;

	/**
	 * Stays null when the asset can't be opened. Getters without a catch would then throw
	 * NullPointerException, while the ones wrapped in try/catch return their fallback.
	 */
	private Properties settingProperties;
	private Properties backgroudProperties;

	private static final String SHARED_DATA_LOCK_PASSWORD = "lock.password";

	private static final String SHARED_DATA_LOCK_UID = "lock.uid";

	private static final String SHARED_DATA_ENTER_TIME = "enter_time";

	private static final String SHARED_DATA_NEED_LOCK = "need.lock";

	private static final String SHARED_DATA_PROPERTY_USE_LOCK = "use.lock";

	private static final String LOG_TAG = "SettingManager";

	/**
	 * Zero means "not resolved yet". getIdentifier also returns 0 for an unknown name, so such a
	 * name is looked up again on each call.
	 */
	private int loginResId;

	private int homeResId;

	/**
	 * Level values 1 to 3 for setLevel; getLevel returns 0 when nothing was stored, which matches
	 * none of them.
	 */
	public static final int SAFE_LEVEL_FLAG_WEAKEFFECT = 1;

	public static final int SAFE_LEVEL_FLAG_MIDDLE = 2;

	public static final int SAFE_LEVEL_FLAG_RELATIVELYSTRONG = 3;

	/**
	 * Same text as SHARED_DATA_PROPERTY_USE_LOCK, but isUseLock reads it from setting.properties,
	 * not from preferences.
	 */
	private static final String PROPERTY_USE_LOCK = "use.lock";

	private static final String PROPERTY_INTERUPT_URL = "intercept.properties";

	/**
	 * A missing asset file only logs a warning and leaves the matching Properties field null;
	 * construction still succeeds.
	 */
	public SettingManager(Context context) {
		this.context = context;
		settingProperties = loadSettingProperties(context);
		packageName = context.getPackageName();
		backgroudProperties = loadBackgroudProperties(context);
		interruptUrlProperties = loadInterCuptUrlProperties(context);
	}

	/**
	 * When no history is stored, the result is a one-element array holding the AppContext config
	 * URL. A stored empty string, written by setHistoryServerAddress with an empty array, comes
	 * back as {""}, because split on "" yields one empty element.
	 */
	public String[] getHistoryServerAddress() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		String servers = sp.getString(
				SHARED_DATA_SETTING_SERVER_ADDRESS_HISTORY, null);
		String[] serverArray = null;
		if (servers != null) {
			serverArray = servers.split(",");
		} else {
			serverArray = new String[] { AppContext.getInstance()
					.getConfigUrl() };
		}
		return serverArray;
	}

	/**
	 * Each item is prefixed with a comma and the first character is then dropped: {"a","b"}
	 * becomes ",a,b" and then "a,b". An empty array stores "" rather than removing the key.
	 */
	public void setHistoryServerAddress(String[] strArray) {
		StringBuilder strBuilder = new StringBuilder();
		for (String str : strArray) {
			strBuilder.append("," + str);
		}
		String value = strBuilder.length() > 0 ? strBuilder.substring(1) : "";
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putString(SHARED_DATA_SETTING_SERVER_ADDRESS_HISTORY, value);
		et.commit();
	}

	/**
	 * Returns "" when no uid was ever saved.
	 */
	public String getHistoryUid() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getString(SHARED_DATA_SETTING_UID, "");
	}

	public void setHistoryUid(String uid) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putString(SHARED_DATA_SETTING_UID, uid);
		et.commit();
	}

	public void setHistoryUserName(String uname) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putString(SHARED_DATA_SETTING_UNAME, uname);
		et.commit();
	}

	public String getHistoryUname() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getString(SHARED_DATA_SETTING_UNAME, "");
	}

	/**
	 * Returns the stored MD5 digest, not the text that was set, or "" if none was set.
	 */
	public String getLockPassword() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getString(SHARED_DATA_LOCK_PASSWORD, "");
	}

	/**
	 * Only the MD5 digest of the input is stored, so a check against getLockPassword must hash the
	 * candidate with the same helper first; commit writes synchronously.
	 */
	public void setLockPassword(String pwd) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		SmartBoxLog.i("highLock", "setLockPassword");
		et.putString(SHARED_DATA_LOCK_PASSWORD, MD5.getMD5(pwd));
		et.commit();
	}

	/**
	 * 设置当前是否退出了Lock界面
	 * 
	 * @param isExitLock
	 */
	public void setCurrentExitLock(boolean isExitLock) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putBoolean("exitLock", isExitLock);
		et.commit();
	}

	/**
	 * False until setCurrentExitLock(true) has been called.
	 */
	public boolean getCurrentExitLock() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getBoolean("exitLock", false);
	}

	public int getHomeItemBackgroundColor() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getInt(SHARED_DATA_SETTING_HOME_ITEM_BG,
				DEFAULT_HOME_ITEM_BG_COLOR);
	}

	public void setHomeItemBackgroundColor(int color) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putInt(SHARED_DATA_SETTING_HOME_ITEM_BG, color);
		et.commit();
	}

	/**
	 * A stored address overrides the server.address asset property; if neither exists the result
	 * is null.
	 */
	public String getSmartboxServerAddress() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getString(SHARED_DATA_SETTING_SERVER_ADDRESS,
				settingProperties.getProperty(PROPERTY_NAME_SERVER_ADDRESS));
	}

	/**
	 * The stored value shadows the asset default until clearAllData removes it.
	 */
	public void setSmartboxServerAddress(String address) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(SHARED_DATA_SETTING_SERVER_ADDRESS, address);
		editor.commit();
	}

	/** 获取包版本号 */
	public int getPackageVersion() {
		// Returns -1 when no version was ever saved.
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getInt(PROPERTY_PACKAGE_VERSION, -1);
	}

	 /** 保存包版本号 */
	 public void setPackageVersion(int version) {
	 SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING, Context.MODE_PRIVATE);
	 Editor editor = sp.edit();
	 editor.putInt(PROPERTY_PACKAGE_VERSION, version);
	 editor.commit();
	 }

	/**
	 * With nothing stored, the fallback is the current time, so elapsed time measured from a first
	 * call comes out near zero; the extra Date is only logged.
	 */
	public long getActivityLastOnStartTime() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Date date = new Date();
		SmartBoxLog.i("xlftest",
				"getActivityLastOnStartTime datetime:" + date.getTime());
		long l = sp.getLong(SHARED_DATA_SETTING_ACTIVITY_LAST_ONSTART_TIME,
				(new Date()).getTime());
		SmartBoxLog.i("xlftest", "time:" + l);
		return l;
	}

	public void setActivityLastOnStartTime(long time) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(SHARED_DATA_SETTING_ACTIVITY_LAST_ONSTART_TIME, time);
		editor.commit();
	}

	public boolean isOnlyShowUsePlugin() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getBoolean(SHARED_DATA_SETTING_PlUGIN_SHOW_USE, false);
	}

	/**
	 * Writes only on a real change. The non-short-circuit | makes commit run even when the flag is
	 * already true, and the flag then stays true until resetOnlyShowUsePluginChanged.
	 */
	public void setShowUsePlugin(boolean isOnly) {
		if (isOnlyShowUsePlugin() != isOnly) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
					Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(SHARED_DATA_SETTING_PlUGIN_SHOW_USE, isOnly);
			homeItemShowModeChanged = homeItemShowModeChanged | editor.commit();
		}
	}

	/**
	 * Defaults to true, unlike the plugin setting, which defaults to false.
	 */
	public boolean isOnlyShowUsePush() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
				Context.MODE_PRIVATE);
		return sp.getBoolean(SHARED_DATA_SETTING_PUSH_SHOW_USE, true);
	}

	/**
	 * Shares homeItemShowModeChanged with setShowUsePlugin, so the flag can't tell which of the
	 * two settings changed.
	 */
	public void setShowUsePush(boolean isOnly) {
		if (isOnlyShowUsePush() != isOnly) {
			SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING,
					Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(SHARED_DATA_SETTING_PUSH_SHOW_USE, isOnly);
			homeItemShowModeChanged = homeItemShowModeChanged | editor.commit();
		}
	}

	/**
	 * In test mode the "login_test" store decides, defaulting to true. Otherwise only an exact
	 * "true" for use.lock gives true, and a missing key gives false.
	 */
	public boolean isUseLock() {
		if (isTestMode()) {
			return isTestUseLock();
		} else {
			SmartBoxLog.i("xlftest", "isUseLock " + settingProperties.getProperty(PROPERTY_USE_LOCK));
			return "true".equals(settingProperties.getProperty(PROPERTY_USE_LOCK)) ? true : false;
		}
	}

	/**
	 * Returns the test store's activity name in test mode, else lock.activity.name, which is null
	 * if the key is absent.
	 */
	public String getLockActivityName() {
		if (isTestMode()) {
			return getTestLockActivity();
		} else {
			return settingProperties.getProperty(PROPERTY_LOCK_ACTIVITY_NAME);
		}
	}

	/**
	 * Caches the raw isTest text on first use. A missing key leaves the cache null, so the
	 * property is read again each call; only an exact "true" counts.
	 */
	public boolean isTestMode() {
		if (isTestMode == null) {
			isTestMode = settingProperties.getProperty("isTest");
		}
		return "true".equals(isTestMode);
	}

	/**
	 * Matching is exact and case-sensitive, so "TRUE" or " true" reads as false; the next two
	 * flags follow the same rule.
	 */
	public boolean isLoginNeedBox() {
		return "true".equals(settingProperties.getProperty(PROPERTY_LOGIN_NEED_BOX));
	}

	public boolean isLoginNeedSafeLevel() {
		return "true".equals(settingProperties.getProperty(PROPERTY_LOGIN_NEED_SAFE_LEVEL));
	}
	
	public boolean isUseLocalViews() {
		return "true".equals(settingProperties.getProperty(PROPERTY_USE_LOCAL_VIEWS));
	}

	/**
	 * "1,5,10" parses to {1,5,10}. A missing key, an empty entry or any entry with spaces such as
	 * "1, 5" makes the whole result null, because parseInt does not trim.
	 */
	public int[] getLockTimes() {
		try {
			String[] strs = settingProperties.getProperty("lockTimes").split(",");
			int[] ts = new int[strs.length];
			for (int i = 0; i < ts.length; i++) {
				ts[i] = Integer.parseInt(strs[i]);
			}
			return ts;
		} catch (Exception e) {
			return null;
		}

	}
	/**
	 * State 2 means the property has not been read yet and 1 means it has. After the first
	 * successful read the cached boolean is returned without consulting the file.
	 */
	private static final int LOG_STATUS_NOT_GET = 2;
	private static final int LOG_STATUS_HAVE_GOT = 1;
	private String PROPERTY_LOG_ISON = "smartboxlog.ison";
	private String PROPERTY_LOG_ADDRESS = "smartboxlog.address";
	private int LOG_ISON_STATE = LOG_STATUS_NOT_GET;
	private boolean status = true;
	private static final int LOGADDRESS_STATUS_NOT_GET = 2;
	private static final int LOGADDRESS_STATUS_HAVE_GOT = 1;
	private int LOG_ADDRESS_STATE = LOGADDRESS_STATUS_NOT_GET;
	private boolean logAddressStatus = true;

	/**
	 * Only "true" or "false" change the cached value; any other text keeps the default true. The
	 * state is marked read either way.
	 */
	public boolean getLogStatus() {
		switch (LOG_ISON_STATE) {
		case LOG_STATUS_NOT_GET:
			String state = settingProperties.getProperty(PROPERTY_LOG_ISON);
			SmartBoxLog.i("lcptest", "state:" + state);
			if (state.equals("true")) {
				status = true;
			} else if (state.equals("false")) {
				status = false;
			}
			LOG_ISON_STATE = LOG_STATUS_HAVE_GOT;
			break;

		default:
			break;

		}
		return status;
	}

	/**
	 * Same one-time read as getLogStatus, for smartboxlog.address, also defaulting to true.
	 */
	public boolean getLogAddressStatus() {
		switch (LOG_ADDRESS_STATE) {
		case LOGADDRESS_STATUS_NOT_GET:
			String state = settingProperties.getProperty(PROPERTY_LOG_ADDRESS);
			if (state.equals("true")) {
				logAddressStatus = true;
			} else if (state.equals("false")) {
				logAddressStatus = false;
			}
			LOG_ADDRESS_STATE = LOGADDRESS_STATUS_HAVE_GOT;
			break;
		default:
			break;
		}
		return logAddressStatus;
	}

	/**
	 * Returns null when the key is absent, and also when setting.properties failed to load, since
	 * the resulting NullPointerException is caught and logged.
	 */
	public String getSSOLogin() {
		try {
			return settingProperties.getProperty("ssoLogin");
		} catch (Exception e) {
			Log.e("setting", "", e);
			return null;
		}
	}

	public String getSSoLoginUrl() {
		try {
			return settingProperties.getProperty("ssoLoginUrl");
		} catch (Exception e) {
			Log.e("setting", "", e);
			return null;
		}
	}

	/**
	 * Returns null when the key is absent, when its text is not a valid JSON object, or when the
	 * properties failed to load; errors are logged.
	 */
	public JSONObject getSSoLoginKey() {
		JSONObject json = null;
		try {
			String s = settingProperties.getProperty("ssoLoginKey");
			if (s != null) {
				json = new JSONObject(s);
			}
		} catch (Exception e) {
			Log.e("setting", "", e);
		}
		return json;
	}

	/**
	 * Null when the key is absent; otherwise the comma-split values as written, without trimming.
	 */
	public String[] getSSoLoginExtraParameter() {
		String[] param = null;
		try {
			String s = settingProperties.getProperty("ssoLogin.extra.parameter");
			if (s != null) {
				param = s.split(",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * True only for an exact "true"; a missing key or missing file gives false.
	 */
	public boolean getUseNewFile() {
		try {
			String useFile = settingProperties.getProperty("useNewFile");
			return (useFile != null) ? useFile.equals("true") : false;
		} catch (Exception e) {
			return false;
		}
	}

	public String getIsNeedLoginAddress() {
		try {
			return settingProperties.getProperty("login.address");
		} catch (Exception e) {
			Log.e("setting", "", e);
			return null;
		}
	}

	/**
	 * A missing key makes equals run on null. The NullPointerException is caught and logged, so
	 * the result is false.
	 */
	public boolean getNeedLoading() {
		boolean v = false;
		try {
			v = settingProperties.getProperty("need.loading").equals("true");
		} catch (Exception e) {
			SmartBoxLog.i("setting", "getNeedLoading: " + e);
		}
		return v;
	}

	/**
	 * Zero means the loading.bg name has not been resolved to a drawable id yet.
	 */
	private int loadingResId = 0;

	/**
	 * The name is resolved only while the cached id is 0. Once it resolves to a drawable, later
	 * calls reuse that id without reading the property again.
	 */
	public Drawable getLoadingDrawable() {
		if (loadingResId == 0) {
			String lockBgCodeValue = settingProperties.getProperty("loading.bg");
			if (lockBgCodeValue != null && !lockBgCodeValue.equals("")) {
				loadingResId = context.getResources().getIdentifier(lockBgCodeValue, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
			}
		}
		return getSrceenDrawable(loadingResId);
	}

	/**
	 * Returns -1 when the key is missing, empty or not an integer; a bad number is logged as a
	 * warning.
	 */
	public int getMainItemRows() {
		int rows = -1;
		String rowsValue = settingProperties.getProperty("main.item.rows");
		if (rowsValue != null && !rowsValue.equals("")) {
			try {
				rows = Integer.parseInt(rowsValue);
			} catch (Exception e) {
				Log.w("setting", "", e);
			}
		}
		return rows;
	}

	/**
	 * True only for an exact "true"; absent means false.
	 */
	public boolean getRestIsUseVerifyPwd() {
		String result = settingProperties.getProperty("restIsUseVerifyPwd");
		return (result == null) ? false : result.equals("true");
	}
	
	public boolean getIsUseUidShelter(){
		String result = settingProperties.getProperty("isUseUidShelter");
		return (result == null) ? false : result.equals("true");
	}

	/**
	 * "login_test" is a separate preferences file that clearAllData does not touch. This flag,
	 * like isUseDefaultPwd, isForceLock and UseSecondLogin, defaults to true when never set.
	 */
	public boolean isTestUseLock() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getBoolean("isUseLock", true);
	}

	public void setIsTestUselock(boolean isUseLock) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isUseLock", isUseLock);
		editor.commit();
	}

	/**
	 * Defaults to "NineLockActivity" when no test activity was stored.
	 */
	public String getTestLockActivity() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getString("lockActivity",
				"NineLockActivity");
	}

	public void setTestLockActivity(String strActivity) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("lockActivity", strActivity);
		editor.commit();
	}

	public boolean isTestUseDefaultPwd() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getBoolean("isUseDefaultPwd", true);
	}

	public void setIsTestUseDefaultPwd(boolean isTestUseDefaultPwd) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isUseDefaultPwd", isTestUseDefaultPwd);
		editor.commit();
	}

	public boolean isTestForceLock() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getBoolean("isForceLock", true);
	}

	public void setIsTestForceLock(boolean isTestForceLock) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isForceLock", isTestForceLock);
		editor.commit();
	}

	public boolean isTestUseSecondLogin() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getBoolean("UseSecondLogin", true);
	}

	public void setIsTestUseSecondLogin(boolean isUseSecondLogin) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("UseSecondLogin", isUseSecondLogin);
		editor.commit();
	}

	/**
	 * Raw isTest text cached by isTestMode; null until first read, or while the key is absent.
	 */
	private String isTestMode;

	/**
	 * Set by setShowUsePlugin and setShowUsePush after a successful commit; cleared only by
	 * resetOnlyShowUsePluginChanged.
	 */
	private boolean homeItemShowModeChanged = false;

	/**
	 * Set by setHomeDrawableCode after a successful commit; cleared only by
	 * resetHomeDrawableCodeChanged.
	 */
	private boolean homeBGChanged = false;

	public boolean isOnlyShowUsePluginChanged() {
		return homeItemShowModeChanged;
	}

	public void resetOnlyShowUsePluginChanged() {
		homeItemShowModeChanged = false;
	}

	public void setLevel(int level) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("safe_levelFlag", level);
		editor.commit();
	}

	public int getLevel() {
		return context.getSharedPreferences("login_test", Context.MODE_PRIVATE).getInt("safe_levelFlag", 0);
	}

	public void setCurrentLockTime(int time) {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("currentLockTime", time);
		editor.commit();
	}

	/**
	 * Falls back to the first configured lock time, converted to milliseconds, when no time was
	 * stored.
	 */
	public int getCurrentLockTime() {
		SharedPreferences sp = context.getSharedPreferences("login_test", Context.MODE_PRIVATE);
		return sp.getInt("currentLockTime", getDeafaultLockTime());
	}

	/**
	 * Multiplies the first lockTimes entry by 60000, e.g. "5,10" gives 300000. The long product is
	 * capped before the cast, so 40000 gives Integer.MAX_VALUE instead of wrapping. A missing or
	 * unparsable list gives 60000.
	 */
	private int getDeafaultLockTime() {
		int[] lockTimes = getLockTimes();
		if (lockTimes == null) {
			return 60000;
		}
		return (int) Math.min(Integer.MAX_VALUE, lockTimes[0] * 60000L);
	}

	/**
	 * The code must not be null, because equals is called on it. On a change, homeResId is updated
	 * at once so getHomeDrawable shows the new image. A name that is not a drawable sets it to 0,
	 * and it is then resolved again through getBackground.
	 */
	public void setHomeDrawableCode(String code) {
		String homeCode = context.getSharedPreferences(SHARED_DATA_SETTING, Context.MODE_PRIVATE).getString(
				SHARED_DATA_SETTING_HOME_BG, null);
		if (!code.equals(homeCode)) {
			Editor editor = context.getSharedPreferences(SHARED_DATA_SETTING, Context.MODE_PRIVATE).edit();
			editor.putString(SHARED_DATA_SETTING_HOME_BG, code);
			homeBGChanged = homeBGChanged | editor.commit();
			homeResId = context.getResources().getIdentifier(code, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
		}
	}

	/**
	 * Removes only the main preferences file. Cached fields such as homeResId, loginResId and the
	 * changed flags keep their current values.
	 */
	public void clearAllData() {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING, Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.clear();
		et.commit();
	}

	public boolean isHomeDrawableCodeChanged() {
		return homeBGChanged;
	}

	public void resetHomeDrawableCodeChanged() {
		homeBGChanged = false;
	}

	/**
	 * Keeps only names that resolve to a drawable, in file order, with duplicates dropped by the
	 * LinkedHashSet. For example "bg1,x,bg1,bg2" gives {"bg1","bg2"} if x is not a drawable.
	 * Returns an empty array when home.bg is absent or empty.
	 */
	public String[] getHomeSelectCodes() {
		Set<String> homeCodes = new LinkedHashSet<String>();
		String propValue = settingProperties.getProperty(PROPERTY_NAME_BG_HOME_SELECT);
		if (propValue != null && !propValue.equals("")) {
			String[] propValues = propValue.split(",");
			int resId;
			for (String code : propValues) {
				resId = context.getResources().getIdentifier(code, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
				if (resId != 0) {
					homeCodes.add(code);
				}
			}
		}

		return homeCodes.toArray(new String[homeCodes.size()]);
	}

	/**
	 * Decodes at two fifths of the screen size. On a 1080x1920 screen the target is 432x768, so a
	 * 1080x1920 image gets a sample size of min(1080/432, 1920/768) = 2.
	 */
	public Drawable getThumbnailHome(String lockBg) {
		int id = context.getResources().getIdentifier(lockBg, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
		return getDrawable(id, UtilDimen.screenHeightPixels * 2 / 5, UtilDimen.screenWidthPixels * 2 / 5);
	}

	/**
	 * Resolves "login.bg" once through getBackground and then reuses the cached id.
	 */
	public Drawable getLoginDrawable() {
		if (loginResId == 0) {
			loginResId = getBackground(SHARED_DATA_SETTING_LOGIN_BG);
		}
		return getSrceenDrawable(loginResId);
	}

	/**
	 * Uses the id set by setHomeDrawableCode when there is one; otherwise it resolves "lock.bg"
	 * through getBackground and caches it.
	 */
	public Drawable getHomeDrawable() {
		if (homeResId == 0) {
			homeResId = getBackground(SHARED_DATA_SETTING_HOME_BG);
		}
		Drawable drawable = getSrceenDrawable(homeResId);
		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		return getSrceenDrawable(homeResId);
	}

	/**
	 * Resolves "lock.bg" on every call without caching, so it follows the stored name even when
	 * homeResId holds an older id.
	 */
	public Drawable getLockBgDrawable() {
		int resId = getBackground(SHARED_DATA_SETTING_HOME_BG);
		Drawable drawable = getSrceenDrawable(resId);
		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		return getSrceenDrawable(resId);
	}

	/**
	 * Targets the full screen size held in UtilDimen.
	 */
	private Drawable getSrceenDrawable(int resId) {
		return getDrawable(resId, UtilDimen.screenHeightPixels, UtilDimen.screenWidthPixels);
	}

	/**
	 * Lookup order: the preference under this key, then the same key in backgroud.properties, then
	 * bg1. A preference holding "" counts as unset. A name that is not a drawable yields 0.
	 */
	private int getBackground(String name) {
		SharedPreferences sp = context.getSharedPreferences(SHARED_DATA_SETTING, Context.MODE_PRIVATE);
		String backgroudCode = sp.getString(name, null);

		int resId = 0;
		if (backgroudCode == null || backgroudCode.equals("")) {
			String propValue = backgroudProperties.getProperty(name);
			if (propValue != null && !propValue.equals("")) {
				resId = context.getResources().getIdentifier(propValue, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
			} else {
				resId = DEFAULT_BG_RES_ID;
			}
		} else {
			resId = context.getResources().getIdentifier(backgroudCode, RESOURCE_DEF_TYPE_DRAWABLE, packageName);
		}
		return resId;
	}

	/**
	 * Decodes in two passes, first reading only the image bounds and then decoding the full bitmap
	 * at a sample size derived from those bounds; the suppression covers inPurgeable and the
	 * BitmapDrawable constructor.
	 */
	@SuppressWarnings("deprecation")
	private Drawable getDrawable(int resId, int expectHeight, int expectWidth) {
		// read only the image size first to pick a sample size
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;

		options = new Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		// Integer division and min pick the smaller ratio, so the decoded image is at least the
		// target size on both sides. For a 2160x3840 image and a 1080x1920 target, min(2, 2) = 2
		// halves each side.
		options.inSampleSize = Math.min(outWidth / expectWidth, outHeight / expectHeight);

		System.out.println("Build.VERSION.SDK_INT ===" + Build.VERSION.SDK_INT);
		// Below API level 11 the sample size is doubled, so each side shrinks by a further half.
		if (Build.VERSION.SDK_INT < 11) {
			options.inSampleSize *= 2;
		}

		// An image smaller than the target gives a ratio of 0, and 1 means decode at full size.
		if (options.inSampleSize < 1) {
			options.inSampleSize = 1;
		}
		SmartBoxLog.i("txc", "options.inSampleSize====" + options.inSampleSize);
		// The stream is closed in finally even if decoding throws; errors on close are ignored.
		InputStream in = context.getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return new BitmapDrawable(bitmap);
	}
	/**
	 * Loaded from intercept.properties; null when that asset can't be read.
	 */
	private Properties interruptUrlProperties;
	/**
	 * Splits the "url" property on commas without trimming, e.g. "a,b" gives {"a","b"}.
	 */
	public String[] getInteruptUrl() {
		return interruptUrlProperties.getProperty("url").split(",");
	}

	/**
	 * Returns null, not an empty Properties, when setting.properties can't be opened or read. The
	 * stream is closed in finally on both paths.
	 */
	private Properties loadSettingProperties(Context context) {
		InputStream is = null;
		Properties properties = null;
		try {
			is = context.getAssets().open(PROPERTY_SETTING_FILE);
			properties = new Properties();
			properties.load(is);
		} catch (IOException ex) {
			Log.w(LOG_TAG, "can't find file: " + PROPERTY_SETTING_FILE, ex);
			properties = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
				}
			}
		}
		return properties;
	}

	/**
	 * Same pattern for backgroud.properties, which getBackground reads; close failures are printed
	 * rather than ignored.
	 */
	private Properties loadBackgroudProperties(Context context) {
		InputStream is = null;
		Properties properties = null;
		try {
			is = context.getAssets().open(PROPERTY_SETTING_FILE_BACKGROUD);
			properties = new Properties();
			properties.load(is);

		} catch (IOException ex) {
			Log.w(LOG_TAG, "can't find file: " + PROPERTY_SETTING_FILE_BACKGROUD, ex);
			properties = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		}
		return properties;
	}
	
	/**
	 * Same pattern for intercept.properties, whose result fills interruptUrlProperties.
	 */
	private Properties loadInterCuptUrlProperties(Context context){
		InputStream is = null;
		Properties properties = null;
		try {
			is = context.getAssets().open(PROPERTY_INTERUPT_URL);
			properties = new Properties();
			properties.load(is);

		} catch (IOException ex) {
			Log.w(LOG_TAG, "can't find file: " + PROPERTY_INTERUPT_URL, ex);
			properties = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
				}
			}
		}
		return properties;
	}
}
