/*
 * Process-wide registry that stores sockets under a name in a SimpleWeakHashMap. Both methods lock
 * on the class, so callers on any thread share one map.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.util.SimpleWeakHashMap;

import java.net.Socket;

public class NamedSocketManager {
	private static SimpleWeakHashMap<String, Socket> socketMap = new SimpleWeakHashMap<String, Socket>(
			false, true);

	public static synchronized void putSocket(String name, Socket socket) {
		socketMap.put(name, socket);
	}

	public static synchronized Socket getSocket(String name) {
		return socketMap.getValue(name);
	}
}
