/*
 * Runs a user's session against the server through the shared client. signOn connects and sends
 * the sign-in, then loads the global config and user info, stores them in the service context and
 * marks the user signed on. The fields isSigningOn and authStatus link the sign-on thread to the
 * connection callback, so an auth error during sign-on becomes the reason the sign-in failed. The
 * other public methods each send one request and give back null or false on failure. Signature and
 * user-info changes are sent asynchronously and applied locally in requestHandler.
 */
package com.eltevo.smartbox.service.impl;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.eltevo.framework.self.NetworkPersonSelfInfo;
import com.eltevo.smartbox.aidl.ClientCallback;
import com.eltevo.smartbox.aidl.Config;
import com.eltevo.smartbox.aidl.NotificationMessageNumCallback;
import com.eltevo.smartbox.aidl.SelfInfo;
import com.eltevo.smartbox.aidl.UserInfo;
import com.eltevo.smartbox.common.ConfigList;
import com.eltevo.smartbox.request.ChangePwdRequest;
import com.eltevo.smartbox.request.ChangeSignatureRequest;
import com.eltevo.smartbox.request.ChangeUserInfoRequest;
import com.eltevo.smartbox.request.GetDefaultIconCodesRequest;
import com.eltevo.smartbox.request.GetGlobalConfigRequest;
import com.eltevo.smartbox.request.GetIconRequest;
import com.eltevo.smartbox.request.GetImageRequest;
import com.eltevo.smartbox.request.GetPersonalSysConfigRequest;
import com.eltevo.smartbox.request.GetUpdateInfoRequest;
import com.eltevo.smartbox.request.GetUserInfoRequest;
import com.eltevo.smartbox.request.GetUsingIconRequest;
import com.eltevo.smartbox.request.RemovePersonalSysConfigRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.SetPersonalSysConfigRequest;
import com.eltevo.smartbox.request.SignInRequest;
import com.eltevo.smartbox.request.SignOutRequest;
import com.eltevo.smartbox.response.GetDefaultIconCodesResponse;
import com.eltevo.smartbox.response.GetGlobalConfigResponse;
import com.eltevo.smartbox.response.GetIconResponse;
import com.eltevo.smartbox.response.GetImageResponse;
import com.eltevo.smartbox.response.GetPersonalSysConfigResponse;
import com.eltevo.smartbox.response.GetUpdateInfoResponse;
import com.eltevo.smartbox.response.GetUserInfoResponse;
import com.eltevo.smartbox.response.GetUsingIconResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SignInResponse;
import com.eltevo.smartbox.service.ClientException;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.ServerException;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.SmartBoxApplication;

import java.io.IOException;

/**
 * Signs the user on and off the server and holds the user's own info and configs. The sign-on runs
 * on its own thread and ends in the ClientCallback: onResult(2) when signed on, onError with a
 * ClientException code otherwise.
 */
public class UserService extends BaseService {

	/**
	 * Broadcast at the end of each sign-on and sign-out, with the extra "Status" set to
	 * SBClient.SIGN_ON or SBClient.SIGN_OUT.
	 */
	public static final String LOGIN_BROADCAST_ACTION = "com.eltevo.smartbox.broadcast.LOGIN";

	/**
	 * Result codes given to ClientCallback.onResult: 2 after a full sign-on and 3 after a
	 * sign-out.
	 */
	private static final int LOGIN_STATUS_SIGN_ON = 2;
	private static final int LOGIN_STATUS_SIGN_OUT = 3;

	private NotificationMessageNumCallback notificationMessageNumCallback;

	/**
	 * The SCP status of an authentication error that came while signing on, 0 when none did.
	 */
	private volatile int authStatus;

	/**
	 * True from the start of internalSignOn until the sign-on thread's finally block. The
	 * connection callback checks it to decide whether to record an auth error or report it.
	 */
	private volatile boolean isSigningOn = false;

	public UserService(ServiceContext serviceContext) {
		super(serviceContext);
		// During a sign-on the status is only stored, and internalSignOn reads it when sign-in
		// returns null. Once signed on, an auth error goes to the client as ERROR_AUTH_FAILED,
		// with the status as its detail. In any other state it is dropped.
		client.addConnectionCallback(new SBClient.ConnectionCallback() {
			@Override
			public void onAuthError(int status) {
				if (isSigningOn) {
					authStatus = status;
				} else if (isLogin()) {
					onError(ClientException.ERROR_AUTH_FAILED, "auth error", String.valueOf(status));
				}
			}

			// Network errors are not handled by this service.
			@Override
			public void onNetworkError() {
			}
		});
	}

	public void setClientCallback(ClientCallback clientCallback) {
		serviceContext.setClientCallback(clientCallback);
	}

	public void setNotificationMessageNumCallback(NotificationMessageNumCallback callback) {
		this.notificationMessageNumCallback = callback;
	}

	/**
	 * Returns at once, and the outcome arrives only through the client callback. A ClientException
	 * keeps its own code and detail, while any other exception becomes ERROR_UNKNOWN. The finally
	 * block clears isSigningOn on every path, so later auth errors take the signed-on branch.
	 */
	public void signOn(final String user, final String pwd, final String ip, final int port, final String deviceCode,
			final int loginType) {
		new Thread() {
			@Override
			public void run() {
				try {
					internalSignOn(user, pwd, ip, port, deviceCode);
				} catch (ClientException e) {
					Log.w("SmartBoxService", "sign on is error", e);
					onError(e.getCode(), e.getMessage(), e.getObj());
				} catch (Exception e) {
					Log.w("SmartBoxService", "sign on is error", e);
					onError(ClientException.ERROR_UNKNOWN, e.getMessage(), null);
				} finally {
					isSigningOn = false;
				}
			}
		}.start();
	}

	/**
	 * The steps must run in this order: connect, sign in, fetch the global config, fetch the user
	 * info, then store state. The first failure throws a ClientException, and the callback is not
	 * told of success.
	 */
	private void internalSignOn(String user, String pwd, String ip, int port, String deviceCode) throws ClientException {
		// Reset before connecting so that a status left over from an earlier attempt cannot decide
		// this one's error code.
		isSigningOn = true;
		authStatus = 0;
		try {
			client.connect(ip, port);
		} catch (IOException e) {
			// An IOException counts as a plain connect failure. Any other exception from connect
			// is reported as a VPN failure, with its message as the detail.
			throw new ClientException(ClientException.ERROR_CONNECT_ERROR, "connect is error", e);
		} catch (Exception e) {
			throw new ClientException(ClientException.ERROR_VPN_FAIL, "vpn is error", e.getMessage(), e);
		}

		SignInRequest signInRequest = new SignInRequest();
		signInRequest.setUserUid(user);
		signInRequest.setUserPwd(pwd);
		signInRequest.setClient(deviceCode);
		signInRequest.setDeviceId(getDeviceId());
		SignInResponse signInResponse = null;
		try {
			signInResponse = (SignInResponse) sendReq(signInRequest, false);
		} catch (ServerException e) {
			if (ServerException.DEVICE_DISABLED.equals(e.getCode())) {
				throw new ClientException(ClientException.ERROR_DEVICEDISABLE, e.getMessage(), user);
			} else if (ServerException.DEVICE_LOST.equals(e.getCode())) {
				throw new ClientException(ClientException.ERROR_DEVICE_LOST, e.getMessage(), user);
			}
			throw new ClientException(ClientException.ERROR_VERIFY_UID_PWD, e.getMessage(), user);
		}
		// A null response means sign-in got no answer, so the auth status recorded by the callback
		// picks the code. If none arrived it stays 0 and becomes a timeout. A version-too-low
		// refusal makes a second request, over the same connection, for the update URL to send as
		// the detail.
		if (signInResponse == null) {
			int code = toErrorCode(authStatus);
			throw new ClientException(code, "sign in is error, status is " + authStatus,
					code == ClientException.ERROR_VERSION_LOW ? getUpdateUrl(deviceCode) : user);
		}

		// Called only once the server has accepted the credentials, and before the configs are
		// loaded.
		serviceContext.invokeOnLogining();

		GetGlobalConfigResponse globalConfigResponse = null;
		try {
			globalConfigResponse = (GetGlobalConfigResponse) sendReq(new GetGlobalConfigRequest(), false);
		} catch (Exception e) {
		}
		// Any exception from the request is swallowed on purpose, so every failure here ends as
		// the single ERROR_INIT_GLOBAL_CONFIG code.
		if (globalConfigResponse == null) {
			throw new ClientException(ClientException.ERROR_INIT_GLOBAL_CONFIG, "get global config is error");
		}

		GetUserInfoResponse userInfoResponse = null;
		try {
			userInfoResponse = (GetUserInfoResponse) sendReq(new GetUserInfoRequest(), false);
		} catch (Exception e) {
		}
		// Both a missing response and a response with no user info count as failure.
		if (userInfoResponse == null || userInfoResponse.getUserInfo() == null) {
			throw new ClientException(ClientException.ERROR_INIT_SELF_INFO, "get user info is error");
		}

		// The status is set to SIGN_ON only after the self info and global configs are stored, so
		// isLogin stays false until the session data is complete. The data is then saved locally
		// before the broadcast and the callback.
		SelfInfo selfInfo = new SelfInfo();
		selfInfo.setHost(ip);
		selfInfo.setPort(port);
		selfInfo.setUid(user);
		selfInfo.setPwd(pwd);
		selfInfo.setUser(userInfoResponse.getUserInfo());
		serviceContext.setSelfInfo(selfInfo);
		serviceContext.setGlobalCongfigs(toConfigs(globalConfigResponse.getConfig()));
		SmartBoxApplication application = SmartBoxApplication.getServiceApplication();
		application.setPersonSelfInfo(NetworkPersonSelfInfo.createNetworkPersonSelfInfo(user, pwd, ip, port));
		serviceContext.setCurrentStatus(ServiceContext.UserStatus.SIGN_ON);
		application.saveLocal();
		sendLoginBroadcast(SBClient.SIGN_ON);
		onResult(LOGIN_STATUS_SIGN_ON);
	}

	/**
	 * The SCP authentication statuses (see client.ClientConstant) as the codes the sign-on screens
	 * handle.
	 */
	private int toErrorCode(int status) {
		// A status of 0 means no auth error came before sign-in returned null, which is read as a
		// timeout. 209 becomes ERROR_DEVICEDISABLE, the same code that a DEVICE_DISABLED server
		// error gives. Any status not listed falls back to ERROR_VERIFY_UID_PWD.
		switch (status) {
		case 0:
			return ClientException.ERROR_OPERATION_TIMEOUT;
		case ClientException.SERVER_ERROR_AUTH_SESSION_TIMEOUT:
			return ClientException.ERROR_SESSION_TIMEOUT;
		case 204:
			return ClientException.ERROR_DEVICE_LOST;
		case 205:
			return ClientException.ERROR_DEVICE_BIND_DISABLED;
		case 206:
			return ClientException.ERROR_REGISTER_AUDITAPPLY;
		case 208:
			return ClientException.ERROR_USERLOCK;
		case 209:
			return ClientException.ERROR_DEVICEDISABLE;
		case 210:
			return ClientException.ERROR_DEVICE_BIND_REJECT;
		case 211:
			return ClientException.ERROR_DEVICE_BINDING;
		case ClientException.SERVER_ERROR_NEED_UPDATE:
			return ClientException.ERROR_VERSION_LOW;
		default:
			return ClientException.ERROR_VERIFY_UID_PWD;
		}
	}

	/**
	 * The download URL of the newer main program that a sign-on refused as too old (error 4)
	 * hands on; null when the server gives none.
	 */
	private String getUpdateUrl(String deviceCode) {
		// Uses the same device code and device id as the sign-in. A failure is only logged and
		// returns null, so the version error is still reported.
		GetUpdateInfoRequest request = new GetUpdateInfoRequest();
		request.setClient(deviceCode);
		request.setDeviceId(getDeviceId());
		try {
			GetUpdateInfoResponse response = (GetUpdateInfoResponse) sendReq(request, false);
			return response == null ? null : response.getUrl();
		} catch (Exception e) {
			Log.w("SmartBoxService", "get update info is error", e);
			return null;
		}
	}

	/**
	 * Joins the telephony device id to the Wi-Fi MAC address. If the id is denied or unavailable
	 * it is null, and string concatenation makes the result begin with the text null.
	 */
	private String getDeviceId() {
		String deviceId = null;
		try {
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			Log.w("SmartBoxService", "no device id", e);
		}
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return deviceId + wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * The server is told only when the user is signed on, and a failure there is just logged. The
	 * local teardown always runs: close the connection, set SIGN_OUT, clear the context and the
	 * saved local data, then broadcast and call back with 3.
	 */
	public void signOut() {
		if (isLogin()) {
			try {
				sendReq(new SignOutRequest(), false);
			} catch (Exception e) {
				Log.w("SmartBoxService", "sign out is error", e);
			}
		}
		client.close();
		serviceContext.setCurrentStatus(ServiceContext.UserStatus.SIGN_OUT);
		serviceContext.clear();
		SmartBoxApplication.getServiceApplication().clearLocal();
		sendLoginBroadcast(SBClient.SIGN_OUT);
		onResult(LOGIN_STATUS_SIGN_OUT);
	}

	private void sendLoginBroadcast(String status) {
		Intent intent = new Intent(LOGIN_BROADCAST_ACTION);
		intent.putExtra("Status", status);
		context.sendBroadcast(intent);
	}

	/**
	 * With no client callback registered, the result is silently dropped, and onError below does
	 * the same.
	 */
	private void onResult(int result) {
		ClientCallback clientCallback = serviceContext.getClientCallback();
		if (clientCallback != null) {
			clientCallback.onResult(result);
		}
	}

	private void onError(int code, String brief, String detailed) {
		ClientCallback clientCallback = serviceContext.getClientCallback();
		if (clientCallback != null) {
			clientCallback.onError(code, brief, detailed);
		}
	}

	public SelfInfo getSelfInfo() {
		return serviceContext.getSelfInfo();
	}

	public boolean isLogin() {
		return serviceContext.getCurrentUserStatus() == ServiceContext.UserStatus.SIGN_ON;
	}

	/**
	 * Returns false when the server rejects the change or gives no response. Only on success is
	 * the stored password replaced and saved locally, so later saved sign-on data uses the new
	 * one.
	 */
	public boolean changePwd(String oldPwd, String newPwd) {
		ChangePwdRequest req = new ChangePwdRequest();
		req.setOldPwd(oldPwd);
		req.setNewPwd(newPwd);
		Response resp = null;
		try {
			resp = sendReq(req, false);
		} catch (ServerException e) {
			Log.w("SmartBoxService", "change password is error", e);
		}
		if (resp == null) {
			return false;
		}
		serviceContext.getSelfInfo().setPwd(newPwd);
		SmartBoxApplication.getServiceApplication().saveLocal();
		return true;
	}

	/**
	 * Sent asynchronously; requestHandler copies the signature into the self info once the server
	 * accepts it.
	 */
	public void asyncChangeSignature(String signature) {
		ChangeSignatureRequest req = new ChangeSignatureRequest();
		req.setSignature(signature);
		asyncSendReq(req);
	}

	/**
	 * Sent asynchronously; requestHandler copies these five phone and office fields into the self
	 * info once the server accepts the request.
	 */
	public void changeUserInfo(String userExtPhone, String userFax, String userMobilePhone, String userOfficePhone,
			String userOfficeRoom) {
		ChangeUserInfoRequest req = new ChangeUserInfoRequest();
		req.setUserExtPhone(userExtPhone);
		req.setUserFax(userFax);
		req.setUserMobilePhone(userMobilePhone);
		req.setUserOfficePhone(userOfficePhone);
		req.setUserOfficeRoom(userOfficeRoom);
		asyncSendReq(req);
	}

	/**
	 * A changed signature or user info is kept in the self info once the server took it.
	 */
	@Override
	protected void requestHandler(Request request, Response response, int requestStatus, Object binder, Object tag) {
		// A requestStatus of 0 counts as success. Any other status, or a missing self info, leaves
		// local data unchanged. Other request types return early, so only these two cause a local
		// save.
		SelfInfo selfInfo = serviceContext.getSelfInfo();
		if (requestStatus != 0 || selfInfo == null) {
			return;
		}
		UserInfo user = selfInfo.getUser();
		if (request instanceof ChangeSignatureRequest) {
			user.setSignature(((ChangeSignatureRequest) request).getSignature());
		} else if (request instanceof ChangeUserInfoRequest) {
			ChangeUserInfoRequest req = (ChangeUserInfoRequest) request;
			user.setUserExtPhone(req.getUserExtPhone());
			user.setUserFax(req.getUserFax());
			user.setUserMonbilePhone(req.getUserMobilePhone());
			user.setUserOfficePhone(req.getUserOfficePhone());
			user.setUserOfficeRoom(req.getUserOfficeRoom());
		} else {
			return;
		}
		SmartBoxApplication.getServiceApplication().saveLocal();
	}

	/**
	 * The server returns the codes as one comma-separated string, so "a,b,c" becomes three codes.
	 * Any failure, including a null response, gives null.
	 */
	public String[] getDefaultIconCodes() {
		try {
			GetDefaultIconCodesResponse resp = (GetDefaultIconCodesResponse) sendReq(new GetDefaultIconCodesRequest());
			return resp.getIconCode().split(",");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null on any failure, including a rejected request or a null response.
	 */
	public byte[] getIconBytes(String iconCode) {
		GetIconRequest req = new GetIconRequest();
		req.setIconCode(iconCode);
		try {
			return ((GetIconResponse) sendReq(req)).getIcon();
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] getUsingIconBytes(String iconCode) {
		GetUsingIconRequest req = new GetUsingIconRequest();
		req.setIconCode(iconCode);
		try {
			return ((GetUsingIconResponse) sendReq(req, false)).getIcon();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the call fails or the response has no config list. An empty array means
	 * the user has no personal configs.
	 */
	public Config[] getPersonalSysConfig() {
		try {
			GetPersonalSysConfigResponse resp = (GetPersonalSysConfigResponse) sendReq(new GetPersonalSysConfigRequest(), false);
			return toConfigs(resp.getConfigs().getConfig());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies each key and value into the wire Config type in the same order. A server rejection is
	 * only logged, and the caller is not told.
	 */
	public void setPersonalSysConfig(Config[] configs) {
		com.eltevo.smartbox.common.Config[] commonConfigs = new com.eltevo.smartbox.common.Config[configs.length];
		for (int i = 0; i < configs.length; i++) {
			commonConfigs[i] = new com.eltevo.smartbox.common.Config();
			commonConfigs[i].setKey(configs[i].getKey());
			commonConfigs[i].setValue(configs[i].getValue());
		}
		ConfigList configList = new ConfigList();
		configList.setConfig(commonConfigs);
		SetPersonalSysConfigRequest req = new SetPersonalSysConfigRequest();
		req.setConfigs(configList);
		try {
			sendReq(req, false);
		} catch (ServerException e) {
			Log.w("SmartBoxService", "set personal config is error", e);
		}
	}

	/**
	 * As with setPersonalSysConfig, a server rejection is only logged.
	 */
	public void removePersonalSysConfig(String key) {
		RemovePersonalSysConfigRequest req = new RemovePersonalSysConfigRequest();
		req.setKey(key);
		try {
			sendReq(req, false);
		} catch (ServerException e) {
			Log.w("SmartBoxService", "remove personal config is error", e);
		}
	}

	/**
	 * Gives the configs stored at sign-on without asking the server again.
	 */
	public Config[] getGlobalConfig() {
		return serviceContext.getGlobalConfigs();
	}

	/**
	 * Asks for one image and returns the data of the first one. An empty image array, a null
	 * response or a rejection all end in null.
	 */
	public byte[] getMainIcon(String imageUri) {
		GetImageRequest req = new GetImageRequest();
		req.setImageUris(new String[] { imageUri });
		try {
			return ((GetImageResponse) sendReq(req)).getImages()[0].getImageData();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when the page asking needs a signed-on user and there is none, so it closes; otherwise
	 * the client callback is told that a page starts.
	 */
	public boolean onTrigger() {
		if (!isLogin()) {
			return true;
		}
		ClientCallback clientCallback = serviceContext.getClientCallback();
		if (clientCallback != null) {
			clientCallback.onActivityStart();
		}
		return false;
	}

	/**
	 * A null input gives an empty array, so the global configs stored at sign-on are never null.
	 */
	private Config[] toConfigs(com.eltevo.smartbox.common.Config[] commonConfigs) {
		if (commonConfigs == null) {
			return new Config[0];
		}
		Config[] configs = new Config[commonConfigs.length];
		for (int i = 0; i < commonConfigs.length; i++) {
			configs[i] = new Config();
			configs[i].setKey(commonConfigs[i].getKey());
			configs[i].setValue(commonConfigs[i].getValue());
		}
		return configs;
	}
}
