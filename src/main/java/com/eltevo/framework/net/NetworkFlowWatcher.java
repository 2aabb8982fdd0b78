/*
 * Process-wide registry that pairs each Socket with a StreamSizeSecretary in a SimpleWeakHashMap.
 * putWatch and getSecretary both lock on the class, so every thread sees the same map.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.StreamSizeSecretary;
import com.eltevo.framework.util.SimpleWeakHashMap;

import java.net.Socket;

public class NetworkFlowWatcher {
	private static SimpleWeakHashMap<Socket, StreamSizeSecretary> secretaryMap = new SimpleWeakHashMap<Socket, StreamSizeSecretary>(
			true, false);

	public static synchronized void putWatch(Socket socket,
			StreamSizeSecretary secretary) {
		secretaryMap.put(socket, secretary);
	}

	public static synchronized StreamSizeSecretary getSecretary(Socket socket) {
		return secretaryMap.getValue(socket);
	}

}
