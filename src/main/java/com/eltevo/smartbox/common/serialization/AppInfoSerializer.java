/*
 * Fills an AppInfo from the AppName, AppCode and AppHomeUrl children of a node, creating the
 * AppInfo when null is passed in.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.AppInfo;

import java.util.List;

import util.MyNode;

/**
 * Reads AppInfo from its child elements in the smartbox common namespace.
 */
public class AppInfoSerializer {

	public static AppInfo parseChildElement(AppInfo appInfo, String name, MyNode myNode, String ns) {
		if (appInfo == null)
			appInfo = new AppInfo();
		List<MyNode> list = myNode.getMyNodeList();
		// Children are read in document order, so a repeated name overwrites the earlier value;
		// other names or namespaces are ignored and their fields keep what they held.
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("AppName") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				appInfo.setAppName(node.getTextContent());
			} else if (node.equalsName("AppCode") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				appInfo.setAppCode(node.getTextContent());
			} else if (node.equalsName("AppHomeUrl") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				appInfo.setAppHomeUrl(node.getTextContent());
			}
		}
		return appInfo;
	}
}
