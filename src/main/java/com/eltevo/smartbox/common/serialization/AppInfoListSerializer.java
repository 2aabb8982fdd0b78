package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.AppInfo;
import com.eltevo.smartbox.common.AppInfoList;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

/**
 * Reads AppInfoList from a sequence of AppInfo child elements in the smartbox common namespace.
 */
public class AppInfoListSerializer {

	public static AppInfoList parseChildElement(AppInfoList appInfoList, String name, MyNode myNode, String ns) {
		List<AppInfo> items = new ArrayList<AppInfo>();
		if (appInfoList == null)
			appInfoList = new AppInfoList();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("AppInfo") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				items.add(AppInfoSerializer.parseChildElement(null, "AppInfo", node, "http://www.eltevo.com/smartbox/common"));
		}
		// Always replaced: no matching children give an empty array, not null.
		appInfoList.setAppInfo(items.toArray(new AppInfo[items.size()]));
		return appInfoList;
	}
}
