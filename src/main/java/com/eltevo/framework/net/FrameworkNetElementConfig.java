/*
 * Holds the parsed net settings: a default socket element plus socket elements keyed by name. Each
 * element names a socket class and an ordered list of interceptor class names. Mode names map to
 * class names through a static table that only holds Standard, so other modes such as VPN make
 * parserSocketMode return null.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.IFrameworkElementConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FrameworkNetElementConfig implements IFrameworkElementConfig {

	// 标准Socket
	public static String SOCKET_MODE_STANDARD = "Standard";
	// VPNSocket
	public static String SOCKET_MODE_VPN = "VPN";

	public static String SOCKET_MODE_STANDARD_CLASSNAMW = "java.net.Socket";

	private static Map<String, String> modeClassMap = new HashMap<String, String>();

	static {
		modeClassMap.put(SOCKET_MODE_STANDARD, SOCKET_MODE_STANDARD_CLASSNAMW);
	}

	public static String parserSocketMode(String socketMode) {
		return modeClassMap.get(socketMode);
	}

	/**
	 * Starts as java.net.Socket with no interceptors and stays that way if no socket tag is
	 * parsed.
	 */
	SocketElement socketElement = new SocketElement();

	Map<String, SocketElement> namedSocketElementMap = new HashMap<String, SocketElement>();

	public SocketElement getSocketElement() {
		return socketElement;
	}

	/**
	 * Returns null for an unknown name; the factory then uses the default element.
	 */
	public SocketElement getSocketElement(String name) {
		return namedSocketElementMap.get(name);
	}

	/**
	 * socket配置 用于创建socket
	 * 
	 * 
	 */
	public static class SocketElement {
		String classAttribute = SOCKET_MODE_STANDARD_CLASSNAMW;

		List<InterceptorElement> interceptorElements = new LinkedList<InterceptorElement>();

		public String getClassAttribute() {
			return classAttribute;
		}

		public List<InterceptorElement> getInterceptorElements() {
			return interceptorElements;
		}

		/**
		 * 
		 * 拦截器 系统反射调用
		 * 
		 */
		public static class InterceptorElement {
			String classAttribute;

			public String getClassAttribute() {
				return classAttribute;
			}
		}
	}
}
