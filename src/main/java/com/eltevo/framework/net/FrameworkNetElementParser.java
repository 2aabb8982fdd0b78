/*
 * Reads the net section of the framework XML into a FrameworkNetElementConfig through three nested
 * loops keyed on element depth. Depth 3 holds socket and namedSocket tags, depth 4 holds
 * interceptorGroup tags and depth 5 holds interceptor tags. Each loop starts at the parser's
 * current event and stops on the end tag, or self-closing start tag, at its own depth. The caller
 * must therefore have the parser on the net element, and each helper normally returns with the
 * parser on its element's end. An exception returns whatever has been parsed so far.
 */
package com.eltevo.framework.net;

import com.eltevo.framework.IFrameworkElementConfig;
import com.eltevo.framework.IFrameworkElementParser;
import com.eltevo.framework.lang.StringHelper;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FrameworkNetElementParser implements IFrameworkElementParser {

	@Override
	public IFrameworkElementConfig parser(XmlPullParser parser) {
		FrameworkNetElementConfig xmlObj = new FrameworkNetElementConfig();
		try {
			int eventType = parser.getEventType();
			while (!(parser.getDepth() == 2 && (eventType == XmlPullParser.END_TAG || (eventType == XmlPullParser.START_TAG && parser.isEmptyElementTag())))) {
				if (parser.getDepth() == 3 && eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("socket")) {
						// A mode that maps to a known class wins over the class attribute; an
						// unmapped mode such as VPN falls through to class.
						String mode = parser.getAttributeValue(null, "mode");
						String className = null;
						if (mode != null) {
							className = FrameworkNetElementConfig.parserSocketMode(mode);
						}
						if (className == null) {
							className = parser.getAttributeValue(null, "class");
						}
						try {
							Class.forName(className);
							// An unloadable default socket class falls back to java.net.Socket
							// instead of dropping the element.
							xmlObj.socketElement.classAttribute = className;
						} catch (ClassNotFoundException ex) {
							xmlObj.socketElement.classAttribute = FrameworkNetElementConfig.parserSocketMode(FrameworkNetElementConfig.SOCKET_MODE_STANDARD);
						}
						// Repeated socket tags overwrite the class but append their interceptors
						// to the same list.
						parserSocketElement(parser, xmlObj.socketElement);
					} else if (tagName.equals("namedSocket")) {
						String name = parser.getAttributeValue(null, "name");
						if (StringHelper.isNullOrSpaceOrEmpty(name) == false) {
							String mode = parser.getAttributeValue(null, "mode");
							String className = null;
							if (mode != null) {
								className = FrameworkNetElementConfig.parserSocketMode(mode);
							}
							if (className == null) {
								className = parser.getAttributeValue(null, "class");
							}
							try {
								// A named socket whose class cannot be loaded is left out, and a
								// repeated name replaces the earlier entry.
								Class.forName(className);
								FrameworkNetElementConfig.SocketElement socketElement = new FrameworkNetElementConfig.SocketElement();
								socketElement.classAttribute = className;
								parserSocketElement(parser, socketElement);
								xmlObj.namedSocketElementMap.put(name, socketElement);
							} catch (ClassNotFoundException ex) {
							}
						}
					}
				}
				eventType = parser.next();
			}
			return xmlObj;
		} catch (Exception e) {
			return xmlObj;
		}
	}

	private void parserSocketElement(XmlPullParser parser, FrameworkNetElementConfig.SocketElement socketElement) {
		try {
			int eventType = parser.getEventType();
			while (!(parser.getDepth() == 3 && (eventType == XmlPullParser.END_TAG || (eventType == XmlPullParser.START_TAG && parser.isEmptyElementTag())))) {
				// Several interceptorGroup tags append to one list in document order.
				if (parser.getDepth() == 4 && eventType == XmlPullParser.START_TAG && parser.getName().equals("interceptorGroup")) {
					parserInterceptorElement(parser, socketElement.interceptorElements);
					// The group parser stops on the group's end tag, so one next() moves past it.
					eventType = parser.next();
					continue;
				}
				eventType = parser.next();
			}
			return;
		} catch (Exception e) {
		}
	}

	private void parserInterceptorElement(XmlPullParser parser, List<FrameworkNetElementConfig.SocketElement.InterceptorElement> interceptorElements) {
		try {
			int eventType = parser.getEventType();
			while (!(parser.getDepth() == 4 && (eventType == XmlPullParser.END_TAG || (eventType == XmlPullParser.START_TAG && parser.isEmptyElementTag())))) {
				if (parser.getDepth() == 5 && eventType == XmlPullParser.START_TAG && parser.getName().equals("interceptor")) {
					String className = parser.getAttributeValue(null, "class");
					try {
						// Interceptors whose class cannot be loaded are skipped, except the two
						// watcher names that FrameworkSocketFactory maps to built-in classes. The
						// rest keep document order.
						if (!FrameworkSocketFactory.isWatcherName(className)) {
							Class.forName(className);
						}
						FrameworkNetElementConfig.SocketElement.InterceptorElement interceptorElement = new FrameworkNetElementConfig.SocketElement.InterceptorElement();
						interceptorElement.classAttribute = className;
						interceptorElements.add(interceptorElement);
					} catch (ClassNotFoundException ex) {
						eventType = parser.next();
						continue;
					}
				}
				eventType = parser.next();
			}
			return;
		} catch (Exception e) {
		}
	}

	@Override
	public IFrameworkElementConfig createDefaultElement() {
		// Returns a config holding only the default element, java.net.Socket with no interceptors,
		// and no named sockets.
		return new FrameworkNetElementConfig();
	}

}
