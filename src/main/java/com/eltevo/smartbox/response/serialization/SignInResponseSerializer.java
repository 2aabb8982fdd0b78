/*
 * Fills a SignInResponse from a node, taking the text of its MainVersion child in the response
 * namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.SignInResponse;

import java.util.List;

import util.MyNode;

public class SignInResponseSerializer {
	public static SignInResponse parseChildElement(SignInResponse objEntity,
			String objInstanceId, MyNode objMyNode, String objParentNameSpace) {
		// Writes into the given response, or into a new one when null is passed; children other
		// than MainVersion are ignored.
		if (objEntity == null)
			objEntity = new SignInResponse();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			if (myNode.equalsName("MainVersion")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setMainVersion(myNode.getTextContent());
			}
		}
		return objEntity;
	}

}
