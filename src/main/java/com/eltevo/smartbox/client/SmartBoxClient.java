/*
 * Connects a client to the smart box services and relays their responses and login state to
 * registered listeners. The no-argument constructor marks itself connected at once, takes each
 * service straight from ServiceManagerImpl and starts the receive thread. The Application
 * constructor instead goes through connect(), which calls wrappedOnConnect and then onConnect to
 * fetch the same services and start the thread. The ReceiveThread pulls responses from
 * CommonService, hands each one to the ConnectListeners as a reply or a timeout, and reports a
 * disconnect when a pull fails. Login status comes from a broadcast whose "Status" extra updates
 * isLogin and notifies the LoginListeners.
 */
package com.eltevo.smartbox.client;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.CommonResponseXml;
import com.eltevo.smartbox.aidl.CommonService;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.DownloadService;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.aidl.ServiceManager;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.aidl.ChannelServiceImpl;
import com.eltevo.smartbox.service.aidl.ServiceManagerImpl;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

public class SmartBoxClient {
	public interface ConnectListener {
		void onReceive(int id, String xml);

		void onTimeout(int id);

		void onConnect();

		void onDisconnect();
	}

	/**
	 * Runs watchResponseXml until it returns, then the thread ends; any exception it raises is
	 * swallowed.
	 */
	private class ReceiveThread extends Thread {
		@Override
		public void run() {
			try {
				watchResponseXml();
			} catch (Exception e) {
			}
		}
	}

	public static final String SIGN_ON = "SignOn";
	public static final String SIGN_OUT = "SignOut";

	public interface LoginListener {
		void onLogin(boolean isLogin, String message);
	}

	private static final String APP_NAME = "appName";
	protected static final String SMARTBOX_CLIENT_LOG_TAG = "eltevo.smartbox.client";
	/**
	 * Copy-on-write sets let the receive thread and the broadcast handler iterate while other
	 * threads add or remove listeners, and adding the same listener twice has no effect.
	 */
	private Set<ConnectListener> connectListeners = new CopyOnWriteArraySet<ConnectListener>();
	private Set<LoginListener> loginListeners = new CopyOnWriteArraySet<LoginListener>();
	private boolean isConnect = false;
	private boolean isLogin = false;
	private boolean isInternal = false;
	private String loginMessage = SIGN_OUT;
	private Object connObjectSync = new Object();
	/**
	 * connect() holds a reentrant lock, so this flag is what stops a nested connect() made on the
	 * same thread during wrappedOnConnect, for example from a listener.
	 */
	private boolean isBeginConnect = false;
	private Thread receiveThread;

	/**
	 * application must be assigned before registerReceiver, which registers through it.
	 */
	public SmartBoxClient(Application application) {
		this.isInternal = false;
		this.application = application;
		registerReceiver();
		connect();
	}

	/**
	 * Setting isConnect true here makes any later connect() return at once. If a service getter
	 * throws, the services not yet fetched stay null, but the thread is still started.
	 */
	public SmartBoxClient() {
		this.isInternal = true;
		this.isConnect = true;
		this.application = SmartBoxApplication.getServiceApplication();
		this.serviceManager = ServiceManagerImpl.Instance();
		try {
			this.applicationService = serviceManager.getApplicationService();
			this.commonService = serviceManager.getCommonService();
			this.downloadService = serviceManager.getDownloadService();
			this.contactService = serviceManager.getContactService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		receiveThread = new ReceiveThread();
		receiveThread.start();
		registerReceiver();
	}

	/**
	 * Matching ignores case, so "signon" counts as logged in, while null or any other text counts
	 * as logged out. An external client calls connect() on sign-on, which does nothing if it is
	 * already connected. Listeners are told only while connected.
	 */
	private void onLoginStatus(String string) {
		this.isLogin = SIGN_ON.equalsIgnoreCase(string);
		if (isLogin && !isInternal) {
			connect();
		}
		this.loginMessage = string;
		if (isConnect) {
			for (LoginListener l : loginListeners) {
				try {
					l.onLogin(isLogin, loginMessage);
				} catch (Exception e) {
				}
			}
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eltevo.smartbox.broadcast.LOGIN");
		application.registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * An intent without a "Status" extra gives null, which onLoginStatus treats as logged out.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("Status");
			onLoginStatus(message);
		}
	};

	/**
	 * Only a failure of getRespXml ends the loop, after a disconnect has been reported; errors
	 * raised while dispatching a response are ignored so later responses keep flowing.
	 */
	private void watchResponseXml() throws RemoteException {
		while (true) {
			CommonResponseXml respXml = null;
			try {
				respXml = commonService.getRespXml();
			} catch (Exception e) {
				wrappedOnDisconnect();
				break;
			}
			try {
				wrappedOnReceive(respXml);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * onConnect runs first so the service fields are set before any listener runs. If the login
	 * query fails, the previous isLogin is kept. Login listeners hear only a logged-in state, and
	 * connect listeners are told afterwards.
	 */
	private void wrappedOnConnect() {
		onConnect();
		try {
			isLogin = serviceManager.getApplicationService().isLogin();
		} catch (Exception e) {
		}
		if (isLogin) {
			for (LoginListener l : loginListeners) {
				try {
					l.onLogin(isLogin, loginMessage);
				} catch (Exception e) {
				}
			}
		}
		for (ConnectListener l : connectListeners) {
			try {
				l.onConnect();
			} catch (Throwable th1) {
			}
		}
	}

	private void wrappedOnDisconnect() {
		onDisconnect();
		for (ConnectListener l : connectListeners) {
			try {
				l.onDisconnect();
			} catch (Throwable th1) {
			}
		}
	}

	/**
	 * A timed-out response goes to onTimeout with its id; any other goes to onReceive with its id
	 * and xml. Each listener's exception is caught so the rest are still called.
	 */
	private void wrappedOnReceive(CommonResponseXml respXml) {
		if (respXml.isTimeout()) {
			for (ConnectListener l : connectListeners) {
				try {
					l.onTimeout(respXml.getId());
				} catch (Throwable th1) {
				}
			}
		} else {
			for (ConnectListener l : connectListeners) {
				try {
					l.onReceive(respXml.getId(), respXml.getXml());
				} catch (Throwable th1) {
				}
			}
		}
	}

	public void addConnectListener(ConnectListener l) {
		connectListeners.add(l);
	}

	public void addLoginListener(LoginListener l) {
		loginListeners.add(l);
	}

	public int applyReqId() throws RemoteException {
		return commonService.applyReqId();
	}

	public void asyncSenSCPItem(SCPSimpleItem request, SCPSimpleReceiveCallback callback, int timeout,
			String sessionInfo) throws RemoteException, TimeoutException {
		commonService.asyncSenSCPItem(request, callback, timeout, sessionInfo);
	}

	public void asyncSendReqXml(int id, String xml) throws RemoteException {
		commonService.asyncSendReqXml(id, xml);
	}

	/**
	 * Returns without work while a connect is running or the client is already connected;
	 * otherwise fetches the manager and runs the full connect sequence under the lock.
	 */
	public void connect() {
		synchronized (connObjectSync) {

			if (isBeginConnect)
				return;
			if (isConnect)
				return;
			isBeginConnect = true;
			serviceManager = ServiceManagerImpl.Instance();
			wrappedOnConnect();
			isBeginConnect = false;
		}
	}

	public ChannelServiceImpl createChannelServiceImpl(String appId, int timeout) throws RemoteException {
		return (ChannelServiceImpl) commonService.createChannelServiceImpl(appId, timeout);
	}

	public ApplicationService getApplicationService() {
		return applicationService;
	}

	protected Application application;
	private ApplicationService applicationService;
	private CommonService commonService;
	private DownloadService downloadService;
	private ContactService contactService;
	private ServiceManager serviceManager;

	public CommonService getCommonService() {
		return commonService;
	}

	public ContactService getContactService() {
		return contactService;
	}

	public DownloadService getDownloadService() {
		return downloadService;
	}

	public String getLoginMessage() {
		return loginMessage;
	}

	public boolean isConnect() {
		return isConnect;
	}

	public boolean isInternal() {
		return isInternal;
	}

	/**
	 * An internal client asks the service every time and returns false if that call fails; an
	 * external one returns its cached flag, and only while connected.
	 */
	public boolean isLogin() {
		if (isInternal) {
			try {
				return getApplicationService().isLogin();
			} catch (Exception e) {
				return false;
			}
		} else {
			return (isLogin && isConnect);
		}
	}

	/**
	 * isConnect is set only after every service is fetched and the thread has started, so any
	 * failure leaves it false and a later connect() tries again.
	 */
	protected void onConnect() {
		try {
			commonService = serviceManager.getCommonService();
			applicationService = serviceManager.getApplicationService();
			downloadService = serviceManager.getDownloadService();
			contactService = serviceManager.getContactService();
			receiveThread = new ReceiveThread();
			receiveThread.start();
			isConnect = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDisconnect() {
		isConnect = false;
	}

	public void removeConnectListener(ConnectListener l) {
		connectListeners.remove(l);
	}

	public void removeLoginListener(LoginListener l) {
		loginListeners.remove(l);
	}

	/**
	 * Sends a sticky broadcast carrying appIds as "code" and count as "count".
	 */
	public void sendNewMessage(String appIds, int count) {
		Intent intent = new Intent("com.eltevo.smartbox.broadcast.NEWMESSAGE");
		intent.putExtra("code", appIds);
		intent.putExtra("count", count);
		application.sendStickyBroadcast(intent);
	}

	/**
	 * Synchronous request: a timed-out response becomes a TimeoutException, otherwise the reply
	 * xml is returned.
	 */
	public String sendReqXml(String xml, int timeout) throws RemoteException, TimeoutException {
		CommonResponseXml respXml = commonService.sendReqXml(xml, timeout);
		if (respXml.isTimeout())
			throw new TimeoutException();
		return respXml.getXml();
	}

	/**
	 * Returns null when the call throws.
	 */
	public SCPSimpleItem sendScpSimpleItem(SCPSimpleItem request) {
		SCPSimpleItem result = null;
		try {
			result = commonService.senSCPItem(request);
		} catch (Exception ex) {
		}
		return result;
	}
}
