/*
 * Fills a LaunchPadApp from a node by matching each direct child's name, in the response
 * namespace, against eight known fields. Text fields are copied as they are, while HasPrivilege is
 * converted with UtilTextContent.toBoolean and Seq with UtilTextContent.toInt. Children with any
 * other name or namespace are skipped.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.LaunchPadApp;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class LaunchPadAppSerializer {
	public static LaunchPadApp parseChildElement(LaunchPadApp objEntity,
			String objInstanceId, MyNode objMyNode, String objParentNameSpace) {
		// A supplied entity is updated in place and returned; null yields a new instance.
		if (objEntity == null)
			objEntity = new LaunchPadApp();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// The branches form one else-if chain, so each child sets at most one field; a
			// repeated child name makes the setter for that field run again.
			if (myNode.equalsName("Name")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setName(myNode.getTextContent());
			} else if (myNode.equalsName("Location")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setLocation(myNode.getTextContent());
			} else if (myNode.equalsName("Size")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setSize(myNode.getTextContent());
			} else if (myNode.equalsName("Type")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setType(myNode.getTextContent());
			} else if (myNode
					.equalsName("HasPrivilege")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				// Turning the text into a boolean here, and into an int for Seq below, depends on
				// UtilTextContent.
				objEntity
						.setHasPrivilege(UtilTextContent.toBoolean(myNode
								.getTextContent()));
			} else if (myNode
					.equalsName("ImageUri")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setImageUri(myNode.getTextContent());
			} else if (myNode
					.equalsName("ValueUri")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setValueUri(myNode.getTextContent());
			} else if (myNode.equalsName("Seq")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity
						.setSeq(UtilTextContent.toInt(myNode.getTextContent()));
			}
		}
		return objEntity;
	}

}
