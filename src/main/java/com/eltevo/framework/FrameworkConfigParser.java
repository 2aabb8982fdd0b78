/*
 * Turns an XML document whose root is eltevo.framework into a FrameworkConfig by handing each
 * start tag with a registered name to its section parser. Each section parser moves the same pull
 * parser forward, and the main loop continues from wherever it stopped. Sections that are absent,
 * or that were not reached because parsing stopped early, get the parser's default element. The
 * result therefore holds a key for each of the four registered names.
 */
package com.eltevo.framework;

import com.eltevo.framework.db.DatabaseElementParser;
import com.eltevo.framework.io.FileElementParser;
import com.eltevo.framework.net.FrameworkNetElementParser;
import com.eltevo.framework.self.SelfElementParser;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 负责分发 Xml 到子节点分析器
 */
class FrameworkConfigParser {
	
	//将解析类放在Map中
	static Map<String,IFrameworkElementParser> elementParserMap = new HashMap<String,IFrameworkElementParser>();
	
	static {
		elementParserMap.put(FrameworkConfig.FRAMEWORK_CONFIG_NET,
				new FrameworkNetElementParser());
		elementParserMap.put(FrameworkConfig.FRAMEWORK_CONFIG_DATABASE,
				new DatabaseElementParser());
		elementParserMap.put(FrameworkConfig.FRAMEWORK_CONFIG_SELF,
				new SelfElementParser());
		elementParserMap.put(FrameworkConfig.FRAMEWORK_CONFIG_FILE,
					new FileElementParser());
	};
	

	/**
	 * 解析，如果没找到就构造默认
	 * @param parser
	 * @return
	 */
	public static FrameworkConfig ParseXml(XmlPullParser parser) {
		Map<String,IFrameworkElementConfig> elementConfigMap = new HashMap<String,IFrameworkElementConfig>();
		//如果遇到任何意外都忽略
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodeName = parser.getName();
					// Depth 1 is the root, and a root with a different name stops the loop, so
					// every section falls back to its default.
					if (parser.getDepth() == 1) {
						// 如果读入的第一个节点不为 eltevo.framework,认为是有异常的
						if (!nodeName.equalsIgnoreCase("eltevo.framework")) {
							break;
						}
					} else {
						// Any depth above 1 is checked, so a registered name is dispatched even
						// when it is nested below a direct child, while unknown names are skipped.
						IFrameworkElementParser elementParser = elementParserMap
								.get(nodeName);
						if (elementParser!= null) {
							// If a section name appears more than once, the later result replaces
							// the earlier one.
							elementConfigMap.put(nodeName,elementParser.parser(parser));
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			//仍可能有异常发生 
		}
		//补全信息
		for (Map.Entry<String,IFrameworkElementParser> entry : elementParserMap.entrySet() ){
			String nodeName = entry.getKey();
			if (!elementConfigMap.containsKey(nodeName)){
				IFrameworkElementParser elementParser = elementParserMap.get(nodeName);
				elementConfigMap.put(nodeName, elementParser.createDefaultElement());
			}
		}
		return new FrameworkConfig(elementConfigMap);
	}
}
