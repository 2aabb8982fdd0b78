/*
 * Adds typed Request and Response handling on top of the base client. Each async request is stored
 * in reqMap under an id from applyReqId. The ConnectListener registered at construction removes
 * that entry when the reply or timeout for the id arrives, then passes the request, the parsed
 * response and the caller's tag to every ReceiveListener. Logging out or disconnecting drops the
 * pending entries, and logging out also clears the cached action map. getAllAction lazily loads
 * the actions from ApplicationService and keys them by code; isInstallForPlugin and makeIntent
 * look up that map.
 */
package com.eltevo.smartbox.client;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.eltevo.smartbox.aidl.Action;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

public class SmartBoxClientEx extends SmartBoxClient {
	public static final String APP_CHANGEDE_ACTION = "com.eltevo.smartbox.broadcast.APP_CHANGEDE_ACTION";

	public interface AppChangedListener {
		void onAppChanged();
	}

	public interface ReceiveListener {
		void onReceive(Request req, Response rep, Object tag);

		void onTimeout(Request req, Object tag);

		void onUnknowXml(String xml);
	}

	/**
	 * Keeps the original request and the caller's tag together until the reply or timeout for its
	 * id arrives.
	 */
	private class ReqTag {
		private Request req;
		private Object tag;

		public ReqTag(Request req, Object tag) {
			this.req = req;
			this.tag = tag;
		}
	}

	private Set<ReceiveListener> receiveListeners = new CopyOnWriteArraySet<ReceiveListener>();
	private Set<AppChangedListener> appChangedListeners = new HashSet<SmartBoxClientEx.AppChangedListener>();

	/**
	 * Written by sending threads and emptied by the receive thread. Because each entry is removed
	 * when it is delivered, each request is reported at most once.
	 */
	private Map<Integer, ReqTag> reqMap = new ConcurrentHashMap<Integer, ReqTag>();

	/**
	 * The listener fields are initialised only after super() returns, so they are registered here
	 * in the body.
	 */
	public SmartBoxClientEx() {
		super();

		addConnectListener(connectListener);
		addLoginListener(loginListener);
		regAppBroadcastReceiver();
	}

	public SmartBoxClientEx(Application app) {
		super(app);

		addConnectListener(connectListener);
		addLoginListener(loginListener);
		regAppBroadcastReceiver();
	}

	private void clearAllaction() {
		actionMap = null;
	}

	private void clearCache() {
		reqMap.clear();
		clearAllaction();
	}

	// The filter is built, but no receiver is registered for it.
	private void regAppBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(APP_CHANGEDE_ACTION);
	}

	/**
	 * On logout, pending requests are dropped without telling ReceiveListeners, and the action map
	 * is cleared so the next lookup reloads it.
	 */
	public LoginListener loginListener = new LoginListener() {

		@Override
		public void onLogin(boolean isLogin, String message) {

			if (!isLogin) {
				clearCache();
			}
		}
	};

	public ConnectListener connectListener = new ConnectListener() {

		@Override
		public void onTimeout(int id) {
			ReqTag tag = reqMap.remove(id);
			if (tag != null) {
				for (ReceiveListener receiveListener : receiveListeners) {
					try {
						receiveListener.onTimeout(tag.req, tag.tag);
					} catch (Throwable th1) {
					}
				}
			}
		}

		// Text before the first '<' is cut off, so "OK<r/>" becomes "<r/>". If there is no '<',
		// substring(-1) throws and the reply is handled like unparsable xml. An unparsable reply
		// is reported as unknown and its pending request as a timeout. A parsed reply whose id has
		// no entry is dropped.
		@Override
		public void onReceive(int id, String xml) {
			Response res;
			try {
				xml = xml.substring(xml.indexOf("<"));
				res = ResponseSerializer.unSerialize(xml);
			} catch (Throwable th1) {
				for (ReceiveListener receiveListener : receiveListeners) {
					try {
						receiveListener.onUnknowXml(xml);
					} catch (Throwable th2) {
					}
				}
				ReqTag failedTag = reqMap.remove(id);
				if (failedTag != null) {
					for (ReceiveListener receiveListener : receiveListeners) {
						try {
							receiveListener.onTimeout(failedTag.req, failedTag.tag);
						} catch (Throwable th2) {
						}
					}
				}
				return;
			}

			ReqTag tag = reqMap.remove(id);
			if (tag != null) {
				for (ReceiveListener receiveListener : receiveListeners) {
					try {
						receiveListener.onReceive(tag.req, res, tag.tag);
					} catch (Throwable th2) {
					}
				}
			}
		}

		// Pending requests are discarded without any timeout callback.
		@Override
		public void onDisconnect() {
			reqMap.clear();
		}

		@Override
		public void onConnect() {
		}
	};

	public void addReceiveListener(ReceiveListener listener) {
		receiveListeners.add(listener);
	}

	/**
	 * The entry is stored before sending so that a reply arriving quickly still finds it.
	 */
	public void asyncSendReq(Request req) throws Exception {
		int id = applyReqId();
		ReqTag reqTag = new ReqTag(req, null);
		reqMap.put(id, reqTag);
		asyncSendReqXml(id, RequestSerializer.serialize(req));
	}

	public void asyncSendReq(Request req, Object userTag) throws Exception {
		int id = applyReqId();
		ReqTag reqTag = new ReqTag(req, userTag);
		reqMap.put(id, reqTag);
		asyncSendReqXml(id, RequestSerializer.serialize(req));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			removeConnectListener(connectListener);
			removeLoginListener(loginListener);
		} catch (Exception e) {
		}
		super.finalize();
	}

	private volatile Map<String, Action> actionMap = null;
	private Object actionMapObject = new Object();

	/**
	 * Double-checked loading on a volatile field. When several actions share a code, only the
	 * first is kept. On failure the map stays null, so the next call tries again.
	 */
	public Map<String, Action> getAllAction() {
		if (actionMap == null) {
			synchronized (actionMapObject) {
				if (actionMap == null) {
					try {
						Map<String, Action> map = new HashMap<String, Action>();

						Action[] actions = getApplicationService().getActions();

						for (Action action : actions) {
							if (!map.containsKey(action.getCode())) {
								map.put(action.getCode(), action);
								Log.i("plugin", "add action:" + action.getCode());
							}
						}

						actionMap = map;

					} catch (Exception e) {
						actionMap = null;
					}
				}
			}
		}

		return actionMap;
	}

	/**
	 * The package name is looked up as an action code.
	 */
	public boolean isInstallForPlugin(String pluginPackageName) {
		getAllAction();
		Action action = actionMap != null && actionMap.containsKey(pluginPackageName) ? actionMap.get(pluginPackageName) : null;

		return action != null;
	}

	/**
	 * Only actionType 1 gives an intent built from the action string; other types, unknown names
	 * and a missing map all return null.
	 */
	public Intent makeIntent(String pluginPackageName) {
		getAllAction();

		if (actionMap == null)
			return null;

		Action action = actionMap.get(pluginPackageName);

		if (action == null)
			return null;

		String strAction = action.getAction();
		Intent intent = null;

		switch (action.getActionType()) {
		case 1:

			intent = new Intent(strAction);

			break;
		}

		return intent;
	}

	public void removeReceiveListener(ReceiveListener listener) {
		receiveListeners.remove(listener);
	}

	/**
	 * As in the async path, text before the first '<' is removed; parse errors reach the caller.
	 */
	public Response sendReq(Request req, int timeout) throws Exception, TimeoutException {
		String xml = sendReqXml(RequestSerializer.serialize(req), timeout);
		xml = xml.substring(xml.indexOf("<"));
		try {
			return ResponseSerializer.unSerialize(xml);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Failures, including a null ApplicationService, are logged and not rethrown; stopApplication
	 * behaves the same.
	 */
	public void startApplication(String application) {
		try {
			getApplicationService().startApplication(application);
		} catch (Exception e) {
			Log.e("plugin", "", e);
		}
	}

	public void stopApplication(String application) {
		try {
			getApplicationService().stopApplication(application);
		} catch (Exception e) {
			Log.e("plugin", "", e);
		}
	}
}
