/*
 * Wraps a socket so that its input stream, output stream and channel pass through the interceptor
 * registered for that socket, if there is one. The interceptor is looked up again on each
 * getInputStream, getOutputStream and getChannel call. Registering or removing one therefore
 * affects only the streams fetched afterwards. Every wrapper made by one FrameworkSocket gets the
 * same StreamSyncObject, so all of them share one input lock and one output lock. Connect, close,
 * timeouts, addresses and shutdown go straight to the wrapped socket. Socket methods not
 * overridden here act on this object's own unconnected base socket, not on the wrapped one.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.io.IStreamInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

/**
 * 框架套接字：包装一个 Socket，其输入输出流与通道经过为该 Socket 注册的拦截器
 * （FrameworkSocketFactory 按配置注册）
 */
public class FrameworkSocket extends Socket {
	/**
	 * 输入、输出的同步对象，流和通道共用
	 */
	static class StreamSyncObject {
		/**
		 * Separate objects for the input and the output direction, shared by every stream and
		 * channel wrapper of this socket.
		 */
		Object inputStreamObject = new Object();
		Object outputStreamObject = new Object();
	}

	private final Socket socket;
	private final StreamSyncObject streamSyncObject = new StreamSyncObject();

	public FrameworkSocket(FrameworkConfig config) {
		// The wrapped socket is the one FrameworkSocketFactory creates for this config.
		this(FrameworkSocketFactory.createSocket(config));
	}

	public FrameworkSocket(Socket socket) {
		this.socket = socket;
	}

	/**
	 * 没有注册拦截器时为 null，流和通道原样返回
	 */
	private IStreamInterceptor getInterceptor() {
		return FrameworkSocketInterceptor.getInterceptor(socket);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		IStreamInterceptor interceptor = getInterceptor();
		InputStream inputStream = socket.getInputStream();
		// A new wrapper is made on each call, but it shares this socket's sync object with earlier
		// wrappers.
		return interceptor == null ? inputStream : new FrameworkInputStream(inputStream, interceptor, streamSyncObject);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		IStreamInterceptor interceptor = getInterceptor();
		OutputStream outputStream = socket.getOutputStream();
		return interceptor == null ? outputStream
				: new FrameworkOutputStream(outputStream, interceptor, streamSyncObject);
	}

	@Override
	public SocketChannel getChannel() {
		IStreamInterceptor interceptor = getInterceptor();
		SocketChannel channel = socket.getChannel();
		// getChannel is null for a socket not created through a SocketChannel, and null is
		// returned as is rather than wrapped.
		return interceptor == null || channel == null ? channel
				: new FrameworkSocketChannel(channel, interceptor, streamSyncObject);
	}

	@Override
	public void connect(SocketAddress endpoint) throws IOException {
		socket.connect(endpoint);
	}

	@Override
	public void connect(SocketAddress endpoint, int timeout) throws IOException {
		socket.connect(endpoint, timeout);
	}

	@Override
	public synchronized void close() throws IOException {
		socket.close();
	}

	@Override
	public boolean isConnected() {
		return socket.isConnected();
	}

	@Override
	public boolean isClosed() {
		return socket.isClosed();
	}

	@Override
	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	@Override
	public int getPort() {
		return socket.getPort();
	}

	@Override
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	@Override
	public synchronized int getSoTimeout() throws SocketException {
		return socket.getSoTimeout();
	}

	@Override
	public void shutdownInput() throws IOException {
		socket.shutdownInput();
	}

	@Override
	public void shutdownOutput() throws IOException {
		socket.shutdownOutput();
	}
}
