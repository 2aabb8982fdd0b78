/*
 * Holds the section configuration objects built by FrameworkConfigParser, keyed by section name.
 * The four public constants are the keys the parser registers, and GetTwoElement looks up a
 * section by that key.
 */
package com.eltevo.framework;

import java.util.Map;

/**
 * 1、如何得到一个IFrameworkElementConfig类型，用GetTwoElement方法
 * 2、每一个类型需要对应一个TwoElementConfig
 *
 */
public class FrameworkConfig {
	static public String FRAMEWORK_CONFIG_NET = "net";
	static public String FRAMEWORK_CONFIG_DATABASE = "database";
	static public String FRAMEWORK_CONFIG_SELF = "self";
	static public String FRAMEWORK_CONFIG_FILE = "file";
	Map<String,IFrameworkElementConfig> elementConfigMap ;
	
	FrameworkConfig(Map<String,IFrameworkElementConfig> elementConfigMap){
		this.elementConfigMap = elementConfigMap;
	}
	
	public IFrameworkElementConfig GetTwoElement(String nodeName){
		return elementConfigMap.get(nodeName);
	}
	
	
	
}
