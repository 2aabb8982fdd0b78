/*
 * Converts a CategoryType to and from element text: writing puts its string form into the given
 * element, and reading takes the text of the node's first child node.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.CategoryType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class CategoryTypeSerializer {

	public static void AppendChildElement(Document doc, CategoryType value, Element parent, Class clazz) {

		parent.setTextContent(value.toString());
	}

	public static CategoryType parseChildElement(CategoryType value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		List<MyNode> nodes = myNode.getMyNodeList();

		if (0 < nodes.size()) {

			// Whatever value was passed in is replaced; a node with no children gives null.
			value = CategoryType.valueOf(nodes.get(0).getTextContent());
		} else {
			value = null;
		}

		return value;
	}

}
