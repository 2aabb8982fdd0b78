/*
 * Fills a SetIconResponse from a node by copying the text of its IconCode child, in the response
 * namespace, into the response.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SetIconResponse;

import java.util.List;

import util.MyNode;

public class SetIconResponseSerializer {
	public static SetIconResponse parseChildElement(
			SetIconResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// A null entity is replaced by a new SetIconResponse, so a non-null object is always
		// returned.
		if (objEntity == null)
			objEntity = new SetIconResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("IconCode")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setIconCode(myNode.getTextContent());
			}
		}
		return objEntity;
	}

}
