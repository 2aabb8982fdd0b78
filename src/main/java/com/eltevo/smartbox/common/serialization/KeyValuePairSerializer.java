/*
 * Writes a KeyValuePair as com:Key and com:Value child elements in the common namespace, and reads
 * them back into a pair. The same local names and namespace URI are used both ways, so a written
 * pair parses back with the same key and value text.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.KeyValuePair;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class KeyValuePairSerializer {
	public static void AppendChildElement(Document doc, KeyValuePair obj,
			Element root, Class<?> imp) {

		Element item;
		// Key
		if (obj.getKey() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getKey() + "";
			// A null key writes no element, so reading the result back leaves the key at whatever
			// the target pair already held.
			item = doc.createElementNS("http://www.eltevo.com/smartbox/common","com:Key");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		if (obj.getValue() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getValue() + "";
			item = doc.createElementNS("http://www.eltevo.com/smartbox/common","com:Value");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

	}

	public static KeyValuePair parseChildElement(KeyValuePair pair,
			String name, MyNode node, String namespace) {
		// A null argument gets a fresh pair; a passed pair is filled in place and returned.
		if (pair == null)
			pair = new KeyValuePair();

		// write the object from a node
		List<MyNode> children = node.getMyNodeList();
		int len = children.size();
		// Children are matched by local name and namespace, and all others are skipped; if Key or
		// Value appears twice, the later child's text wins.
		for (int i = 0; i < len; i++) {
			MyNode item = children.get(i);
			if (item.equalsName("Key")
					&& item
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				pair.setKey(item.getTextContent());
			}
			if (item.equalsName("Value")
					&& item
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				pair.setValue(item.getTextContent());
				continue;
			}
		}
		return pair;
	}

}
