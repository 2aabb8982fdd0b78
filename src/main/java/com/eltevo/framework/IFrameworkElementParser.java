package com.eltevo.framework;

import org.xmlpull.v1.XmlPullParser;

/**
 * 单个节点的解析器
 */
public interface IFrameworkElementParser {
	/**
	 * 分析该节点并构造IFrameworkElementConfig
	 * 此时parser的当前节点是本节点
	 * @param parser
	 * @return
	 */
	IFrameworkElementConfig parser(XmlPullParser parser);
	
	/**
	 * 构造默认节点
	 * @return
	 */
	IFrameworkElementConfig createDefaultElement();
}
