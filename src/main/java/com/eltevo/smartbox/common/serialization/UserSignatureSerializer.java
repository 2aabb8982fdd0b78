/*
 * Fills a UserSignature from a parsed node's children, setting UserUid or Signature from the text
 * of the child with that name in the smartbox common namespace; UserSignatureListSerializer calls
 * it once per UserSignature element.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserSignature;

import java.util.List;

import util.MyNode;

/**
 * Reads UserSignature from its child elements in the smartbox common namespace.
 */
public class UserSignatureSerializer {

	public static UserSignature parseChildElement(UserSignature userSignature, String name, MyNode myNode, String ns) {
		// A null argument gets a new object; if a child name repeats, each match overwrites the
		// field, so the last one wins.
		if (userSignature == null)
			userSignature = new UserSignature();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("UserUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userSignature.setUserUid(node.getTextContent());
			} else if (node.equalsName("Signature") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				userSignature.setSignature(node.getTextContent());
			}
		}
		return userSignature;
	}
}
