/*
 * Sends XML requests or SCPItem objects to one host and port over SCPConnection, opening a new
 * connection for each call. Synchronous methods register a listener, send while holding a
 * SyncSendObj monitor, then wait up to sixty seconds for the listener to store the reply and
 * notify. Asynchronous methods send and return at once, leaving the listener to hand the reply to
 * a callback and close the connection. sendReq wraps the XML path with request serialization and
 * response parsing.
 */
package com.eltevo.smartbox.service;

import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.service.socket.SCPConnection;
import com.eltevo.smartbox.service.socket.SCPItem;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * 通过SCP连接收发请求的客户端
 */
public class SBChannelClient {
	
	private String host;
	private int port;
	
	/**
	 * 60 * 1 * 1000 = 60000 milliseconds, so a synchronous call blocks about one minute at most
	 * for a reply.
	 */
	private static final int ANSWER_TIMEOUT_DEFAULT = 60
			* 1 * 1000;// 接口调用超时时间
	
	public SBChannelClient(String host,int port)
	{
		this.host = host;
		this.port = port;
	}
	

	
	public Response sendReq(Request req) throws TimeoutException
	{
		// The Request becomes XML, the XML round-trip runs synchronously, and the reply XML is
		// parsed back into a Response.
		String reqXml  = RequestSerializer.serialize(req);
		String respXml = this.sendReqXml(reqXml);
		return ResponseSerializer.unSerialize(respXml);
	}
	public String sendReqXml(String reqXml)  throws TimeoutException
	{
		return this.sendReqXml(reqXml,ANSWER_TIMEOUT_DEFAULT);
	}
	
	public String sendReqXml(String reqXml,int timeout)  throws TimeoutException
	{
		SCPConnection conn = new SCPConnection(this.host,this.port);
		// A fresh random id tags the outgoing XML, so the listener can tell this call's reply from
		// other XML on the connection.
		final String uuid = UUID.randomUUID().toString();
		final SyncSendObj syncObject = new SyncSendObj();
		conn.setReceiveDataListener(new SCPConnection.ConnectionListener() {
			
			@Override
			public boolean onReceiveXml(String tag, int sendTag, String xml) {
				synchronized (syncObject) {
					// The match ignores case; any other tag returns false and leaves syncObject
					// untouched.
					if(tag != null&&tag.equalsIgnoreCase(uuid))
					{
						syncObject.xml = xml;
						syncObject.notifyAll();
						return true;
					}
					return false;
				}
				
			}
			
			@Override
			public void onError(int reason, String msg) {
				synchronized (syncObject) {
					syncObject.code = reason;
					syncObject.message = msg;
					syncObject.notifyAll();
				}				
			}

			@Override
			public boolean onReceive(SCPItem item) {
				
				return false;
			}
		});
		
		try {
			conn.conn();
		} catch (IOException e) {
			e.printStackTrace();
			// A null conn marks the failed connect, which skips both the send and the close below
			// and makes the method return null.
			conn = null;
		}
		
		if(conn != null)
		{
			// The lock is taken before sending so a fast reply cannot notify before wait starts:
			// the listener needs the same monitor, which wait releases.
			synchronized (syncObject) {
				conn.sendXml(uuid, reqXml);
				try {
					syncObject.wait(ANSWER_TIMEOUT_DEFAULT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	
		if(conn !=null)
		{
			conn.close();
		}
		
		// Null when the connect failed, an error arrived, or no matching reply came within the
		// wait.
		return syncObject.xml;
	}
	
	public void asyncSendReqXml(String reqXml)
	{
		 // Passes -1 as arg and null as both callback and tag.
		 this.asyncSendReqXml(reqXml, null, -1,null);
	}
	
	public void asyncSendReqXml(String reqXml,ReceiveCallback callback,int arg)
	{
		 this.asyncSendReqXml(reqXml, callback, arg,null);
	}
	
	public void asyncSendReqXml(String reqXml,ReceiveCallback callback,Object tag)
	{
		 this.asyncSendReqXml(reqXml, callback, -1,tag);
	}
	
/**
 * Returns right after sending. Any reply goes to callback later, which may be null. The connection
 * closes once the reply is handed on or an error comes.
 */
public void asyncSendReqXml(String reqXml,final ReceiveCallback callback,final int arg,final Object tag)
{
	final SCPConnection conn = new SCPConnection(this.host,this.port);
	final String uuid = UUID.randomUUID().toString();
	conn.setReceiveDataListener(new SCPConnection.ConnectionListener() {
		@Override
		public boolean onReceiveXml(String id, int sendTag, String xml) {
			// Only a reply carrying this call's id reaches the callback; the connection is closed
			// even when callback is null.
			if(id != null&&id.equalsIgnoreCase(uuid))
			{
				if(callback != null)
				{
					callback.onReceiveBSX(sendTag, xml, arg,tag);
				}
				conn.close();
				return true;
			}
			return false;
		}
		@Override
		public void onError(int reason, String msg) {
			conn.close();
		}
		public boolean onReceive(SCPItem item){return false;};
	});
	
	try {
		conn.conn();
	} catch (IOException e) {
		e.printStackTrace();
		return;
	}
	
	if(conn != null)
	{
		conn.sendXml(uuid, reqXml);
	}
}

/**
 * Does nothing; each method here opens its own connection per call.
 */
public void close()
{
	
}
	
	public SCPItem sendSCPItem(SCPItem item,int timeout) throws TimeoutException
	{
		
		SCPConnection conn = new SCPConnection(this.host,this.port);
		final String uuid = UUID.randomUUID().toString();
		final SyncSendObj syncObject = new SyncSendObj();
		conn.setReceiveDataListener(new SCPConnection.ConnectionListener() {
			
			@Override
			public boolean onReceiveXml(String tag, int sendTag, String data) {
				
				return false;
			}
			
			@Override
			public void onError(int reason, String msg) {
				synchronized (syncObject) {
					syncObject.code = reason;
					syncObject.message = msg;
					syncObject.notifyAll();
				}				
			}

			@Override
			public boolean onReceive(SCPItem item) {
				// Any received item is taken as the reply, without checking a tag, and wakes the
				// waiting caller.
				synchronized (syncObject) {
				syncObject.item = item;
				syncObject.notifyAll();
				}
				return true;
			}
		});
		
		try {
			conn.conn();
		} catch (IOException e) {
			e.printStackTrace();
			conn = null;
		}
		
		if(conn != null)
		{
			synchronized (syncObject) {
				conn.sendItem(item);
				try {
					syncObject.wait(ANSWER_TIMEOUT_DEFAULT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	
		if(conn !=null)
		{
			conn.close();
		}
		
		return syncObject.item;
	}
	
	public SCPItem sendSCPItem(SCPItem item) throws TimeoutException
	{
		return sendSCPItem(item,ANSWER_TIMEOUT_DEFAULT);
	}
	
	/**
	 * receiveCallback must be non-null, because onReceive calls it without a check. The connection
	 * closes once the first item is handed on or an error comes.
	 */
	public void asyncSendReq(SCPItem item,final SBClient.ReceiveCallback receiveCallback, final int arg,final Object tag)
	{
		final SCPConnection conn = new SCPConnection(this.host,this.port);
		final String uuid = UUID.randomUUID().toString();
		conn.setReceiveDataListener(new SCPConnection.ConnectionListener() {
			@Override
			public boolean onReceive(SCPItem item) {
				 // arg and tag come back unchanged so the caller can tell its requests apart.
				 receiveCallback.onReceiveItem(item,arg,tag);
				conn.close();
				return true;
			}
			
			@Override
			public boolean onReceiveXml(String tag, int sendTag, String data) {
				return false;
			}
			
			@Override
			public void onError(int reason, String msg) {
				conn.close();
			}
		});
		
		try {
			conn.conn();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		if(conn != null)
		{
			conn.sendItem(item);
		}
	}
	
	/**
	 * Holds the reply a synchronous call waits for; the listener writes it and calls notifyAll
	 * under this object's monitor.
	 */
	private class SyncSendObj
	{
		public String xml = null;
		public int code;
		public String message = null;
		public SCPItem item = null;
	}
	
	
	public interface ReceiveCallback
	{
		/**
		 * Gets the sendTag from the connection together with the caller's arg and tag unchanged.
		 */
		public void onReceiveBSX(int sendTag,String xml,int arg,Object tag);
		public void onReceiveItem(SCPItem item);
		public void onTimeout(int arg,Object tag);
	}


}
