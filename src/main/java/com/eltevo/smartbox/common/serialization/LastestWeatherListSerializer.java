/*
 * Writes a LastestWeatherList as a series of com:LastestWeather child elements and rebuilds the
 * list from them, handing each entry to LastestWeatherSerializer for its fields. Writing walks the
 * list's array in order, and reading collects the parsed entries in a temporary list before
 * storing them back as an array in one call.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.LastestWeather;
import com.eltevo.smartbox.common.LastestWeatherList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class LastestWeatherListSerializer {
	public static void AppendChildElement(Document doc, LastestWeatherList obj,
			Element root, Class<?> imp) {

		Element item;
		// LastestWeather
		// begin LastestWeather
		if (obj.getLastestWeather() != null) {
			// Each entry gets its own wrapper element, which LastestWeatherSerializer fills before
			// it is attached to root.
			for (LastestWeather weather : obj.getLastestWeather()) {

				item = doc.createElementNS(
						"http://www.eltevo.com/smartbox/common",
						"com:LastestWeather");
				LastestWeatherSerializer.AppendChildElement(doc, weather, item,
						LastestWeather.class);
				root.appendChild(item);
			}
		}
		// end LastestWeather
	}

	public static LastestWeatherList parseChildElement(LastestWeatherList list,
			String name, MyNode node, String namespace) {
		List<LastestWeather> resultList = new ArrayList<LastestWeather>();

		if (list == null)
			list = new LastestWeatherList();

		// write the object from a node
		List<MyNode> children = node.getMyNodeList();
		int len = children.size();
		for (int i = 0; i < len; i++) {
			MyNode item = children.get(i);
			if (item.equalsName("LastestWeather")
					&& item
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				// Passing null makes each entry a newly created LastestWeather, and entries keep
				// the order of the child elements.
				resultList
						.add(LastestWeatherSerializer.parseChildElement(null,
								"LastestWeather", item,
								"http://www.eltevo.com/smartbox/common"));
				continue;
			}
		}
		// The array always replaces the list's contents; for example, three LastestWeather
		// children plus one other element give an array of length 3, and no matching children give
		// length 0, not null.
		list.setLastestWeather(resultList
				.toArray(new LastestWeather[resultList.size()]));

		return list;
	}
}
