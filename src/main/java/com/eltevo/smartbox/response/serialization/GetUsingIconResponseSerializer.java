/*
 * Fills a GetUsingIconResponse from a node's direct children: IconCode is stored as text and Icon
 * is turned into bytes by UtilTextContent.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetUsingIconResponse;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class GetUsingIconResponseSerializer {
	public static GetUsingIconResponse parseChildElement(
			GetUsingIconResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		if (objEntity == null)
			objEntity = new GetUsingIconResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		// Children are visited in list order and only those in the response namespace are read;
		// unmatched children fall through both branches.
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode
					.equalsName("IconCode")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setIconCode(myNode.getTextContent());
			}
			else if (myNode
					.equalsName("Icon")
					&& myNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// The conversion from the element's text to bytes is left entirely to
				// UtilTextContent.toBytes.
				objEntity
						.setIcon(UtilTextContent.toBytes(myNode
								.getTextContent()));
			}
		}
		return objEntity;
	}

}
