/*
 * Fills a Permission from a node: PrivilegeCode is copied as text and Accessable is converted with
 * UtilTextContent.toBoolean.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.Permission;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class PermissionSerializer {
	public static Permission parseChildElement(Permission objEntity,
			String objInstanceId, MyNode objMyNode, String objParentNameSpace) {
		// Creates a new Permission only when none is passed in.
		if (objEntity == null)
			objEntity = new Permission();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// Only children in the response namespace with one of these two names are read; all
			// others are ignored.
			if (myNode.equalsName("PrivilegeCode")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setPrivilegeCode(myNode.getTextContent());
			} else if (myNode.equalsName("Accessable")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setAccessable(UtilTextContent.toBoolean(myNode
								.getTextContent()));
			}
		}
		return objEntity;
	}

}
