/*
 * Wraps an already connected plain socket in a client TLS socket, completes the handshake and
 * checks the server host name before returning it.
 */
package com.eltevo.smartbox.service.socket;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSHelper {

	public static Socket toTLSocket(Socket socket) throws KeyManagementException, NoSuchAlgorithmException, IOException {
		return toTLSocket(socket, 0);
	}

	/**
	 * Uses the platform's default key and trust managers, and the wrapper closes the underlying
	 * socket when it closes. A timeout of 0 means reads block without limit. getHostName may do a
	 * reverse lookup.
	 */
	public static Socket toTLSocket(Socket socket, int timeout) throws NoSuchAlgorithmException, KeyManagementException, IOException {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// system default trust managers verify the server certificate
		sslContext.init(null, null, null);

		SSLSocketFactory factory = sslContext.getSocketFactory();
		String host = socket.getInetAddress().getHostName();
		Socket tlsSocket = factory.createSocket(socket, host, socket.getPort(), true);
		tlsSocket.setSoTimeout(timeout);
		tlsSocket.setKeepAlive(true);
		
		((SSLSocket) tlsSocket).startHandshake();// 从客户端开始
		// The handshake does not check host names, so this explicit check closes the socket when
		// the name does not match.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket) tlsSocket).getSession())) {
			tlsSocket.close();
			throw new SSLPeerUnverifiedException("Hostname verification failed for " + host);
		}
		return tlsSocket;
	}
}
