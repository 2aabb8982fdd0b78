/*
 * Base Activity that connects to the application's SBClient and SelfManager when the Application
 * implements IClientManager. It adds a receive listener in onCreate and a connect listener in
 * onStart, and removes both in onDestroy. asyncSendReq tags each request with an Object[] of
 * {concrete class name, caller context}. The receive listener forwards only replies and timeouts
 * whose tag matches className, posting them to a Handler so the onReceive and onTimeout hooks run
 * on the Handler's thread. Contact picking starts an activity for result and turns the returned
 * parcelable arrays into Contact and ContactGroup arrays. Unless isAllowUnlogin is set, resume and
 * connect ask the application service whether to close the activity.
 */
package com.eltevo.smartbox.client.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Window;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.SBClient;

public class Base2Activity extends Activity {

	/**
	 * When true, onResume and the connect callback skip onActivityResume, so the application
	 * service is never asked whether to finish this activity; onResume reads it at call time, so
	 * set it before the first resume.
	 */
	protected boolean isAllowUnlogin = false;

	private SelfManager selfManager;
	private SBClient client;

	/**
	 * 选人的方式：<br/>
	 * 通过client构造的选人Intent打开选人窗口来向用户返回选定的联系人，选择完成后，onSelectData和onSelectContact将被调用。<br/>
	 * 如果无法构造该Intent，将提示不支持选人功能。
	 */
	public final static int SELECT_MODE_ACTIVITY = 1;
	/**
	 * 选人的方式：<br />
	 * 通过对话窗口向用户展示选人用户接口<br/>
	 * <p/>
	 * 当前版本该功能尚未实现
	 */
	public final static int SELECT_MODE_DAILOG = 2;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code most recently used to launch the picker is accepted: after a
		// launch with code 7, a result for the default 100 is ignored.
		if (resultCode == RESULT_OK && selectContactRequestCode == requestCode) {
			Parcelable[] contactParcels = data.getParcelableArrayExtra("result.data.contacts");
			Parcelable[] groupParcels = data.getParcelableArrayExtra("result.data.groups");
			// An absent extra leaves the matching array null rather than empty, so onSelectData
			// overrides must accept null for either argument; two contacts and no groups give an
			// array of two and null.
			Contact[] contacts = null;
			if (contactParcels != null) {
				contacts = new Contact[contactParcels.length];
				for (int index = 0; index < contacts.length; index++) {
					contacts[index] = (Contact) contactParcels[index];
				}
			}
			ContactGroup[] groups = null;
			if (groupParcels != null) {
				groups = new ContactGroup[groupParcels.length];
				for (int index = 0; index < groups.length; index++) {
					groups[index] = (ContactGroup) groupParcels[index];
				}
			}
			onSelectData(contacts, groups);
		}
	}

	/**
	 * Starts at 100 and is replaced only after the picker is actually started, so the overloads
	 * without a requestCode reuse the code used last.
	 */
	private Integer selectContactRequestCode = 100;

	public void selectContact() {
		selectContact(false);
	}

	public void selectContact(int type, int requestCode) {
		selectContact(type, requestCode, false);
	}

	public void selectContact(int type, int requestCode, boolean canSelectGroup) {
		selectContact(type, requestCode, canSelectGroup, true);
	}

	/**
	 * Only SELECT_MODE_ACTIVITY does anything; any other type returns without feedback. The
	 * no-argument overload arrives here with SELECT_MODE_ACTIVITY, the stored request code, false
	 * and true.
	 */
	public void selectContact(int type, int requestCode, boolean canSelectGroup, boolean needShowIcon) {
		switch (type) {
		case SELECT_MODE_ACTIVITY:
			Intent intent = this.getClient().makeIntent("ContactWebSelectWindow");
			if (intent == null) {
				Toast.makeText(this, "不支持选人功能！", Toast.LENGTH_LONG).show();
			} else {
				startActivityForResult(intent, requestCode);
				this.selectContactRequestCode = requestCode;
			}

			break;
		default:
			break;
		}
	}

	public void selectContact(int type, boolean canSelectGroup) {
		selectContact(type, selectContactRequestCode, canSelectGroup);
	}

	public void selectContact(boolean canSelectGroup) {
		selectContact(SELECT_MODE_ACTIVITY, canSelectGroup);
	}

	/**
	 * onSelectContact将被用户选定联系人后调用，开发者需要复写该方法，以便获取用户选定的联系人。
	 *
	 * @param contacts
	 *            选定的联系人
	 */
	protected void onSelectContact(Contact[] contacts) {
	}
	
	protected void onSelectData(Contact[] contacts, ContactGroup[] groups) {
	    onSelectContact(contacts);
	}
	
	/**
	 * The context handed back is expected to be the Object[] built in asyncSendReq: element 0 is
	 * the sender's class name and element 1 the caller's own context.
	 */
	private SBClient.ReceiveListener receiveListener = new SBClient.ReceiveListener() {
		@Override
		public void onReceive(Request request, Response response, Object context) {
			Object[] contextArray = (Object[]) context;
			// Replies tagged for another class are dropped, because each Base2Activity instance
			// registers its own listener with the client it got from the application.
			if (className.equals(contextArray[0])) {
				Message message = new Message();
				message.what = ON_RECEIVE;
				message.obj = new Object[] { request, response, contextArray[1] };
				handler.sendMessage(message);
			}
		}

		@Override
		public void onUnknowXml(String xmlText) {
			Message message = new Message();
			message.what = ON_UNKNOWXML;
			message.obj = xmlText;
			handler.sendMessage(message);
		}

		@Override
		public void onTimeout(Request request, Object context) {
			Object[] contextArray = (Object[]) context;
			if (className.equals(contextArray[0])) {
				Message message = new Message();
				message.what = ON_TIMEOUT;
				message.obj = new Object[] { request, contextArray[1] };
				handler.sendMessage(message);
			}
		}
	};

	public final static int ON_UNKNOWXML = 1001;

	public final static int ON_TIMEOUT = 1002;

	public final static int ON_RECEIVE = 1003;

	/**
	 * Empty until the first asyncSendReq sets it, so replies arriving before this activity has
	 * sent anything are not forwarded.
	 */
	private String className = "";

	/**
	 * Created during construction, so it handles messages on the thread that built the activity;
	 * the listener callbacks post here so the protected hooks run on that thread rather than the
	 * one the callback arrived on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_TIMEOUT:
				Object[] transformedObject = (Object[]) msg.obj;
				onTimeout((Request) transformedObject[0], transformedObject[1]);
				break;
			case ON_UNKNOWXML:
				onUnknowXml((String) msg.obj);
				break;
			case ON_RECEIVE:
				Object[] contextArray = (Object[]) msg.obj;
				Base2Activity.this.onReceive((Request) contextArray[0],
						(Response) contextArray[1], contextArray[2]);
				break;
			}
		}
	};

	protected void onConnect() {
	}

	protected void onDisconnect() {
	}

	protected void asyncSendReq(Request request, Object context) {
		// Uses the runtime class name, so a subclass matches replies by its own name, and two
		// instances of the same class would both match each other's replies.
		className = this.getClass().getName();
		try {
			client.asyncSendReq(request, new Object[] { this.getClass()
					.getName(), context });
		} catch (Exception e) {
			e.printStackTrace();
			// A send failure is reported as a timeout carrying the same request and caller
			// context, so callers handle both cases in onTimeout, whose default shows a toast.
			Message message = new Message();
			message.what = ON_TIMEOUT;
			message.obj = new Object[] { request, context };
			handler.sendMessage(message);
		}
	}

	protected void onUnknowXml(String xmlText) {
	}

	protected void onTimeout(Request request, Object context) {
		Toast.makeText(this, "请求超时", Toast.LENGTH_LONG).show();
	}

	protected void onReceive(Request request, Response response, Object context) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// If the Application is not an IClientManager, client stays null: onStart and onDestroy
		// skip their listener work, and onActivityResume catches the resulting exception and
		// leaves the activity open.
		Application app = getApplication();
		if (app instanceof IClientManager) {
			IClientManager clientManager = (IClientManager) app;
			selfManager = clientManager.getSelfManager();
			client = clientManager.getClient();
			client.addReceiveListener(receiveListener);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate and onStart; because onStop does not remove
		// connectListener, connect events still reach this activity while it is stopped.
		if (client != null) {
			client.removeReceiveListener(receiveListener);
			client.removeConnectListener(connectListener);
			client = null;
		}
		if (selfManager != null) {
			selfManager = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isAllowUnlogin) {
			onActivityResume();
		}
	}

	/**
	 * 在activity中调用此方法以设置activity是否允许在未登录的情况下浏览。
	 * 
	 * @param isAllowUnlogin
	 *            true为允许，false为不允许
	 */
	protected void setIsAllowUnlogin(boolean isAllowUnlogin) {
		this.isAllowUnlogin = isAllowUnlogin;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (client != null) {
			client.addConnectListener(connectListener);
			// Covers a connection made before the listener was added; unlike the listener path,
			// this call does not run onActivityResume, which onResume already covers.
			if (client.isConnect()) {
				onConnect();
			}
		}
	}

	private SBClient.ConnectListener connectListener = new SBClient.ConnectListener() {

		@Override
		public void onConnect() {
			// Posted to the UI thread. onActivityResume runs here only when isAllowUnlogin is
			// false.
			Base2Activity.this.runOnUiThread(new Runnable() {
				public void run() {
					if (!isAllowUnlogin) {
						onActivityResume();
					}
					Base2Activity.this.onConnect();
				}
			});
		}

		@Override
		public void onDisconnect() {
			Base2Activity.this.onDisconnect();
		}

		@Override
		public void onReceive(int callID, String xmlMessage) {
		}

		@Override
		public void onTimeout(int callID) {
		}
	};

	/**
	 * 调用ApplicationService中的onActivityResume方法，如果接口调用出错，什么都不做；返回true时关闭该Activity。<br/>
	 * 该方法不建议开发者操作。
	 */
	private void onActivityResume() {
		// Any failure, including a missing client or application service, leaves result false and
		// the activity open; only an explicit true finishes it.
		boolean result = false;
		try {
			result = client.getApplicationService().onActivityResume(
					this.getWindow().getAttributes().token);
		} catch (Exception e) {
		}
		if (result == true) {
			this.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	protected SelfManager getSelfManager() {
		return selfManager;
	}

	protected SBClient getClient() {
		return client;
	}

}
