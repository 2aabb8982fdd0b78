/*
 * Builds a FrameworkConfig from XML read from an asset, a stream, a string or a reader. Each route
 * creates an Android pull parser and ends in FrameworkConfigParser.ParseXml. The Context overload
 * keeps one result per package name in a static map, so later calls reuse the stored config
 * instead of opening the asset again.
 */
package com.eltevo.framework;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 得到FrameworkConfig的类
 */
public class FrameworkConfigManager {
	
	/**
	 * Only the synchronized Context overload reads or writes this map.
	 */
	private static HashMap<String,FrameworkConfig> configMap = new HashMap<String,FrameworkConfig>();
	
	/**
	 * 从beyondbit.framework获取默认配置文件
	 * @param context
	 * @return
	 */
	public static synchronized FrameworkConfig LoadConfig(Context context){
		FrameworkConfig frameworkConfig = null;
		try {
			String packageName = context.getPackageName();
			// A stored config for this package is returned without reading the asset.
			frameworkConfig = configMap.get(packageName);		
			if (frameworkConfig == null){
				InputStream inputStream = context.getAssets().open("eltevo.framework.xml");
				try {
					frameworkConfig = LoadConfig(inputStream);
				} finally {
					inputStream.close();
				}
				// If parsing yielded null, null is stored here, and get treats it as a miss, so
				// the next call reads the asset again.
				configMap.put(packageName, frameworkConfig);
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset, makes this overload return null and leaves the
			// map unchanged.
			frameworkConfig = null;
		}
		return frameworkConfig;
	}
	
	/**
	 * 从beyondbit.framework 配置文件中形成FrameworkConfig
	 * @param inputStream
	 * @return
	 */
	public static FrameworkConfig LoadConfig(InputStream inputStream){
		XmlPullParser parser = Xml.newPullParser();
		FrameworkConfig frameworkConfig = null;
		try {
			parser.setInput(inputStream,"utf-8");
			// ParseXml catches its own exceptions, so only setInput can reach the empty catch
			// below, and the result is then null.
			frameworkConfig = FrameworkConfigParser.ParseXml(parser);
		} catch (XmlPullParserException e) {
		}
		return frameworkConfig;
	}
	
	/**
	 * 从String中加载得到FrameworkConfig
	 * @param configXml
	 * @return
	 */
	public static FrameworkConfig LoadConfig(String configXml){
		return LoadConfig(new StringReader(configXml));
	}
	
	/**
	 * 从StringReader中形成FrameworkConfig
	 * @param r
	 * @return
	 */
	public static FrameworkConfig LoadConfig(Reader r){
		XmlPullParser parser = Xml.newPullParser();
		FrameworkConfig frameworkConfig = null;
		try {
			parser.setInput(r);
			// As with the stream overload, a setInput failure leaves the result null.
			frameworkConfig = FrameworkConfigParser.ParseXml(parser);
		} catch (XmlPullParserException e) {
		}
		return frameworkConfig;
	}
	
}
