/*
 * Builds sockets from the net section of a FrameworkConfig. It picks a named socket element or the
 * default one, creates the socket class that element names, and then registers the element's
 * interceptors for that socket with FrameworkSocketInterceptor in list order. Two watcher names
 * map to built-in byte-counting interceptors, and every other name is loaded by reflection.
 * Failures fall back instead of throwing: an unusable socket class gives a plain java.net.Socket,
 * and an interceptor that cannot be made is left out.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.io.IStreamInterceptor;
import com.eltevo.framework.io.StreamSizeInterceptor;
import com.eltevo.framework.lang.StringHelper;

import java.net.Socket;
import java.util.List;

/**
 * Socket工厂类
 * 
 * 
 */
public class FrameworkSocketFactory {
	static final String STREAM_SIZE_WATCHER = "com.eltevo.framework.io.StreamSizeWatcher";
	static final String GLOBAL_SOCKET_STREAM_SIZE_WATCHER = "com.eltevo.framework.net.GlobalSocketStreamSizeWatcher";

	/**
	 * Whether the configured interceptor name is one of the two watcher names mapped to built-in
	 * interceptors instead of being loaded by name.
	 */
	static boolean isWatcherName(String className) {
		return STREAM_SIZE_WATCHER.equals(className) || GLOBAL_SOCKET_STREAM_SIZE_WATCHER.equals(className);
	}

	public static Socket createSocket(FrameworkConfig config) {
		return createSocket(config, null);
	}

	public static Socket createSocket(FrameworkConfig config, String socketName) {
		// The net section must be a FrameworkNetElementConfig, or the cast throws
		// ClassCastException.
		FrameworkNetElementConfig netConfig = (FrameworkNetElementConfig) config.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_NET);
		FrameworkNetElementConfig.SocketElement socketElement = null;
		// A null, blank or unknown name falls back to the default socket element.
		if (!StringHelper.isNullOrSpaceOrEmpty(socketName)) {
			socketElement = netConfig.getSocketElement(socketName);
		}
		if (socketElement == null) {
			socketElement = netConfig.getSocketElement();
		}
		Socket socket = createSocket(socketElement.getClassAttribute());
		registerInterceptor(socket, socketElement.getInterceptorElements());
		return socket;
	}

	public static FrameworkSocket createFrameworkSocket(FrameworkConfig config) {
		return new FrameworkSocket(createSocket(config));
	}

	public static FrameworkSocket createFrameworkSocket(FrameworkConfig config, String socketName) {
		return new FrameworkSocket(createSocket(config, socketName));
	}

	private static Socket createSocket(String className) {
		Socket result = null;
		// The standard class name is built directly, without reflection.
		if (className.contentEquals(FrameworkNetElementConfig.SOCKET_MODE_STANDARD_CLASSNAMW)) {
			result = new Socket();
		} else {
			try {
				// Needs an accessible no-argument constructor; any failure, including a class that
				// is not a Socket, yields a plain Socket.
				result = (Socket) Class.forName(className).newInstance();
			} catch (Exception ex) {
				return new Socket();
			}
		}
		return result;
	}

	private static void registerInterceptor(Socket socket, List<FrameworkNetElementConfig.SocketElement.InterceptorElement> interceptorElements) {
		for (FrameworkNetElementConfig.SocketElement.InterceptorElement interceptorElement : interceptorElements) {
			try {
				if (interceptorElement.getClassAttribute().equals(STREAM_SIZE_WATCHER)) {
					// The socket's own byte counts are looked up through NetworkFlowWatcher.
					StreamSizeInterceptor sizeInterceptor = new StreamSizeInterceptor();
					FrameworkSocketInterceptor.register(socket, sizeInterceptor);
					NetworkFlowWatcher.putWatch(socket, sizeInterceptor.getSecretary());
				} else if (interceptorElement.getClassAttribute().equals(GLOBAL_SOCKET_STREAM_SIZE_WATCHER)) {
					// Every such interceptor adds to one static secretary, so its counts sum
					// across all sockets that use it.
					FrameworkSocketInterceptor.register(socket, new GlobalSocketStreamSizeInterceptor());
				} else {
					// Other names must be IStreamInterceptor classes with an accessible
					// no-argument constructor; a failure drops only that interceptor, and the loop
					// goes on.
					FrameworkSocketInterceptor.register(socket, (IStreamInterceptor) Class.forName(interceptorElement.getClassAttribute()).newInstance());
				}
			} catch (Exception ex) {
			}
		}
	}
}
