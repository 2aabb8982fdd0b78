/*
 * Fills a GetUserStatusResponse from a node, passing its UserStatusList child to
 * UserStatusListSerializer and ignoring every other child.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.UserStatusListSerializer;
import com.eltevo.smartbox.response.GetUserStatusResponse;

import java.util.List;

import util.MyNode;

public class GetUserStatusResponseSerializer {
	public static GetUserStatusResponse parseChildElement(
			GetUserStatusResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// Reuses a caller-supplied response when one is given, otherwise starts from a new
		// instance.
		if (objEntity == null)
			objEntity = new GetUserStatusResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("UserStatusList")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// The nested serializer gets null so it creates its own list object, and the
				// common namespace as the parent namespace for the list's contents.
				objEntity
						.setUserStatusList(UserStatusListSerializer
								.parseChildElement(
										null,
										"UserStatusList",
										myNode,
										"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
