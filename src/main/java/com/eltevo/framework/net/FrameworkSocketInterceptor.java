/*
 * Keeps a static map from each socket to a group of interceptors. register creates the group on
 * first use and adds to it. unRegister removes one interceptor and drops the group once it is
 * empty, after which getInterceptor returns null for that socket. getInterceptor hands back the
 * whole group as a single IStreamInterceptor.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.io.IStreamInterceptor;
import com.eltevo.framework.io.IStreamInterceptorGroup;
import com.eltevo.framework.io.StreamInterceptorGroup;
import com.eltevo.framework.util.SimpleWeakHashMap;

import java.net.Socket;

/**
 * 
 * Socket拦截器工具类
 * 
 * 用于对Socket数据流拦截(以监听流量统计)
 * 
 */
public class FrameworkSocketInterceptor {
	private static SimpleWeakHashMap<Socket, IStreamInterceptorGroup> interceptorMap = new SimpleWeakHashMap<Socket, IStreamInterceptorGroup>(true, false);

	public static void register(Socket socket, IStreamInterceptor interceptor) {
		IStreamInterceptorGroup interceptorGroup = interceptorMap.getValue(socket);
		if (interceptorGroup == null) {
			interceptorGroup = new StreamInterceptorGroup();
			interceptorMap.put(socket, interceptorGroup);
		}
		interceptorGroup.addInterceptor(interceptor);
	}

	public static void unRegister(Socket socket, IStreamInterceptor interceptor) {
		IStreamInterceptorGroup interceptorGroup = interceptorMap.getValue(socket);
		if (interceptorGroup != null) {
			interceptorGroup.removeInterceptor(interceptor);
			if (interceptorGroup.size() == 0) {
				interceptorMap.remove(socket);
			}
		}
	}

	static IStreamInterceptor getInterceptor(Socket socket) {
		return interceptorMap.getValue(socket);
	}
}
