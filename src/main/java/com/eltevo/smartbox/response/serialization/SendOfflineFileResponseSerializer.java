/*
 * Fills a SendOfflineFileResponse from a node, copying the text of its Id and UploadServer
 * children into the matching fields.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SendOfflineFileResponse;

import java.util.List;

import util.MyNode;

public class SendOfflineFileResponseSerializer {
	public static SendOfflineFileResponse parseChildElement(
			SendOfflineFileResponse objEntity, String objInstanceId,
			MyNode objMyNode, String objParentNameSpace) {
		// Creates a new response only if none is supplied.
		if (objEntity == null)
			objEntity = new SendOfflineFileResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// A child is read only when its name and the response namespace both match; any other
			// child is skipped, and children are taken in list order.
			if (myNode.equalsName("Id")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setId(myNode.getTextContent());
			} else if (myNode
					.equalsName("UploadServer")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setUploadServer(myNode.getTextContent());
			}
		}
		return objEntity;
	}

}
