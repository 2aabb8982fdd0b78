/*
 * Reads key=value settings from the asset vpn.conf once, when the class loads, and runs VPN login
 * and logout through the SangforAuth singleton according to the configured Auth mode: none skips
 * the VPN, conf takes credentials from the file, and user takes them from the caller or from
 * shared preferences. Login calls made off the main thread are posted to a main-looper Handler
 * that reruns loginVpn there. On the main thread a static status flag admits one operation at a
 * time and holds the caller's callback until that operation finishes. checkInit starts
 * asynchronous SDK initialisation; vpnInitDelegate receives the init, auth and logout codes,
 * continues into internalLoginVPN after init succeeds, and reports to the stored callback before
 * clearing the status. Methods return VPN_STATUS_SUCCESS or VPN_STATUS_FAIL when the outcome is
 * known at once, and VPN_STATUS_CALLBACK when it will arrive through the callback.
 */
package com.eltevo.smartbox.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sangfor.ssl.IVpnDelegate;
import com.sangfor.ssl.SangforAuth;
import com.sangfor.ssl.common.VpnCommon;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class VPNManager {
	/**
	 * Set only by the init-success code in vpnInitDelegate; once it is true, checkInit skips SDK
	 * initialisation on later logins.
	 */
	private static boolean isInit = false;
	/**
	 * Set by the auth-success code and cleared by the logout code; while it is true,
	 * internalLoginVPN returns success without starting a new login.
	 */
	private static boolean isLoginSuccess = false;
	/**
	 * Credentials of the attempt in progress: loginVpn sets them, conf mode overwrites them from
	 * the file, and user mode persists them when auth succeeds.
	 */
	private static String lastUid;
	private static String lastPwd;
	
	private static final String SHARED_PREFERENCE_VPN_KEY = "vpn.info";
	private static final String SHARED_VPN_UID_KEY = "vpn.info.uid";
	private static final String SHARED_VPN_PWD_KEY = "vpn.info.pwd";
	private static final int HANDLER_MSG_WHAT_LOGIN = 0x01;
	private static final int HANDLER_MSG_WHAT_LOGOUT = 0x02;
	private static final int STATUS_STOP = 1;
	private static final int STATUS_START = 2;
	/**
	 * Stays STATUS_START from the start of an operation until its result is reported, so a second
	 * main-thread call in that window gets VPN_STATUS_FAIL.
	 */
	private static int currentStatus = STATUS_STOP;
	
	/**
	 * Callback and params of the pending operation, kept so the asynchronous delegate codes can
	 * report back to the caller who started it.
	 */
	private static VpnCallback currentCallback;
	private static Object[] currentParams;
	/**
	 * Filled by initConf; the code reads the keys Auth, Uid, Pwd, IPAddress and port.
	 */
	private static Map<String, String> pairMap = new HashMap<String,String>();

	public static final int VPN_STATUS_SUCCESS = 1;
	public static final int VPN_STATUS_FAIL = 2;
	public static final int VPN_STATUS_CALLBACK = 3;

	private static final String LogTag = "VPNManager";

	
	/**
	 * Unlike isLoginSuccess(), this counts none mode as logged in, because that mode never
	 * performs a VPN login.
	 */
	public static boolean IsLoginSuccess() {
		if (pairMap.get("Auth").equalsIgnoreCase("none")) {
			return true;
		}
		
		return isLoginSuccess;
	}
	
	public interface VpnCallback {
		void onLogin(boolean canceled, int status, String msg, Object[] params);
		void onLogout(boolean canceled, int status, String msg, Object[] params);
	}
	
	/**
	 * Stopping clears only the callback; the stale currentParams are never delivered, because both
	 * report methods do nothing while the callback is null.
	 */
	private static void setCurrentStatus(int status, VpnCallback callback, Object[] params) {
		currentStatus = status;
		if (currentStatus == STATUS_START) {
			currentCallback = callback;
			currentParams = params;
		} else {
			currentCallback = null;
		}
		
	}
	
	private static void onVpnLoginCallback(boolean canceled, int status, String msg) {
		if (currentCallback != null) {
			currentCallback.onLogin(canceled, status, msg, currentParams);
		}
	}
	
	private static void onVpnLogoutCallback(boolean canceled, int status, String msg) {
		if (currentCallback != null) {
			currentCallback.onLogout(canceled, status, msg, currentParams);
		}
	}
	
	/**
	 * Unpacks the array in the order loginVpn built it (uid, pwd, callback, params) and reruns
	 * loginVpn on the main thread. An immediate result is passed to the callback here, since the
	 * original caller has already been told VPN_STATUS_CALLBACK.
	 */
	private static void onLoginHandle(Message msg) {
		Object[] objs = (Object[])msg.obj;
		String uid = (String) objs[0];
		String pwd = (String) objs[1];
		VpnCallback callback = (VpnCallback) objs[2];
		Object[] params = (Object[]) objs[3];
		int status = loginVpn(uid, pwd, callback, params);
		if (status != VPN_STATUS_CALLBACK) {
			callback.onLogin(true, status, null, params);
		}		
	}
	
	private static void onLogoutHandle(Message msg) {
		
	}
	
	/**
	 * Bound to the main looper, so queued login messages run on the thread where loginVpn takes
	 * its direct path.
	 */
	private static Handler handler = new Handler(SmartBoxApplication.getServiceApplication().getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MSG_WHAT_LOGIN:
				onLoginHandle(msg);
				break;
			case HANDLER_MSG_WHAT_LOGOUT:
				onLogoutHandle(msg);
				break;
			}
		}

	};
	
	private static IVpnDelegate vpnInitDelegate = new IVpnDelegate() {

		@Override
		public void vpnCallback(int code, int subCode) {

			switch (code) {
			case 1:
				Log.i(LogTag, "RESULT_VPN_INIT_SUCCESS");

				isInit = true;

				// internalLoginVPN now sees isInit true; only a FAIL is reported here, while a
				// CALLBACK result leaves the operation pending until auth code 2 or -1 arrives.
				if (internalLoginVPN() == VPN_STATUS_FAIL) {
					onVpnLoginCallback(true, VPN_STATUS_FAIL , null);
					setCurrentStatus(STATUS_STOP, null, null);
				}
				break;
			case -2:
				Log.i(LogTag, "RESULT_VPN_INIT_FAIL");

				onVpnLoginCallback(true, VPN_STATUS_FAIL, null);
				setCurrentStatus(STATUS_STOP, null, null);
				break;
			case -1:
				Log.i(LogTag, "RESULT_VPN_AUTH_FAIL");

				onVpnLoginCallback(true, VPN_STATUS_FAIL, SangforAuth.getInstance().vpnGeterr());
				setCurrentStatus(STATUS_STOP, null, null);
				break;
			case 2:
				Log.i(LogTag, "RESULT_VPN_AUTH_SUCCESS");

				isLoginSuccess = true;
				//记住用户名、密码
				String authString = pairMap.get("Auth");
				// Only user mode persists credentials; conf mode reads them from the file on every
				// login.
				if (authString.equalsIgnoreCase("user")) {
					SharedPreferences sharedPreferences = SmartBoxApplication.getServiceApplication().getSharedPreferences(SHARED_PREFERENCE_VPN_KEY, Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					
					edit.putString(SHARED_VPN_UID_KEY, lastUid);
					edit.putString(SHARED_VPN_PWD_KEY, lastPwd);
					edit.commit();
				}

				// The report must come before setCurrentStatus(STATUS_STOP), which clears the
				// callback it uses.
				onVpnLoginCallback(true, VPN_STATUS_SUCCESS, null);
				setCurrentStatus(STATUS_STOP, null, null);

				break;
			case 3:

				Log.i(LogTag, "RESULT_VPN_AUTH_LOGOUT");
				isLoginSuccess = false;

				onVpnLogoutCallback(true, VPN_STATUS_SUCCESS, null);
				setCurrentStatus(STATUS_STOP, null, null);

				break;
			default: {
				Log.i(LogTag, "default");
				break;
			}
			}
		}

		@Override
		public void reloginCallback(int arg0, int arg1) {
		}

		@Override
		public void vpnRndCodeCallback(byte[] rndCode) {

		}
	};
	
	static {
		// Static initialisers run in textual order, so pairMap, declared above, exists before this
		// fills it; the application instance must already exist.
		initConf(SmartBoxApplication.getServiceApplication());		
	}
	
	private static void initConf(Context context) {
		try {
			
			
			InputStream is = context.getAssets().open("vpn.conf"); 
			BufferedInputStream bis = new BufferedInputStream(is); 
			ByteArrayOutputStream out = new ByteArrayOutputStream(); 
			byte[] data = new byte[50];
			int len = 0; 

			while ((len = bis.read(data, 0, data.length)) != -1) {
				out.write(data, 0, len);
			}
			bis.close();
			String vpnConfigString = new String(out.toByteArray(), "UTF-8");
			// Splits on CRLF first and falls back to LF when that yields at most one piece. For
			// example, "Auth=user\nport=443" contains no CRLF, gives one piece, and is then split
			// into two.
			String[] pairVec = vpnConfigString.split("\r\n");	
			if (pairVec.length <= 1)
				pairVec = vpnConfigString.split("\n");
			
			for (String pair : pairVec) {
				// The limit of 2 keeps any further '=' in the value, so "Pwd=a=b" gives key Pwd
				// and value "a=b"; lines without '=' are skipped, and nothing is trimmed.
				String[] pairStr = pair.split("=", 2);
				if (pairStr.length < 2)
					continue;
				pairMap.put(pairStr[0], pairStr[1]);
			}
		} catch (Exception e) {
			// If reading fails, Auth falls back to none, so logins report success without a VPN.
			pairMap.put("Auth", "none");
		}
	}
	
	/**
	 *  使用已保存的username、password进行登录
	 * @param callback
	 * @param params
	 * @return
	 */
	public static int loginLastVpn(VpnCallback callback, Object[] params) {
		Log.i("jerryTest", "loginLastVpn!");

		String uid = "";
		String pwd = "";
		// In the other modes uid and pwd stay empty; in conf mode internalLoginVPN replaces them
		// with the file's Uid and Pwd.
		if (pairMap.get("Auth").equalsIgnoreCase("user")) {
			SharedPreferences sharedPreferences = SmartBoxApplication.getServiceApplication().getSharedPreferences(SHARED_PREFERENCE_VPN_KEY, Context.MODE_PRIVATE);
			uid = sharedPreferences.getString(SHARED_VPN_UID_KEY, "");
			pwd = sharedPreferences.getString(SHARED_VPN_PWD_KEY, "");
			Log.i("jerryTest", "vpn: "+uid);

		}
		return loginVpn(uid, pwd, callback, params);
	}
	
	/**
	 *  使用username、password为参数进行登录
	 * @param uid
	 * @param pwd
	 * @param callback
	 * @param params
	 * @return
	 *
	 * 返回值可能为：VPN_STATUS_SUCCESS | VPN_STATUS_FAIL | VPN_STATUS_CALLBACK
	 */
	public static int loginVpn(String uid, String pwd, VpnCallback callback, Object[] params) {

		int status;
		// Off the main thread the arguments are queued for onLoginHandle, and the result reaches
		// the caller only through the callback.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			Message msg = new Message();
			msg.what = HANDLER_MSG_WHAT_LOGIN;
			msg.obj = new Object[] {uid, pwd, callback, params};
			handler.sendMessage(msg);
			status = VPN_STATUS_CALLBACK;
		} else {
			if (currentStatus == STATUS_START)
				status = VPN_STATUS_FAIL;
			else {
				setCurrentStatus(STATUS_START, callback, params);
				
				lastUid = uid;
				lastPwd = pwd;
				status = internalLoginVPN();
				// An immediate result ends the operation here; on CALLBACK the status stays
				// STATUS_START until vpnInitDelegate reports and resets it.
				if (status != VPN_STATUS_CALLBACK) {
					setCurrentStatus(STATUS_STOP, null, null);
				}
			}
		}
		
		return status;
	}

	/**
	 *  【必须在主线程中调用】
	 */
	private static int internalLoginVPN() {

		int status;
		int initStatus = checkInit();
		if (initStatus == VPN_STATUS_FAIL) {
			return VPN_STATUS_FAIL;
		}
		// Initialisation is under way; delegate code 1 calls back into this method once it
		// completes.
		if (initStatus == VPN_STATUS_CALLBACK) {
			return VPN_STATUS_CALLBACK;
		}

		String authString = pairMap.get("Auth");
		if (authString.equalsIgnoreCase("none")) {
			return VPN_STATUS_SUCCESS;
		}

		if (!isLoginSuccess) {
			if (authString.equalsIgnoreCase("conf")) {
				lastUid = pairMap.get("Uid");
				lastPwd = pairMap.get("Pwd");
			}
			SangforAuth sfAuth = null;
			try {
				sfAuth = SangforAuth.getInstance();
			}
			catch (Exception e) {
				Log.e(LogTag, "vpn error", e);
				return VPN_STATUS_FAIL;
			}

			sfAuth.setLoginParam("NamePasswordAuth.name", lastUid);
			sfAuth.setLoginParam("NamePasswordAuth.password", lastPwd);

			try {
				// 用户名密码认证
				boolean isLogin = sfAuth.vpnLogin(1);
				if (isLogin) {
					Log.d(LogTag,"do vpnLogin success.");
					status = VPN_STATUS_CALLBACK;
				} else {
					Log.d(LogTag, "do login vpn fail, error is " + sfAuth.vpnGeterr());
					status = VPN_STATUS_FAIL;
				}
			} catch (Throwable e) {
				Log.d(LogTag, "vpnLogin is error", e);
				status = VPN_STATUS_FAIL;
			}
			return status;
		}

		return VPN_STATUS_SUCCESS;

	}

	/**
	 *  【必须在主线程中调用】
	 */
	private static int checkInit() {

		if (isInit) {
			return VPN_STATUS_SUCCESS;
		}

		String authString = pairMap.get("Auth");
		if (authString.equalsIgnoreCase("none")) {
			return VPN_STATUS_SUCCESS;
		}

		Context context = SmartBoxApplication.getServiceApplication();

		try {
			SangforAuth.getInstance().init(SmartBoxApplication.getServiceApplication(), context, vpnInitDelegate, 1);
			
			// A successful vpnInit leaves the result pending until delegate code 1 or -2 arrives.
			if (initSslVpn(context))
				return VPN_STATUS_CALLBACK;
			
		} catch (Exception e) {
			Log.e(LogTag, "intiVPN", e);
		}

		return VPN_STATUS_FAIL;
	}

	/**
	 * 通过在VPNManager.initConf()初始化读取VPN配置文件获取的HOST 和 PORT <br>
	 * 来初始化VPN
	 */
	private static boolean initSslVpn(Context context) {
		boolean initVpnSuccess = false;

		SangforAuth sfAuth = SangforAuth.getInstance();

		String host = pairMap.get("IPAddress");
		// port
		String port = pairMap.get("port"); 

		InetAddress address = null;
		try {
			address = InetAddress.getByName(host);
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}		

		// 验证host
		if (address == null || address.getHostAddress() == null) {
			Log.d(LogTag,"vpn host error");
			return false;
		}

		// A missing or non-numeric port makes Integer.valueOf throw NumberFormatException, which
		// checkInit catches and turns into VPN_STATUS_FAIL.
		long ip = VpnCommon.ipToLong(address.getHostAddress());
		int vport = Integer.valueOf(port);
		initVpnSuccess = sfAuth.vpnInit(ip, vport);

		if (!initVpnSuccess) {
			Log.d(LogTag, "vpn init fail, errno is " + sfAuth.vpnGeterr());
		}

		return initVpnSuccess;
	}
	
	public static int LogoutVpn(VpnCallback callback, Object[] params) {
		
		int status;
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			Message msg = new Message();
			msg.what = HANDLER_MSG_WHAT_LOGOUT;
			handler.sendMessage(msg);
			status = VPN_STATUS_CALLBACK;
		} else {
			if (currentStatus == STATUS_START)
				status = VPN_STATUS_FAIL;
			else {
				setCurrentStatus(STATUS_START, callback, params);
				
				// When not logged in there is nothing to end, so logout succeeds at once and the
				// status is reset below.
				if (!isLoginSuccess) {
					status = VPN_STATUS_SUCCESS;
				} else {
					SangforAuth sfAuth = null;
					try {
						sfAuth = SangforAuth.getInstance();
					}
					catch (Exception e) {
						Log.e(LogTag, "vpn error", e);
						setCurrentStatus(STATUS_STOP, null, null);
						return VPN_STATUS_FAIL;
					}
					
					try {
						// A true return leaves the result pending until delegate code 3 reports
						// it.
						boolean isLogout = sfAuth.vpnLogout();
						if (isLogout) {
							Log.d(LogTag,"do vpnLogout success.");
							status = VPN_STATUS_CALLBACK;
						} else {
							Log.d(LogTag, "do login vpn fail, error is " + sfAuth.vpnGeterr());
							status = VPN_STATUS_FAIL;
						}
					} catch (Throwable e) {
						Log.d(LogTag, "vpnLogin is error", e);
						status = VPN_STATUS_FAIL;
					}
				}
				// 非异步结果时恢复状态，否则后续登录会一直失败
				if (status != VPN_STATUS_CALLBACK) {
					setCurrentStatus(STATUS_STOP, null, null);
				}
			}
		}
		
		return status;
	}

	/**
	 * Returns the raw flag, without the none-mode rule of IsLoginSuccess.
	 */
	public static boolean isLoginSuccess() {
		return isLoginSuccess;
	}
	
}
