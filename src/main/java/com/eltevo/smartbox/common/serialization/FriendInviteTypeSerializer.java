/*
 * Converts a FriendInviteType to and from XML text: writing stores its toString form as the
 * element's text, and reading passes the text of the node's first child to valueOf.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.FriendInviteType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class FriendInviteTypeSerializer {

	public static void AppendChildElement(Document doc, FriendInviteType obj,
			Element root, Class<?> imp) {
		String str = obj.toString();
		// setTextContent replaces any existing children of root with this single text value.
		root.setTextContent(str);
	}

	public static FriendInviteType parseChildElement(FriendInviteType type,
			String name, MyNode node, String namespace) {
		List<MyNode> children = node.getMyNodeList();
		FriendInviteType value = null;
		// With no child nodes the method returns null instead of calling valueOf.
		if (0 < children.size()) { 
			value = FriendInviteType.valueOf((children.get(0)).getTextContent());
		}

		return value;
	}

}
