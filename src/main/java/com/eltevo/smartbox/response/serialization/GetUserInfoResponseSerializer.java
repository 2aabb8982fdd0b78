/*
 * Builds a GetUserInfoResponse from a parsed node tree by scanning the node's direct children and
 * handing the UserInfo child to the common UserInfoSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.UserInfoSerializer;
import com.eltevo.smartbox.response.GetUserInfoResponse;

import java.util.List;

import util.MyNode;

public class GetUserInfoResponseSerializer {
	public static GetUserInfoResponse parseChildElement(
			GetUserInfoResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// A caller may pass an existing response to fill in; with null a fresh one is created, so
		// the method always returns a non-null object.
		if (objEntity == null)
			objEntity = new GetUserInfoResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("UserInfo")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setUserInfo(UserInfoSerializer.parseChildElement(
								null,
								"UserInfo",
								myNode, "http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
