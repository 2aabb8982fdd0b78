/*
 * Fills a SystemInfoEventResponse from a node: Cmd and Msg are copied as text, while the Type
 * child is handed to SystemInfoTypeSerializer to build a structured value. Other children are
 * ignored.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.SystemInfoTypeSerializer;
import com.eltevo.smartbox.response.SystemInfoEventResponse;

import java.util.List;

import util.MyNode;

public class SystemInfoEventResponseSerializer {
	public static SystemInfoEventResponse parseChildElement(
			SystemInfoEventResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// A supplied response is filled in place; null leads to a new instance.
		if (objEntity == null)
			objEntity = new SystemInfoEventResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// Each of the three names must be in the response namespace to match, and the else-if
			// chain lets a child set at most one field.
			if (myNode
					.equalsName("Cmd")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setCmd(myNode.getTextContent());
			}
			else if (myNode
					.equalsName("Msg")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setMsg(myNode.getTextContent());
			}
			else if (myNode
					.equalsName("Type")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// The child element is named Type, but SystemInfoType is passed as the instance
				// id, with the common namespace as parent for the value's contents.
				objEntity
						.setType(SystemInfoTypeSerializer
								.parseChildElement(
										null,
										"SystemInfoType",
										myNode,
										"http://www.eltevo.com/smartbox/common"));
			}
		}
		return objEntity;
	}

}
