/*
 * Fills an Image from a node, reading ImageUri as text and ImageData as bytes converted by
 * UtilTextContent from the element's text.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.Image;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class ImageSerializer {
	public static Image parseChildElement(Image objEntity,
			String objInstanceId, MyNode objMyNode, String objParentNameSpace) {
		// With a null entity a new Image is created; otherwise the fields are written into the
		// given one.
		if (objEntity == null)
			objEntity = new Image();
		List<MyNode> objSubMyNodeList = objMyNode.getMyNodeList();
		int intMyNodeCount = objSubMyNodeList.size();
		for (int intI = 0; intI < intMyNodeCount; intI++) {
			MyNode myNode = objSubMyNodeList.get(intI);
			// Name and namespace must both match before a field is set.
			if (myNode.equalsName("ImageUri")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setImageUri(myNode.getTextContent());
			} else if (myNode.equalsName("ImageData")
					&& myNode.equalsNameSpace("http://www.eltevo.com/smartbox/response")) {
				objEntity.setImageData(UtilTextContent.toBytes(myNode
						.getTextContent()));
			}
		}
		return objEntity;
	}

}
