/*
 * Keeps one client connection that exchanges SCPItem messages over a plain or TLS socket, opened
 * only after a VPN login. conn opens the socket and can negotiate TLS with a Register request. It
 * then starts a SendDataThread that drains the shared bufferQueue and a ReceiveDataThread that
 * parses incoming items and passes them to the ConnectionListener. sendItem stamps the session id
 * and queues the encoded bytes, so callers never write to the socket themselves. A session id seen
 * in any received item replaces the stored one for later sends. close() marks the connection
 * closed, closes the socket and wakes any thread blocked on the queue.
 */
package com.eltevo.smartbox.service.socket;

import android.util.Log;

import com.eltevo.smartbox.service.VPNManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SCPConnection {

	// connect info
	private String host;

	private int port;
	
	/**
	 * Line terminator that readHead and readCommand search for; each line they get back still ends
	 * with these two bytes, which they strip.
	 */
	private static final byte[] CRLF = {0x0D, 0x0A};

	private SocketAddress remoteAddr;

	private Socket socket;

	/**
	 * Guards creating and closing the socket against isClose, so internalConn cannot open a new
	 * socket after close() has run.
	 */
	private Object socketSyncObj = new Object();

	// reci and send info
	private ReceiveDataThread reciveDataThread;

	private SendDataThread sendDataThread;

	/**
	 * Milliseconds; conn(int) overwrites it before each connect.
	 */
	private int connectTimeout = 10 * 1000;

	/**
	 * Milliseconds of read silence allowed, both during TLS negotiation and in ReceiveDataThread,
	 * before a SocketTimeoutException ends the read.
	 */
	private int receiveTimeout = 180 * 1000;

	private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
	
	private static final int DEFAULT_RECEIVE_DATA_TIMEOUT = 180 * 1000;
	
	private static final int DEFAULT_RETRY_CONNECT_COUNT = 3;

	private Object callIdSyncObj = new Object();

	/**
	 * Next request id, handed out by getReqId while holding callIdSyncObj.
	 */
	private int callId = 1;

	private String sessionId;

	/**
	 * When true, sendItem drops items until sessionId is non-null.
	 */
	private boolean hasSessionId = false;

	private ConnectionListener connListier;
	
	private boolean enableTls = false;

	private static final String DEFAULT_COMPRESS_TYPE = "Gzip";

	/**
	 * Encoded requests waiting to be written; it outlives individual send threads, so queued
	 * requests survive a reconnect.
	 */
	private CustomQueue bufferQueue = new CustomQueue();

	// 网络错误类型
	public static final int ERROR_NETWORK_SEND = 1;

	public static final int ERROR_NETWORK_REC = 2;

	/**
	 * Volatile because the receive and send threads read it without taking socketSyncObj.
	 */
	private volatile boolean isClose = false;

	/**
	 * Serialises the check-and-restart of sendDataThread in sendItem, so two callers cannot both
	 * start a replacement thread.
	 */
	private Object syncSendObj = new Object();

	/**
	 * Blocking queue built on wait/notifyAll, where poll waits until a buffer arrives or close()
	 * sets isColse.
	 */
	private class CustomQueue {
		private LinkedBlockingQueue<byte[]> sendDataQueue;

		private boolean isColse = false;

		public CustomQueue() {
			sendDataQueue = new LinkedBlockingQueue<byte[]>();
		}

		/**
		 * Drops the buffer once the connection's close() has set isClose; otherwise appends it and
		 * wakes a waiting poll.
		 */
		public synchronized void offer(byte[] buffer) {
			if (isClose) {
				return;
			}
			sendDataQueue.offer(buffer);
			this.notifyAll();
		}

		/**
		 * Returns null when the queue is closed or the thread is interrupted, which ends
		 * SendDataThread.sendData. After waking, it calls itself again to recheck the closed flag
		 * before taking a buffer.
		 */
		public synchronized byte[] poll() {
			if (isColse) {
				return null;
			}
			byte[] req = sendDataQueue.poll();
			if (req == null) {
				try {
					this.wait();
				} catch (InterruptedException e) {
					return null;
				}
				req = poll();
			}
			return req;
		}

		/**
		 * Rebuilds the queue so a buffer whose write failed goes out first, e.g. pending [B, C]
		 * plus failed A gives [A, B, C].
		 */
		public synchronized void insertFirst(byte[] buffer) {
			Object[] buffers = sendDataQueue.toArray();
			sendDataQueue.clear();
			sendDataQueue.add(buffer);
			for (Object data : buffers) {
				sendDataQueue.offer((byte[]) data);
			}
			this.notifyAll();
		}

		public synchronized void clear() {
			sendDataQueue.clear();
		}

		/**
		 * Wakes every blocked poll so it sees isColse and returns null.
		 */
		public synchronized void close() {
			isColse = true;
			this.notifyAll();
		}
	}

	/**
	 * For each received item onReceive is tried first, and onReceiveXml only when onReceive
	 * returns false; onError gets ERROR_NETWORK_SEND or ERROR_NETWORK_REC.
	 */
	public interface ConnectionListener {
		public boolean onReceive(SCPItem item);

		public boolean onReceiveXml(String callId, int status, String content);

		public void onError(int type, String message);
	}

	/**
	 * Copies address and session and starts no thread; sendItem starts a send thread lazily.
	 * hasSessionId is set even when conn.sessionId is null, and then every send is dropped.
	 */
	public SCPConnection(SCPConnection conn) {
		host = conn.host;
		port = conn.port;
		remoteAddr = conn.remoteAddr;
		sessionId = conn.sessionId;
		hasSessionId = true;
	}

	public SCPConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * The send thread has no socket, so its null output stream makes the first queued buffer take
	 * the failure path, which puts the buffer back in front and calls retryConn to open the
	 * connection.
	 */
	public SCPConnection(String host, int port, String sessionId) {
		this.host = host;
		this.port = port;
		this.sessionId = sessionId;
		hasSessionId = true;
		sendDataThread = new SendDataThread();
		sendDataThread.start();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void conn() throws IOException {
		conn(DEFAULT_CONNECT_TIMEOUT);
	}

	/**
	 * Wraps the TLS setup exceptions in IOException so callers handle one exception type.
	 */
	public void conn(int timeOut) throws IOException {
		this.connectTimeout = timeOut;
		try{
			internalConn();
		}catch(KeyManagementException e){
			Log.w("SmartBoxService", "conn is error.", e);
			throw new IOException();
		}catch(NoSuchAlgorithmException e1){
			Log.w("SmartBoxService", "conn is error.", e1);
			throw new IOException();
		}
	}
	
	/**
	 * The steps run in this order: create the socket under the lock, complete the VPN login,
	 * connect, optionally switch to TLS, then start the threads.
	 */
	private void internalConn() throws IOException, KeyManagementException, NoSuchAlgorithmException{
		synchronized (socketSyncObj) {
			if (isClose) {
				throw new RuntimeException("connection is close");
			}
			socket = new Socket();
		}
		Object syncObj = new Object();
		// syncObj is held across loginLastVpn and wait, so an onLogin fired on another thread
		// cannot notify before this thread has released the lock by waiting. Status 2 aborts;
		// status 3 blocks until vpnCallback.onLogin notifies.
		synchronized(syncObj){
			int status = VPNManager.loginLastVpn(vpnCallback, new Object[]{syncObj});
			if(status == 2){
				throw new RuntimeException("connect vpn is failed");
			}else if(status == 3){
				try {
					syncObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// These are RuntimeExceptions, not IOExceptions, so retryConn does not retry them.
		if(!VPNManager.IsLoginSuccess()){
			throw new RuntimeException("vpn is failed");
		}
		Log.i("SmartBoxService", "begin connect " + host + ":" + port);
		remoteAddr = new InetSocketAddress(host, port);
		socket.connect(remoteAddr, connectTimeout);
		Log.i("SmartBoxService", "end connect");
		if(enableTls){
			initTLS();
		}
		initDataHandler(socket);
	}

	/**
	 * Every connect creates a new thread pair bound to this socket; each thread closes the socket
	 * when it ends.
	 */
	private void initDataHandler(Socket socket) throws IOException {
		reciveDataThread = new ReceiveDataThread(socket);
		sendDataThread = new SendDataThread(socket);
		sendDataThread.start();
		reciveDataThread.start();
	}
	
	/**
	 * Runs synchronously before the data threads exist: it writes a Register request over the
	 * plain socket and reads exactly one reply. No reply or a status other than 200 throws
	 * SocketException; otherwise the socket is replaced by its TLS wrapper.
	 */
	private void initTLS() throws IOException, KeyManagementException, NoSuchAlgorithmException {
		SCPItem tlsItem = new SCPItem();
		tlsItem.setCommand(SCPItem.HEADER_COMMAND_REGISTER);
		tlsItem.setCallId(this.getReqId());
		tlsItem.setContent("{\"Declare\":{\"enableTls\":true}}");
		socket.setSoTimeout(receiveTimeout);
		InputStream is = socket.getInputStream();
		OutputStream os = socket.getOutputStream();
		os.write(tlsItem.toBytes());
		InputStreamReader isr = new InputStreamReader(is);
		SCPItem resultItem = parserItem(isr);
		if(resultItem == null || resultItem.getStatus() != SCPItem.HEADER_COMMAND_STATUS_SUCCESS){
			throw new SocketException("int tls is error, service is not support");
		}
		Socket tlsSocket = TLSHelper.toTLSocket(socket);
		this.socket = tlsSocket;
	}

	/**
	 * A second call returns at once because isClose is checked under socketSyncObj. Clearing the
	 * listener stops later errors from being reported, and closing the queue ends the send thread.
	 */
	public void close() {
		Log.i("SmartBoxService", "close conn");
		synchronized (socketSyncObj) {
			if (isClose) {
				return;
			}
			isClose = true;
			if (socket != null) {
				try {
					Log.i("SmartBoxService", "close socket");
					socket.close();
				} catch (Exception e) {
				}
				socket = null;
			}
		}
		connListier = null;
		bufferQueue.close();
	}

	// 连接超过自动重连3次，如果不成功，返回异常
	private void retryConn() throws IOException, KeyManagementException, NoSuchAlgorithmException{
		for (int i = 0; i < DEFAULT_RETRY_CONNECT_COUNT; i++) {
			try {
				internalConn();
				break;
			} catch (IOException e) {
				Log.w("SmartBoxService", "retry connect is error, count is " + (i + 1), e);
				if (i == (DEFAULT_RETRY_CONNECT_COUNT - 1)) {
					throw e;
				}
			}
		}
	}

	/**
	 * Ids are decimal strings starting at "1". If the counter wraps past Integer.MAX_VALUE to a
	 * negative value, the next call resets it and returns "1".
	 */
	public String getReqId() {
		synchronized (callIdSyncObj) {
			if (callId < 1) {
				callId = 1;
			}
			return callId++ + "";
		}
	}

	public void setReceiveDataListener(ConnectionListener l) {
		connListier = l;
	}

	/**
	 * Sends the text as a Service command with app/bsx content type and Gzip compression.
	 */
	public void sendXml(String id, String xml) {
		writeRequestData(id, xml);
	}

	public void sendItem(SCPItem item) {
		// Drops the item silently while a session is expected but not yet known.
		if (hasSessionId && sessionId == null) {
			return;
		}
		item.setSessionId(sessionId);
		Log.i("SmartBoxService", "send item:\r\n" + item.toString());
		synchronized (this.syncSendObj) {
			// A send thread that has ended is replaced by one without a socket, so the next buffer
			// goes through retryConn and reconnects.
			if (!sendDataThread.isAlive()) {
				try {
					sendDataThread = new SendDataThread();
					sendDataThread.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		byte[] requestBuffer = item.toBytes();
		if (requestBuffer != null) {
			bufferQueue.offer(requestBuffer);
		}
	}

	private SCPItem makeSCPItem(String id, String content) {
		SCPItem item = new SCPItem();
		item.setCommand(SCPItem.HEADER_COMMAND_SERVICE);
		item.setCallId(id);
		item.setContentType(SCPItem.HEADER_CONTENT_TYPE_BSX);
		item.setContent(content);
		item.setCompress(DEFAULT_COMPRESS_TYPE);
		return item;
	}

	private void writeRequestData(String id, String content) {
		SCPItem item = makeSCPItem(id, content);
		sendItem(item);
	}

	/**
	 * Reads header lines until a line that is only CRLF (length 2) and returns null if the stream
	 * ends first. Lines without a colon are skipped. Splitting at the first colon lets values
	 * contain colons, e.g. "Call-ID: 7" gives key "Call-ID" and value "7". A repeated key keeps
	 * its last value.
	 */
	private Map<String, String> readHead(InputStreamReader isr) throws IOException {
		String line = null;
		Map<String, String> headerMap = new HashMap<String, String>();
		while (true) {
			byte[] buffer = isr.readToSpecialBuffer(CRLF);
			if (buffer == null) {
				return null;
			}
			if(buffer.length == 2){
				break;
			}
			line = null;
			try {
				line = new String(buffer, 0, buffer.length - 2, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (line.contains(":")) {
				String[] header = line.split(":", 2);
				headerMap.put(header[0].trim(), header[1].trim());
			}
		}
		return headerMap;
	}

	private String readCommand(InputStreamReader isr) throws IOException {
		byte[] buffer = isr.readToSpecialBuffer(CRLF);
		String line = null;
		if (buffer == null) {
			return null;
		}
		try {
			line = new String(buffer, 0, buffer.length - 2, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return line;
	}

	/**
	 * A command line such as "SCP 200" gives command "SCP" and status 200; a bare "Service" keeps
	 * the default 200, as does an unparsable status, which is only logged. The body is read only
	 * for a positive Content-Length. A bad length or a short body returns null, which callers
	 * treat like end of stream.
	 */
	private SCPItem parserItem(InputStreamReader isr) throws IOException {
		int status = SCPItem.HEADER_COMMAND_STATUS_SUCCESS;
		String command;
		command = readCommand(isr);
		if (command == null) {
			return null;
		}
		String[] commands = command.split(" ", 2);
		if (commands.length == 1) {
			command = command.trim();
		} else {
			command = commands[0].trim();
			try {
				status = Integer.parseInt(commands[1]);
			} catch (Exception e) {
				Log.w("SmartBoxService", "reciver data, status is error, value is " + commands[1], e);
			}
		}
		Map<String, String> headerMap = readHead(isr);
		if (headerMap == null) {
			return null;
		}
		byte[] contentBuffer = null;
		String lengthStr = headerMap.get(SCPItem.HEADER_KEY_CONLENGTHKEY);
		if (lengthStr != null) {
			int contentLenght = 0;
			try {
				contentLenght = Integer.parseInt(lengthStr);
			} catch (Exception e) {
				return null;
			}
			if (contentLenght > 0) {
				contentBuffer = isr.readByLength(contentLenght);
				if (contentBuffer == null) {
					return null;
				}
			}
		}
		return new SCPItem(command, status, headerMap, contentBuffer);
	}

	/**
	 * A null item while the connection is open is turned into an exception, so the listener gets
	 * ERROR_NETWORK_REC; after close() it just returns. A timeout from receiveTimeout ends the
	 * loop without calling onError.
	 */
	private void receiveData(InputStreamReader isr) {
		SCPItem item;
		try {
			while (true) {
				Log.i("SmartBoxService", "begin receive item");
				item = parserItem(isr);
				Log.i("SmartBoxService", "end receice item");
				if (item == null && !isClose) {
					throw new RuntimeException("socket is closed by peer");
				}
				if (item == null) {
					return;
				}
				Log.i("SmartBoxService", "receive item: \r\n" + item.toString());
				if (item.getSessionId() != null) {
					sessionId = item.getSessionId();
					hasSessionId = true;
				}
				if (onReceiveItem(item)) {
					continue;
				}
				if (onReceiveXml(item)) {
					continue;
				}
			}
		} catch (Exception e) {
			if (!(e instanceof SocketTimeoutException)) {
				ConnectionListener l = connListier;
				if (l != null) {
					l.onError(ERROR_NETWORK_REC, getExceptionMessage(e));
				}
				Log.w("SmartBoxService", "receive data is error", e);
			}
			return;
		}
	}

	private String getExceptionMessage(Exception e) {
		try {
			return e.getMessage();
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * Listener exceptions are logged and count as unprocessed, so onReceiveXml still gets the
	 * item.
	 */
	private boolean onReceiveItem(SCPItem item) {
		boolean isProcessed = false;
		try {
			ConnectionListener l = connListier;
			if (l != null) {
				isProcessed = l.onReceive(item);
			}
		} catch (Exception e) {
			isProcessed = false;
			Log.w("SmartBoxService", "scpitem data handle is error", e);
		}
		return isProcessed;
	}

	private boolean onReceiveXml(SCPItem item) {
		boolean isProcessed = false;
		try {
			// Only SCP status replies with app/bsx content go to onReceiveXml. The listener is
			// read once into l, so a concurrent close() that nulls connListier cannot cause a
			// NullPointerException.
			if (item.getCommand().equalsIgnoreCase(SCPItem.HEADER_COMMAND_STATUS)
					&& item.getContentType() != null && item.getContentType().equalsIgnoreCase(SCPItem.HEADER_CONTENT_TYPE_BSX)) {
				ConnectionListener l = connListier;
				if (l != null) {
					isProcessed = l.onReceiveXml(item.getCallId(), item.getStatus(), item.getContent());
				}
			}
		} catch (Exception e) {
			isProcessed = false;
			Log.w("SmartBoxService", "xml data handle is error", e);
		}
		return isProcessed;
	}

	/**
	 * On a write failure it puts the buffer back in front, closes its own socket and reconnects,
	 * which starts a fresh send thread, and then ends.
	 */
	private class SendDataThread extends Thread {

		private Socket socket;

		private OutputStream outputStream;

		public SendDataThread() {

		}

		public SendDataThread(Socket socket) throws IOException {
			this.socket = socket;
			outputStream = socket.getOutputStream();
		}

		@Override
		public void run() {
			sendData();
			close();
		}

		/**
		 * Any exception from retryConn reaches the outer catch, which empties the queue and
		 * reports ERROR_NETWORK_SEND.
		 */
		private void sendData() {
			byte[] buffer;
			try {
				while (true) {
					buffer = bufferQueue.poll();
					if (buffer == null) {
						break;
					}
					try {
						if (outputStream == null) {
							throw new IOException();
						}
						Log.i("SmartBoxService", "begin write buffer");
						outputStream.write(buffer);
						Log.i("SmartBoxService", "end write buffer");
					} catch (IOException e) {
						bufferQueue.insertFirst(buffer);
						close();
						retryConn();
						break;
					}
				}
			} catch (Exception e) {
				bufferQueue.clear();
				ConnectionListener l = connListier;
				if (l != null) {
					l.onError(ERROR_NETWORK_SEND, getExceptionMessage(e));
				}
				Log.w("SmartBoxService", "send data is error", e);
			}
		}

		/**
		 * Closing the socket also makes any read blocked on it in the matching receive thread
		 * fail.
		 */
		private void close() {
			Log.i("SmartBoxService", "close send");
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
				}
				outputStream = null;
			}
			if (socket != null) {
				try {
					Log.i("SmartBoxService", "when closed send, close socket");
					socket.close();
				} catch (Exception e) {
				}
				socket = null;
			}
		}
	}

	private class ReceiveDataThread extends Thread {

		private InputStreamReader iSR;

		private Socket socket;

		/**
		 * Sets the read timeout before the reader is built, so every blocking read obeys
		 * receiveTimeout.
		 */
		public ReceiveDataThread(Socket socket) throws IOException {
			this.socket = socket;
			this.socket.setSoTimeout(receiveTimeout);
			iSR = new InputStreamReader(socket.getInputStream());
		}

		@Override
		public void run() {
			try{
				receiveData(iSR);
			}catch(Exception e){
				Log.w("SmartBoxService", "reciver run is error", e);
			}finally{
				close();
			}
		}

		private void close() {
			Log.i("SmartBoxService", "close recive");
			if (iSR != null) {
				iSR.close();
				iSR = null;
			}
			if (socket != null) {
				try {
					Log.i("SmartBoxService", "where closed recive, close socket");
					socket.close();
				} catch (Exception e) {
				}
				socket = null;
			}
		}
	}

	/**
	 * onLogin wakes internalConn, which is waiting on the lock object it passed as param[0];
	 * onLogout does nothing.
	 */
	VPNManager.VpnCallback vpnCallback = new VPNManager.VpnCallback() {

		@Override
		public void onLogout(boolean result, int code, String strMsg, Object[] param) {

		}

		@Override
		public void onLogin(boolean result, int code, String strMsg, Object[] param) {
			Object sync = param[0];
			synchronized(sync){
				sync.notifyAll();
			}
		}
	};

}
