/*
 * Converts a GroupType to and from XML text: writing sets its toString form as the element's text,
 * and reading turns the first child's text back into a value through valueOf.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.GroupType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GroupTypeSerializer {
	
	public static void AppendChildElement(Document doc, GroupType obj,
			Element root, Class<?> imp) {
		String SerializeValue = obj.toString();
		root.setTextContent(SerializeValue);
	}

	public static GroupType parseChildElement(GroupType type,
			String name, MyNode node, String namespace) {
		List<MyNode> children = node.getMyNodeList();
		GroupType value = null;
		// An empty child list leaves the result null; only the first child is read, and any later
		// ones are ignored.
		if (0 < children.size()) {
			value = GroupType.valueOf((children.get(0)).getTextContent());
		}

		return value;
	}
}
