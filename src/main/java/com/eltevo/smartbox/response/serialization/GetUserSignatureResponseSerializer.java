/*
 * Fills a GetUserSignatureResponse from a node by looking among its direct children for
 * UserSignatureList and delegating that subtree to UserSignatureListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.UserSignatureListSerializer;
import com.eltevo.smartbox.response.GetUserSignatureResponse;

import java.util.List;

import util.MyNode;

public class GetUserSignatureResponseSerializer {
	public static GetUserSignatureResponse parseChildElement(
			GetUserSignatureResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		if (objEntity == null)
			objEntity = new GetUserSignatureResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// A child counts only when its name and the response namespace both match; other
			// children are skipped, and a second match calls the setter again.
			if (myNode
					.equalsName("UserSignatureList")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// The nested list is parsed with the common namespace as its parent namespace.
				objEntity
						.setUserSignatureList(UserSignatureListSerializer
								.parseChildElement(
										null,
										"UserSignatureList",
										myNode,
										"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
