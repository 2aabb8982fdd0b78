/*
 * Converts an InitAppInfo to and from XML in the same namespace as the other android serializers.
 * The actions array is written as a run of repeated Actions elements. On parsing, every Actions
 * element is gathered back into one array in document order.
 */
package com.eltevo.smartbox.common.android.serialization;

import com.eltevo.smartbox.common.android.InitAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class InitAppInfoSerializer {

	public static void AppendChildElement(Document xmlDoc, InitAppInfo obj, Element parent, Class objType) {
		if (obj.getName() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:Name");
			tmp.setTextContent("" + obj.getName());
			parent.appendChild(tmp);
		}
		if (obj.getActions() != null) {
			// Writes one Actions element per entry, in array order. A null entry becomes the text
			// "null" through concatenation, and an empty array writes nothing.
			for (String fieldObj : obj.getActions()){
				Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:Actions");
				tmp.setTextContent("" + fieldObj);
				parent.appendChild(tmp);
			}
		}
		if (obj.getWebUrl() != null) {
			Element tmp = xmlDoc.createElementNS("http://www.eltevo.com/smartbox/common/android", "and:WebUrl");
			tmp.setTextContent("" + obj.getWebUrl());
			parent.appendChild(tmp);
		}
	}

	public static InitAppInfo parseChildElement(InitAppInfo obj, String fieldValue, MyNode node, String namespace) {
		// Gathers Actions texts across the whole loop, so Actions elements that are not adjacent
		// still end up in one array.
		ArrayList<String> tmp = new ArrayList<String>();
		if (obj == null)
			obj = new InitAppInfo();
		List<MyNode> childNodes = node.getMyNodeList();
		int childNodesLen = childNodes.size();
		for(int i=0; i<childNodesLen; i++) {
			MyNode childNode = childNodes.get(i);
			if (childNode.equalsName("Name") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setName(childNode.getTextContent());
				continue;
			}
			if (childNode.equalsName("Actions") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				tmp.add(childNode.getTextContent());
				continue;
			} else {
				// Any child that is not an Actions element stores the actions gathered so far.
				obj.setActions(tmp.toArray(new String[tmp.size()]));
			}
			if (childNode.equalsName("WebUrl") && childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common/android")) {
				obj.setWebUrl(childNode.getTextContent());
				continue;
			}
		}
		// Runs even when no Actions child was seen, so a parsed object always holds a non-null,
		// possibly empty array and reports getHasActions as true.
		obj.setActions(tmp.toArray(new String[tmp.size()]));
		return obj;
	}

}
