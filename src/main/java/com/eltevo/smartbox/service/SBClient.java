/*
 * Client for a SmartBox service that talks over two separate channels: a direct SCPConnection
 * socket carrying SCP items and XML, and an AIDL ServiceManager whose services relay XML requests
 * and hand back replies on a polling thread. Socket requests take a call id from the connection
 * and park a pending object in one of two id-keyed maps; the connection listener, the scheduled
 * timeout tasks and clearMap each remove entries, and whichever removes an entry first is the one
 * that handles it. Synchronous senders block on that pending object until the listener fills it
 * and calls notifyAll. On the AIDL side, connect() must succeed before the service delegates work;
 * replies are matched to ReqTag entries in reqMap and forwarded to ReceiveListeners. A LOGIN
 * broadcast, registered by each constructor, updates the login state and starts the AIDL
 * connection on sign-on.
 */
package com.eltevo.smartbox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.util.Log;

import com.eltevo.smartbox.aidl.Action;
import com.eltevo.smartbox.aidl.ApplicationService;
import com.eltevo.smartbox.aidl.CommonResponseXml;
import com.eltevo.smartbox.aidl.CommonService;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.DownloadService;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.aidl.ServiceManager;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.service.aidl.ChannelServiceImpl;
import com.eltevo.smartbox.service.aidl.ServiceManagerImpl;
import com.eltevo.smartbox.service.socket.SCPConnection;
import com.eltevo.smartbox.service.socket.SCPItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SBClient {
  private static final String APP_NAME = "appName";
  public static final String SIGN_ON = "SignOn";
  public static final String SIGN_OUT = "SignOut";

  /**
   * Updated from the LOGIN broadcast and from the remote ApplicationService; isLogin() reports
   * true only when this and isConnect are both set.
   */
  private boolean isLogin = false;
  private boolean isInternal = false;
  /**
   * connObject serialises connect(); isBeginConnect is set when a connect starts and is cleared
   * again only if onConnect fails, so a second call returns early.
   */
  private Object connObject = new Object();
  private boolean isBeginConnect = false;

  protected static final String SMARTBOX_CLIENT_LOG_TAG = "eltevo.smartbox.client";

  /**
   * Pairs an AIDL request with the caller's user object so both can be handed back unchanged in
   * ReceiveListener callbacks.
   */
  private class ReqTag {
    private Request req;
    private Object tag;

    public ReqTag(Request req, Object tag) {
      super();
      this.req = req;
      this.tag = tag;
    }
  }

  /**
   * Reads the "Status" extra of the LOGIN broadcast; a missing extra gives null, which
   * onLoginStatus treats as not signed on.
   */
  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      onLoginStatus(intent.getStringExtra("Status"));
    }
  };

  public interface ConnectListener {
    /**
     * 当连接上Smartbox的时候进行回调的方法
     */
    void onConnect();

    /**
     * 当与Smartbox断开连接的时候的回调
     */
    void onDisconnect();

    /**
     * Smartbox收到消息的时候被回调的方法
     *
     * @param id
     * @param xml
     */
    void onReceive(int id, String xml);

    /**
     * 发出发消息超时的回调，收到超时信息的时候被回调
     *
     * @param id
     */
    void onTimeout(int id);
  }

  /**
   * 登录状态监听接口， 当使用此此库的APP在登录或登出时，监听该接口提供的方法去接收相应状态变化通知
   */
  public interface LoginListener {
    /**
     * @param isLogin 是否已经登收
     * @param status  当前登录状态的描述文本（英文）
     */
    void onLogin(boolean isLogin, String status);
  }

  public interface ReceiveListener {
    /**
     * @param request 回调时和将此变量原封不动的返回给调用方。方便上层对请求和回调进行匹配。
     * @param response 回调返回的消息
     * @param userObj  回调时和将此变量原封不动的返回给调用方。方便上层对请求和回调进行匹配。
     */
    void onReceive(Request request, Response response, Object userObj);

    /**
     * 当遇到Xml或者其他错误是进行此回调
     */
    void onUnknowXml(String xml);

    /**
     * @param request 回调时和将此变量原封不动的返回给调用方。方便上层对请求和回调进行匹配。
     * @param userObj  回调时和将此变量原封不动的返回给调用方。方便上层对请求和回调进行匹配。
     */
    void onTimeout(Request request, Object userObj);
  }


  public static final String APP_CHANGEDE_ACTION = "com.eltevo.smartbox.broadcast.APP_CHANGEDE_ACTION";

  public interface AppChangedListener {
    void onAppChanged();
  }

  protected SmartBoxApplication application;
  /**
   * Copy-on-write sets let listeners be added or removed while a callback loop is iterating them.
   */
  private Set<ReceiveListener> receiveListeners = new CopyOnWriteArraySet<ReceiveListener>();
  private Set<ConnectListener> connectListeners = new CopyOnWriteArraySet<ConnectListener>();
  private Set<LoginListener> loginListeners = new CopyOnWriteArraySet<LoginListener>();
  private Set<AppChangedListener> appChangedListeners = new HashSet<AppChangedListener>();

  private ServiceManager serviceManager;
  private CommonService commonService;
  private ApplicationService applicationService;
  private ContactService contactService;
  private DownloadService downloadService;
  private boolean isConnect = false;
  private String loginMessage = SIGN_OUT;
  /**
   * Keyed by the int ids handed out by CommonService.applyReqId; entries leave on reply, timeout,
   * disconnect or sign-out.
   */
  private Map<Integer, ReqTag> reqMap = new ConcurrentHashMap<Integer, ReqTag>();

  /**
   * 构造一个原始的SB输入对象，允许了使用者进行直接的访问,目前用户只能通过此对来监听服务生成者的状态
   *
   */
  public SBClient() {
    // No socket connection is made here, so conn stays null and the socket senders return null or
    // do nothing until connect(host, port) succeeds.
    application = SmartBoxApplication.getServiceApplication();
    isInternal = false;
    this.registerReceiver();
  }

  /**
   * 根据给定的地址和session id建立一个SBClient对象
   *
   * @param host sb所在的ip
   * @param port sb的端口
   * @param sbSessionId 连接用的session id
   */
  public SBClient(String host, int port, String sbSessionId) {
    // The connection is built and given the listener, but conn() is not called on it here, unlike
    // connect(host, port).
    conn = new SCPConnection(host, port, sbSessionId);
    conn.setReceiveDataListener(connListener);
    application = SmartBoxApplication.getServiceApplication();
    isInternal = false;
    this.registerReceiver();
  }

  private SCPConnection conn;
  private Object connSyncObject = new Object();
  /**
   * Used for every default synchronous wait and every async timeout task: 15000 ms.
   */
  private static final int ANSWER_TIMEOUT_DEFAULT = 15000; // 默认请求超时的时间为15秒
  /**
   * Keyed by the string call ids from SCPConnection.getReqId; the XML and SCP maps are kept apart
   * because their replies arrive through different listener methods.
   */
  private Map<String, XMLRespObj> xmlReqSyncMap = new ConcurrentHashMap<String, XMLRespObj>();
  private Map<String, SCPRespObj> scpReqSyncMap = new ConcurrentHashMap<String, SCPRespObj>();
  private Set<ServerCallback> serverCallbacks = new CopyOnWriteArraySet<ServerCallback>();

  public interface ServerCallback {
    public void onReceiveBSX(String message);

    public void onReceiveItem(SCPItem item);
  }

  public void addServerCallback(ServerCallback l) {
    serverCallbacks.add(l);
  }

  public void removeServerCallback(ServerCallback l) {
    serverCallbacks.remove(l);
  }

  public interface ConnectionCallback {
    public void onAuthError(int status);

    public void onNetworkError();
  }

  public interface ReceiveCallback {
    public void onReceiveBSX(int status, String xml, int arg, Object tag);

    public void onReceiveItem(SCPItem item, int arg, Object tag);

    public void onTimeout(int arg, Object tag);
  }

  public void addConnectionCallback(ConnectionCallback l) {
    connectionCallbacks.add(l);
  }

  public void removeConnectionCallback(ConnectionCallback l) {
    connectionCallbacks.remove(l);
  }

  public String getSessionId() {
    // Reads the field once into a local so a concurrent close that nulls conn cannot cause a
    // NullPointerException between the check and the call; the senders below use the same pattern.
    SCPConnection currentConn = conn;
    if (null == currentConn) {
      return null;
    }
    return currentConn.getSessionId();
  }

  /**
   * 关闭旧连接后建立新的连接，连接失败时关闭新连接并抛出异常
   */
  public void connect(String host, int port) throws Exception {
    // Holding connSyncObject keeps a concurrent close or connect from interleaving with the swap
    // of conn.
    synchronized (connSyncObject) {
      // The old connection is closed before the new one opens, so after a failed attempt conn is
      // null rather than the old connection.
      clearLastConn();
      SCPConnection currentConn = new SCPConnection(host, port);
      try {
        currentConn.conn();
      } catch (Exception e) {
        // Closing the half-opened connection before rethrowing leaves no socket behind for a
        // failed attempt.
        currentConn.close();
        throw e;
      }
      // The listener is attached and conn published only after conn() succeeded, so replies are
      // never routed for a connection that failed to open.
      currentConn.setReceiveDataListener(connListener);
      conn = currentConn;
    }
  }

  private void clearLastConn() {
    internalClose();
  }

  public void enableNotify() {
  }

  private Set<ConnectionCallback> connectionCallbacks = new CopyOnWriteArraySet<ConnectionCallback>();

  private ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(1);
  /**
   * Routes every incoming socket item or XML reply to the pending request with the same call id
   * and wakes any thread waiting on it.
   */
  private SCPConnection.ConnectionListener connListener = new SCPConnection.ConnectionListener() {
    public boolean onReceive(SCPItem scpItem) {
      String callId = scpItem.getCallId();
      SCPRespObj scpRespObj = null;
      // An item without a call id matches no pending request but can still be handled as an auth
      // error below.
      if (null != callId && !"".equals(callId)) {
        scpRespObj = scpReqSyncMap.remove(callId);
      }
      boolean isProcessed = false;
      // Both bounds are exclusive: status 201 through 299 count as an auth error, while 200 and
      // 300 do not.
      if (scpItem.getStatus() > 200 && scpItem.getStatus() < 300) {
        for (ConnectionCallback c : connectionCallbacks) {
          c.onAuthError(scpItem.getStatus());
        }
        // Every pending request is dropped and its waiters woken, so synchronous callers throw
        // TimeoutException instead of waiting out the full timeout.
        clearMap();
        resetTimeoutThreadPool();
        isProcessed = true;
      }
      if (null != scpRespObj) {
        // Setting item under the same monitor the sender held while sending guarantees the sender
        // is already waiting, so the notifyAll cannot be missed.
        synchronized (scpRespObj) {
          scpRespObj.item = scpItem;
          scpRespObj.notifyAll();
        }
        // The async callback runs after the monitor is released.
        if (null != scpRespObj.callback) {
          scpRespObj.callback.onReceiveItem(scpItem, scpRespObj.arg, scpRespObj.tag);
        }
        isProcessed = true;
      }
      // True when the item was handled as an auth error, matched a pending request, or both.
      return isProcessed;
    }

    public void onError(int status, String message) {
      // On a network error pending entries stay in the maps; only the timeout pool is replaced and
      // every ConnectionCallback told.
      resetTimeoutThreadPool();
      for (ConnectionCallback c : connectionCallbacks) {
        c.onNetworkError();
      }
    }

    public boolean onReceiveXml(String callId, int status, String xml) {
      // remove rather than get, so a timeout task that runs later finds nothing and cannot report
      // a timeout for an answered request.
      XMLRespObj xmlRespObj = xmlReqSyncMap.remove(callId);
      if (null != xmlRespObj) {
        synchronized (xmlRespObj) {
          xmlRespObj.xml = xml;
          xmlRespObj.notifyAll();
        }
        if (null != xmlRespObj.callback) {
          xmlRespObj.callback.onReceiveBSX(status, xml, xmlRespObj.arg, xmlRespObj.tag);
        }
        return true;
      }
      return false;
    }
  };

  public SCPItem sendSCPItem(SCPItem item, int timeout) throws TimeoutException {
    SCPConnection currentConn = conn;
    if (null == currentConn) {
      return null;
    }
    // Returns null without sending when there is no connection, so callers must handle null as
    // well as TimeoutException.
    String id = currentConn.getReqId();
    item.setCallId(id);
    SCPItem resp = null;
    try {
      SCPRespObj respObj = new SCPRespObj();
      // Registered before sending so a fast reply always finds its entry.
      scpReqSyncMap.put(id, respObj);
      // The lock is held across send and wait; the listener cannot fill the object until wait has
      // released it.
      synchronized (respObj) {
        currentConn.sendItem(item);
        try {
          // As with Object.wait, a timeout of 0 waits until notified with no time limit.
          respObj.wait(timeout);
        } catch (InterruptedException e) {
          // An interrupt is reported as a timeout, and the interrupt itself is not passed on.
          throw new TimeoutException();
        }
      }
      resp = respObj.item;
      // Still null after waking means the wait timed out, clearMap woke it, or the wakeup was
      // spurious; all three become TimeoutException.
      if (resp == null) {
        throw new TimeoutException();
      }
    } finally {
      // Removed in every case so a late reply for this id is not routed to an abandoned object.
      scpReqSyncMap.remove(id);
    }
    return resp;
  }

  public SCPItem sendSCPItem(SCPItem item) throws TimeoutException {
    return sendSCPItem(item, ANSWER_TIMEOUT_DEFAULT);
  }

  public void asyncSendReq(SCPItem item) {
    asyncSendReq(item, null, -1, null);
  }

  public void asyncSendReq(SCPItem item, ReceiveCallback callBack, int arg) {
    asyncSendReq(item, callBack, arg, null);
  }

  public void asyncSendReq(SCPItem item, ReceiveCallback callBack, Object tag) {
    asyncSendReq(item, callBack, -1, tag);
  }

  /**
   * Without a callback nothing is recorded, so a reply to this id matches no entry and is only
   * sent, not tracked.
   */
  public void asyncSendReq(SCPItem item, ReceiveCallback callback, int arg, Object tag) {
    SCPConnection currentConn = conn;
    if (null == currentConn) {
      return;
    }
    String reqId = currentConn.getReqId();
    item.setCallId(reqId);
    if (null != callback) {
      SCPRespObj respObj = new SCPRespObj();
      respObj.arg = arg;
      respObj.tag = tag;
      respObj.callback = callback;
      scpReqSyncMap.put(item.getCallId(), respObj);
    }
    try {
      currentConn.sendItem(item);
    } catch (Exception e) {
      scpReqSyncMap.remove(item.getCallId());
      if (null != callback) {
        callback.onTimeout(arg, tag);
      }
    }
    // Scheduled even when the send failed or there is no callback; the task then finds no entry
    // and does nothing.
    threadPool.schedule(new SCPTimeoutRunnable(item.getCallId()), ANSWER_TIMEOUT_DEFAULT, TimeUnit.MILLISECONDS);
  }

  public Response sendReq(Request req) throws TimeoutException {
    String respXml = sendReqXml(RequestSerializer.serialize(req));
    return ResponseSerializer.unSerialize(respXml);
  }

  public String sendReqXml(String reqXml) throws TimeoutException {
    return sendReqXml(reqXml, ANSWER_TIMEOUT_DEFAULT);
  }

  /**
   * Same protocol as sendSCPItem, except the id travels alongside the XML instead of being stored
   * on an item.
   */
  public String sendReqXml(String reqXml, int timeout) throws TimeoutException {
    SCPConnection currentConn = conn;
    if (null == currentConn) {
      return null;
    }
    String id = currentConn.getReqId();
    String resp = null;
    try {
      XMLRespObj respObj = new XMLRespObj();
      xmlReqSyncMap.put(id, respObj);
      synchronized (respObj) {
        currentConn.sendXml(id, reqXml);
        try {
          respObj.wait(timeout);
        } catch (InterruptedException e) {
          throw new TimeoutException();
        }
      }
      resp = respObj.xml;
      if (resp == null) {
        throw new TimeoutException();
      }
    } finally {
      xmlReqSyncMap.remove(id);
    }
    return resp;
  }

  public void asyncSendReqXml(String reqXml) {
    asyncSendReqXml(reqXml, null, -1, null);
  }

  public void asyncSendReqXml(String reqXml, ReceiveCallback callBack, int arg) {
    asyncSendReqXml(reqXml, callBack, arg, null);
  }

  public void asyncSendReqXml(String reqXml, ReceiveCallback callBack, Object tag) {
    asyncSendReqXml(reqXml, callBack, -1, tag);
  }

  public void asyncSendReqXml(String reqXml, ReceiveCallback callBack, int arg, Object tag) {
    SCPConnection currentConn = conn;
    if (null == currentConn) {
      return;
    }
    String reqId = currentConn.getReqId();
    if (callBack != null) {
      XMLRespObj respObj = new XMLRespObj();
      respObj.arg = arg;
      respObj.tag = tag;
      respObj.callback = callBack;
      xmlReqSyncMap.put(reqId, respObj);
    }
    try {
      currentConn.sendXml(reqId, reqXml);
    } catch (Exception e) {
      xmlReqSyncMap.remove(reqId);
      if (null != callBack) {
        callBack.onTimeout(arg, tag);
      }
    }
    threadPool.schedule(new XMLTimeoutRunnable(reqId), ANSWER_TIMEOUT_DEFAULT, TimeUnit.MILLISECONDS);
  }


  /**
   * shutdown stops the old pool from accepting tasks; waiting up to 1000 ms lets running timeout
   * tasks finish before a fresh single-thread pool takes over for later requests.
   */
  private void resetTimeoutThreadPool() {
    threadPool.shutdown();
    try {
      threadPool.awaitTermination(1000, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
    }
    threadPool = Executors.newScheduledThreadPool(1);
  }


  public void close() {
    clearMap();
    internalClose();
  }

  /**
   * The listener is detached before close so the closing connection's own events are not routed
   * through this client.
   */
  private void internalClose() {
    synchronized (connSyncObject) {
      if (null != conn) {
        conn.setReceiveDataListener(null);
      }
    }
    synchronized (connSyncObject) {
      if (null != conn) {
        conn.close();
        conn = null;
      }
    }
  }

  private void clearMap() {
    // Cleared before the waiters wake, so a request that a woken waiter sends at once is kept.
    List<XMLRespObj> xmlRespObjs = new ArrayList<XMLRespObj>(xmlReqSyncMap.values());
    xmlReqSyncMap.clear();
    for (XMLRespObj respObj : xmlRespObjs) {
      synchronized (respObj) {
        respObj.notifyAll();
      }
    }
    List<SCPRespObj> scpRespObjs = new ArrayList<SCPRespObj>(scpReqSyncMap.values());
    scpReqSyncMap.clear();
    for (SCPRespObj respObj : scpRespObjs) {
      synchronized (respObj) {
        respObj.notifyAll();
      }
    }
  }

  public ApplicationService getApplicationService() {
    return applicationService;
  }

  public ContactService getContactService() {
    return contactService;
  }

  public CommonService getCommonService() {
    return commonService;
  }

  public DownloadService getDownloadService() {
    return downloadService;
  }

  public void addConnectListener(ConnectListener l) {
    connectListeners.add(l);
  }

  public void removeConnectListener(ConnectListener l) {
    connectListeners.remove(l);
  }

  public void addLoginListener(LoginListener l) {
    loginListeners.add(l);
  }

  public void removeLoginListener(LoginListener l) {
    loginListeners.remove(l);
  }

  /**
   * With isInternal false, as both constructors set it, the answer comes from the local flags; the
   * remote branch turns any exception into false.
   */
  public boolean isLogin() {
    boolean result = false;
    if (isInternal) {
      try {
        result = getApplicationService().isLogin();
      } catch (Exception e) {
      }
    } else {
      if (isLogin && isConnect) {
        result = true;
      }
    }
    return result;
  }

  public boolean isInternal() {
    return isInternal;
  }

  public boolean isConnect() {
    return isConnect;
  }

  public String getLoginMessage() {
    return loginMessage;
  }

  /**
   * Sticky, so a receiver registered after the send still gets the latest code and count.
   */
  public void sendNewMessage(String shortName, int count) {
    Intent intent = new Intent("com.eltevo.smartbox.broadcast.NEWMESSAGE");
    intent.putExtra("code", shortName);
    intent.putExtra("count", count);
    application.sendStickyBroadcast(intent);
  }

  private void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.eltevo.smartbox.broadcast.LOGIN");
    application.registerReceiver(broadcastReceiver, intentFilter);
  }

  /**
   * Matching is case-insensitive, so "signon" also counts; any other text, or null, means signed
   * out.
   */
  private void onLoginStatus(String message) {
    isLogin = SIGN_ON.equalsIgnoreCase(message);
    if (isLogin) {
      if (!isInternal) {
        // On sign-on the AIDL connection is started first, so listeners below are told only if
        // that connect has set isConnect.
        this.connect();
      }
    }
    loginMessage = message;
    if (isConnect) {
      for (LoginListener l : loginListeners) {
        try {
          l.onLogin(isLogin, loginMessage);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Both early returns make repeated calls harmless: one already under way or one that has
   * succeeded.
   */
  public void connect() {
    synchronized (connObject) {
      if (isBeginConnect || isConnect) {
        return;
      }
      isBeginConnect = true;
      serviceManager = ServiceManagerImpl.Instance();
      wrappedOnConnect();
      // Added after wrappedOnConnect, so these two listeners receive no call from that first
      // notification round.
      this.addConnectListener(connectListener);
      this.addLoginListener(loginListener);
      this.regAppBroadcastReceiver();
    }
  }

  /**
   * Requires connect() to have succeeded, since commonService is only assigned in onConnect;
   * before that this delegate and the ones below throw NullPointerException.
   */
  public int applyReqId() throws RemoteException {
    return commonService.applyReqId();
  }

  public void asyncSendReqXml(int reqId, String reqXml) throws RemoteException {
    commonService.asyncSendReqXml(reqId, reqXml);
  }

  public void asyncSenSCPItem(SCPSimpleItem scpItem, SCPSimpleReceiveCallback callBack, int arg, String tag)
      throws RemoteException, TimeoutException {
    commonService.asyncSenSCPItem(scpItem, callBack, arg, tag);
  }

  public ChannelServiceImpl createChannelServiceImpl(String host, int port) throws RemoteException {
    return (ChannelServiceImpl) commonService.createChannelServiceImpl(host, port);
  }

  private Thread receiveThread;


  /**
   * isConnect is set only after all four services were obtained and the receive thread started;
   * any failure leaves it false and allows connect() to be retried.
   */
  protected void onConnect() {
    try {
      this.commonService = serviceManager.getCommonService();
      this.applicationService = serviceManager.getApplicationService();
      this.downloadService = serviceManager.getDownloadService();
      this.contactService = serviceManager.getContactService();
      receiveThread = new ReceiveThread();
      receiveThread.start();
      isConnect = true;
    } catch (Exception e) {
      isBeginConnect = false;
    }
  }

  protected void onDisconnect() {
    isConnect = false;
  }

  private class ReceiveThread extends Thread {
    @Override
    public void run() {
      try {
        watchResponseXml();
      } catch (Exception e) {
      }

    }
  }

  /**
   * Each reply fetched is dispatched; an exception from dispatch is swallowed and the loop
   * continues, while one from getRespXml ends the loop and the thread.
   */
  private void watchResponseXml() throws RemoteException {
    while (true) {
      try {
        CommonResponseXml xmlResp = this.commonService.getRespXml();
        try {
          wrappedOnReceive(xmlResp);
        } catch (Exception e) {
        }
      } catch (Exception e) {
        return;
      }
    }
  }

  /**
   * Holds both the synchronous result, filled by the listener, and the async callback context; its
   * own monitor is what senders wait on.
   */
  private class SCPRespObj {
    public SCPItem item;
    public int arg;
    public Object tag;
    public ReceiveCallback callback;
  }

  private class XMLRespObj {
    public String xml;
    public int arg;
    public Object tag;
    public ReceiveCallback callback;
  }

  private class SCPTimeoutRunnable implements Runnable {
    private String reqId;

    public SCPTimeoutRunnable(String reqId) {
      this.reqId = reqId;
    }

    /**
     * Removing the entry decides the race with the reply: if the listener removed it first,
     * nothing is reported here.
     */
    @Override
    public void run() {
      SCPRespObj respObj = scpReqSyncMap.remove(reqId);
      if (null != respObj && null != respObj.callback) {
        respObj.callback.onTimeout(respObj.arg, respObj.tag);
      }
    }
  }

  private class XMLTimeoutRunnable implements Runnable {
    private String reqId;

    public XMLTimeoutRunnable(String reqId) {
      this.reqId = reqId;
    }

    @Override
    public void run() {
      XMLRespObj respObj = xmlReqSyncMap.remove(reqId);
      if (null != respObj && null != respObj.callback) {
        respObj.callback.onTimeout(respObj.arg, respObj.tag);
      }
    }
  }

  /**
   * On sign-out the pending AIDL requests and the cached action map are dropped.
   */
  public LoginListener loginListener = new LoginListener() {

    public void onLogin(boolean isLogin, String status) {
      if (!isLogin) {
        clearCache();
      }
    }

  };

  public ConnectListener connectListener = new ConnectListener() {

    public void onConnect() {

    }

    public void onDisconnect() {
      reqMap.clear();
    }

    public void onReceive(int id, String xml) {
      Response response = null;
      try {
        // Drops anything before the first '<'; a reply with no '<' makes substring throw, and the
        // catch below handles that like unparsable XML.
        xml = xml.substring(xml.indexOf("<"));
        response = ResponseSerializer.unSerialize(xml);
      } catch (Throwable e) {
        for (ReceiveListener l : receiveListeners)
          try {
            l.onUnknowXml(xml);
          } catch (Throwable e1) {
          }
        // An unparsable reply also ends its request as a timeout, so the request gets an onTimeout
        // after onUnknowXml.
        onTimeout(id);
        return;
      }
      // Replies with no ReqTag, such as ones already timed out or cleared, reach no
      // ReceiveListener.
      ReqTag regTag = reqMap.remove(id);
      if (null != regTag)
        for (ReceiveListener l : receiveListeners)
          try {
            l.onReceive(regTag.req, response, regTag.tag);
          } catch (Throwable e) {
          }
    }

    public void onTimeout(int id) {
      ReqTag tag = reqMap.remove(id);
      if (null != tag)
        for (ReceiveListener l : receiveListeners)
          try {
            l.onTimeout(tag.req, tag.tag);
          } catch (Throwable e) {
          }

    }

  };

  /**
   * Each listener call is wrapped so one throwing listener does not stop the others.
   */
  private void wrappedOnConnect() {
    onConnect();
    try {
      // Login state is refreshed from the service on connect; if that call fails, the earlier
      // value of isLogin is kept.
      isLogin = serviceManager.getApplicationService().isLogin();
    } catch (Exception e) {
    }
    if (isLogin) {
      for (LoginListener l : loginListeners)
        try {
          l.onLogin(isLogin, loginMessage);
        } catch (Exception e) {
        }
    }
    for (ConnectListener l : connectListeners)
      try {
        l.onConnect();
      } catch (Throwable e) {
      }
  }

  private void wrappedOnDisconnect() {
    onDisconnect();
    for (ConnectListener l : connectListeners)
      try {
        l.onDisconnect();
      } catch (Throwable e) {
      }
  }

  /**
   * The timeout flag decides the path: a timed-out reply gives onTimeout(id), any other gives
   * onReceive(id, xml).
   */
  private void wrappedOnReceive(CommonResponseXml respXml) {
    if (respXml.isTimeout()) {
      for (ConnectListener l : connectListeners)
        try {
          l.onTimeout(respXml.getId());
        } catch (Throwable e) {
        }
    } else
      for (ConnectListener l : connectListeners)
        try {
          l.onReceive(respXml.getId(), respXml.getXml());
        } catch (Throwable e) {
        }
  }


  /**
   * Any failure, including a missing commonService, yields null instead of an exception.
   */
  public SCPSimpleItem sendScpSimpleItem(SCPSimpleItem item) {
    SCPSimpleItem rst = null;
    try {
      rst = commonService.senSCPItem(item);
    } catch (Exception e) {
    }
    return rst;
  }

  /**
   * 增加收到服务端异步消息的监听方法，在有异步消息的时候，使用此接口的程序将会立刻收到回调
   *
   * @param receiveListener 请见ReceiveListener
   */
  public void addReceiveListener(ReceiveListener receiveListener) {
    receiveListeners.add(receiveListener);
  }

  public void removeReceiveListener(ReceiveListener receiveListener) {
    receiveListeners.remove(receiveListener);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      this.removeConnectListener(connectListener);
      this.removeLoginListener(loginListener);
    } catch (Exception e) {
    }
    super.finalize();
  }

  private void regAppBroadcastReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(APP_CHANGEDE_ACTION);
  }

  public void asyncSendReq(Request req) throws Exception {
    int reqId = this.applyReqId();
    ReqTag tag = new ReqTag(req, null);
    reqMap.put(reqId, tag);
    this.asyncSendReqXml(reqId, RequestSerializer.serialize(req));
  }

  public void asyncSendReq(Request req, Object userObj) throws Exception {
    int reqId = this.applyReqId();
    ReqTag tag = new ReqTag(req, userObj);
    reqMap.put(reqId, tag);
    this.asyncSendReqXml(reqId, RequestSerializer.serialize(req));
  }

  /**
   * A null reply means no socket connection; a parse failure also returns null, while a reply
   * without '<' throws from substring here.
   */
  public Response sendReq(Request req, int timeout) throws Exception, TimeoutException {
    String xmlResp = this.sendReqXml(RequestSerializer.serialize(req), timeout);
    if (null == xmlResp) {
      return null;
    }
    xmlResp = xmlResp.substring(xmlResp.indexOf("<"));
    Response resp = null;
    try {
      resp = ResponseSerializer.unSerialize(xmlResp);
    } catch (Exception e) {
    }
    return resp;
  }


  /**
   * Setting actionMap to null makes the next getAllAction call reload the actions from the
   * service.
   */
  private void clearCache() {
    reqMap.clear();
    actionMap = null;
  }

  public void startApplication(String appShortname) {
    try {
      getApplicationService().startApplication(appShortname);
    } catch (Exception e) {
      Log.e("plugin", "", e);
    }
  }

  public void stopApplication(String appShortName) {
    try {
      getApplicationService().stopApplication(appShortName);
    } catch (Exception e) {
      Log.e("plugin", "", e);
    }
  }

  private volatile Map<String, Action> actionMap = null;
  private Object actionMapObject = new Object();

  /**
   * Double-checked lazy load: the volatile field is read once outside the lock and again inside
   * it, and is published only after the local map is fully built.
   */
  public Map<String, Action> getAllAction() {
    Map<String, Action> result = actionMap;
    if (result == null)
      synchronized (actionMapObject) {
        result = actionMap;
        if (result == null) {
          try {
            Map<String, Action> actionMap = new HashMap<String, Action>();
            Action[] actions = getApplicationService().getActions();
            // The first action with a given code wins; for codes A, B, A the map keeps the first A
            // and B.
            for (Action a : actions) {
              if (!actionMap.containsKey(a.getCode()))
                actionMap.put(a.getCode(), a);
            }
            this.actionMap = actionMap;
            result = actionMap;
          } catch (Exception e) {
            this.actionMap = null;
          }
        }
      }
    return result;
  }

  private void clearAllaction() {
    this.actionMap = null;
  }

  /**
   * True only when the cached actions hold a non-null entry for the given id.
   */
  public boolean isInstallForPlugin(String ubcAppId) {
    Action action = null;
    Map<String, Action> actionMap = getAllAction();
    if (actionMap != null && actionMap.containsKey(ubcAppId)) {
      action = actionMap.get(ubcAppId);
    }
    return !(action == null);
  }

  public Intent makeIntent(String shortName) {
    Intent intent = null;
    Map<String, Action> actionMap = getAllAction();
    if (actionMap != null) {
      Action action = actionMap.get(shortName);

      if (action != null) {
        String intentStr = action.getAction();
        // Only action type 1 produces an Intent built from the action string; every other type
        // returns null.
        switch (action.getActionType()) {
          case 1:
            intent = new Intent(intentStr);
            break;
          default:
            break;
        }

      }
    }
    return intent;
  }

}
