/*
 * Connects callers to the shared SBClient in two ways: blocking calls that return the reply
 * directly, and asynchronous sends whose replies arrive later on client callbacks. For
 * asynchronous XML, a caller takes an id from applyReqId, passes it to asyncSendReqXml, then calls
 * getRespXml. getRespXml blocks on xmlQueue until receiveCallback queues a reply or a timeout
 * entry. Entries come out in arrival order, not request order, so callers match them by the id
 * each one carries. SCP items are copied between the SCPSimpleItem and SCPItem forms in both
 * directions.
 */
package com.eltevo.smartbox.service.aidl;

import android.util.Log;

import com.eltevo.smartbox.aidl.CommonResponseXml;
import com.eltevo.smartbox.aidl.CommonService;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.socket.SCPItem;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

public class CommonServiceImpl implements CommonService {

	private SBClient client;

	private int id = 1;

	private Object idSyncObje = new Object();

	/**
	 * Filled by receiveCallback and drained by getRespXml; the queue object itself is also the
	 * monitor used for wait and notifyAll.
	 */
	private Queue<CommonResponseXml> xmlQueue = new LinkedBlockingQueue<CommonResponseXml>();

	private SBClient.ReceiveCallback receiveCallback = new SBClient.ReceiveCallback() {

		@Override
		public void onTimeout(int id, Object obj) {

			synchronized (xmlQueue) {
				// Timeout entries use the boolean constructor with true and keep the request id,
				// so a waiter wakes for a timeout just as for a reply.
				xmlQueue.offer(new CommonResponseXml(id, true));
				xmlQueue.notifyAll();
			}
		}

		@Override
		public void onReceiveItem(SCPItem item, int id, Object obj) {
		}

		@Override
		public void onReceiveBSX(int status, String xml, int id, Object obj) {
			synchronized (xmlQueue) {
				xmlQueue.offer(fromResponseData(id, xml));
				xmlQueue.notifyAll();
			}

		}
	};

	public CommonServiceImpl() {
		client = SmartBoxApplication.getServiceApplication().getSBClient();
	}

	/**
	 * A TimeoutException becomes a response with id 0 built with true; any other exception is
	 * logged and null is returned.
	 */
	@Override
	public CommonResponseXml sendReqXml(String xml, int timeoutSec) {

		CommonResponseXml rsp = null;
		try {
			rsp = fromResponseData(0, client.sendReqXml(xml));

		} catch (TimeoutException e) {
			rsp = new CommonResponseXml(0, true);
		} catch (Exception e) {
			Log.w("SmartBoxService", "sendreqxml is error", e);
		}

		return rsp;
	}

	public int newId() {
		synchronized (idSyncObje) {
			// After Integer.MAX_VALUE is handed out, id++ overflows to Integer.MIN_VALUE, so the
			// next call resets to 1: ids run 1, 2, ... MAX_VALUE, then 1 again.
			if (id <= 0) {
				id = 1;
			}
			return id++;
		}
	}

	public int applyReqId() {
		return newId();
	}

	public void asyncSendReqXml(int reqId, String requestXml) {
		client.asyncSendReqXml(requestXml, receiveCallback, reqId);
	}

	public CommonResponseXml getRespXml() {
		synchronized (xmlQueue) {
			CommonResponseXml rsp;
			while (true) {
				rsp = xmlQueue.poll();
				if (rsp != null) {
					return rsp;
				}
				try {
					// The queue lock is released while waiting; after an interrupt the trace is
					// printed and the loop waits again, so this returns only once an entry is
					// polled.
					xmlQueue.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private CommonResponseXml fromResponseData(int id, String xml) {
		return new CommonResponseXml(id, xml);

	}

	/**
	 * Returns null on timeout, and also when any other exception leaves respItem unset.
	 */
	public SCPSimpleItem senSCPItem(SCPSimpleItem scpSimpleItem) {
		SCPItem scpItem = new SCPItem();
		scpItem.setCommand(scpSimpleItem.getCommond());
		scpItem.setContent(scpSimpleItem.getContent());
		SCPItem respItem = null;
		try {
			respItem = client.sendSCPItem(scpItem);
		} catch (TimeoutException e) {
			Log.e("xlftest", "", e);
			return null;
		} catch (Exception e) {
			Log.e("xlftest", "", e);
		}

		SCPSimpleItem respSimpleItem = new SCPSimpleItem();
		if (respItem == null) {

			Log.i("xlftest", "respItem null...");
			return null;
		}

		respSimpleItem.setCommond(respItem.getCommand());
		respSimpleItem.setContent(respItem.getContent());

		return respSimpleItem;
	}

	public void asyncSenSCPItem(SCPSimpleItem scpSimpleItem,
			
			final SCPSimpleReceiveCallback callback, int id, String obj) {

		SCPItem scpItem = new SCPItem();
		scpItem.setCommand(scpSimpleItem.getCommond());
		scpItem.setContent(scpSimpleItem.getContent());
		try {
			SBClient.ReceiveCallback receiveCallback = new SBClient.ReceiveCallback() {

				@Override
				public void onTimeout(int id, Object obj) {
					callback.onTimeout(id, (String) obj);
				}

				@Override
				public void onReceiveItem(SCPItem respItem, int id, Object obj) {

					SCPSimpleItem respSimpleItem = new SCPSimpleItem();
					// A null reply is still passed on, as an SCPSimpleItem with no command or
					// content set.
					if (respItem == null) {

						Log.i("xlftest", "respItem null...");
					}
					else
					{
					respSimpleItem.setCommond(respItem.getCommand());
					respSimpleItem.setContent(respItem.getContent());
					}

					callback.onReceiveItem(respSimpleItem, id, (String) obj);

				}

				@Override
				public void onReceiveBSX(int status, String xml, int id,
						Object obj) {

				}
			};
			// Exceptions thrown while sending are only logged here, not rethrown to the caller.
			client.asyncSendReq(scpItem, receiveCallback, id, obj);
		} catch (Exception e) {
			Log.e("xlftest", "", e);
		}

	}

	@Override
	public ChannelServiceImpl createChannelServiceImpl(String channelName,
			int groupId) {
		return new ChannelServiceImpl(
				channelName, groupId);
	}

}
