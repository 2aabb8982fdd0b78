/*
 * Writes each Config of a ConfigList as a com:Config element under the given list element, with
 * ConfigSerializer filling in each entry's fields, and reads Config children back the same way.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Config;
import com.eltevo.smartbox.common.ConfigList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

/**
 * Converts ConfigList to and from a sequence of Config child elements in the smartbox common namespace.
 */
public class ConfigListSerializer {

	public static void AppendChildElement(Document doc, ConfigList configList, Element configListElm, Class<?> type) {
		// A null array writes no children, the same output as an empty one.
		if (configList.getConfig() != null) {
			for (Config temp : configList.getConfig()) {
				Element _Config = doc.createElementNS("http://www.eltevo.com/smartbox/common", "com:Config");
				ConfigSerializer.AppendChildElement(doc, temp, _Config, Config.class);
				configListElm.appendChild(_Config);
			}
		}
	}

	public static ConfigList parseChildElement(ConfigList configList, String name, MyNode myNode, String ns) {
		// Matches are gathered in document order; a ConfigList passed in stays the same object and
		// only its array is swapped.
		List<Config> items = new ArrayList<Config>();
		if (configList == null)
			configList = new ConfigList();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			// Null is passed as the target, so each entry is parsed into its own Config.
			if (node.equalsName("Config") && node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				items.add(ConfigSerializer.parseChildElement(null, "Config", node, "http://www.eltevo.com/smartbox/common"));
		}
		// Always replaced: no matching children give an empty array, not null.
		configList.setConfig(items.toArray(new Config[items.size()]));
		return configList;
	}
}
