/*
 * Writes a Config's key and value as com:Key and com:Value elements, and reads them back from a
 * node's children.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Config;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

/**
 * Converts Config to and from Key and Value child elements in the smartbox common namespace.
 */
public class ConfigSerializer {

	public static void AppendChildElement(Document doc, Config config, Element configElm, Class<?> type) {
		// Null fields are skipped, so no empty Key or Value element is written for them.
		if (config.getKey() != null) {
			Element _Key = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Key");
			// Concatenating with the empty string turns the value into its text; a String value is
			// written unchanged.
			_Key.setTextContent("" + config.getKey());
			configElm.appendChild(_Key);
		}
		if (config.getValue() != null) {
			Element _Value = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Value");
			_Value.setTextContent("" + config.getValue());
			configElm.appendChild(_Value);
		}
	}

	public static Config parseChildElement(Config config, String name, MyNode myNode, String ns) {
		if (config == null)
			config = new Config();
		List<MyNode> list = myNode.getMyNodeList();
		// Later Key or Value children overwrite earlier ones, and children in another namespace
		// are ignored.
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			if (node.equalsName("Key") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				config.setKey(node.getTextContent());
			} else if (node.equalsName("Value") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				config.setValue(node.getTextContent());
			}
		}
		return config;
	}
}
