/*
 * Fills a UserMap from a parsed node's children, setting UserMapUid or UserMapPwd from the text of
 * the child with that name in the smartbox common namespace.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserMap;

import java.util.List;

import util.MyNode;

/**
 * Reads UserMap from its child elements in the smartbox common namespace.
 */
public class UserMapSerializer {

	public static UserMap parseChildElement(UserMap userMap, String name, MyNode myNode, String ns) {
		// A null argument gets a fresh UserMap; otherwise any field without a matching child keeps
		// its old value.
		if (userMap == null)
			userMap = new UserMap();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("UserMapUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userMap.setUserMapUid(node.getTextContent());
			} else if (node.equalsName("UserMapPwd") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userMap.setUserMapPwd(node.getTextContent());
			}
		}
		return userMap;
	}
}
