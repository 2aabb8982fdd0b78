/*
 * Fills an IMCache with the Content, SendTime and SenderUid texts found among a node's children,
 * creating one when null is passed in.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.IMCache;

import java.util.List;

import util.MyNode;

/**
 * Reads IMCache from its child elements in the smartbox common namespace.
 */
public class IMCacheSerializer {

	public static IMCache parseChildElement(IMCache imCache, String name, MyNode myNode, String ns) {
		if (imCache == null)
			imCache = new IMCache();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			// Children with other names or namespaces are ignored, and a repeated name keeps the
			// last value.
			if (node.equalsName("Content") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				imCache.setContent(node.getTextContent());
			} else if (node.equalsName("SendTime") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				// SendTime is stored as the raw text, with no parsing into a time value.
				imCache.setSendTime(node.getTextContent());
			} else if (node.equalsName("SenderUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				imCache.setSenderUid(node.getTextContent());
			}
		}
		return imCache;
	}
}
