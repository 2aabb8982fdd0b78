/*
 * A ServerSocket subclass whose constructors and overridden methods each call straight through to
 * ServerSocket, so it behaves like a plain server socket. accept hands back whatever
 * ServerSocket.accept returns, without registering any interceptors for the new socket.
 */
package com.eltevo.framework.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.ServerSocketChannel;

public class FrameworkServerSocket extends ServerSocket{

	/**
	 * Leaves the socket unbound; bind must succeed before accept can be used.
	 */
	public FrameworkServerSocket() throws IOException {
		super();
	}
	
	/**
	 * Binds at once to aport; port 0 asks the system for any free port.
	 */
	public FrameworkServerSocket( int aport ) throws IOException {
		super(aport);
	}
	
	/**
	 * A backlog of zero or less makes ServerSocket use its default queue length.
	 */
	public FrameworkServerSocket( int aport, int backlog) throws IOException{
		super(aport,backlog);
	}
	/**
	 * A null localAddr accepts connections on all local addresses.
	 */
	public FrameworkServerSocket( int aport, int backlog, InetAddress localAddr) throws IOException{
		super(aport,backlog,localAddr);
	}
	
	@Override
	public Socket accept() throws IOException {
		return super.accept();
	}

	@Override
	public void bind(SocketAddress localAddr, int backlog) throws IOException {
		super.bind(localAddr, backlog);
	}

	@Override
	public void bind(SocketAddress localAddr) throws IOException {
		super.bind(localAddr);
	}

	@Override
	public void close() throws IOException {
		super.close();
	}

	@Override
	public ServerSocketChannel getChannel() {
		return super.getChannel();
	}

	@Override
	public InetAddress getInetAddress() {
		return super.getInetAddress();
	}

	@Override
	public int getLocalPort() {
		return super.getLocalPort();
	}

	@Override
	public SocketAddress getLocalSocketAddress() {
		return super.getLocalSocketAddress();
	}

	@Override
	public int getReceiveBufferSize() throws SocketException {
		return super.getReceiveBufferSize();
	}

	@Override
	public boolean getReuseAddress() throws SocketException {
		return super.getReuseAddress();
	}

	@Override
	public synchronized int getSoTimeout() throws IOException {
		return super.getSoTimeout();
	}

	@Override
	public boolean isBound() {
		return super.isBound();
	}

	@Override
	public boolean isClosed() {
		return super.isClosed();
	}

	@Override
	public void setPerformancePreferences(int connectionTime, int latency,
			int bandwidth) {
		super.setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	@Override
	public void setReceiveBufferSize(int size) throws SocketException {
		super.setReceiveBufferSize(size);
	}

	@Override
	public void setReuseAddress(boolean reuse) throws SocketException {
		super.setReuseAddress(reuse);
	}

	@Override
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		super.setSoTimeout(timeout);
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
	
}
