/*
 * Maps a LastestWeather to and from XML, with one com-prefixed child element in the common
 * namespace for each non-null field. AppendChildElement fills an element the caller has already
 * created, and parseChildElement reads a node's children back through the matching setters.
 * LastestWeatherListSerializer calls both for each entry of a list. Writing and reading use the
 * same local names and namespace, so the text of each written field is read back into the same
 * field.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.LastestWeather;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class LastestWeatherSerializer {
	public static void AppendChildElement(Document doc, LastestWeather obj,
			Element root, Class<?> imp) {

		// Each non-null field becomes one element appended to root in the fixed order below; null
		// fields are skipped entirely rather than written as empty elements.
		Element item;
		// CityCode
		if (obj.getCityCode() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getCityCode() + "";
			// createElementNS binds the com prefix to the common namespace URI, the pair that
			// parseChildElement later matches by local name and namespace.
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:CityCode");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// Hour
		if (obj.getHour() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getHour() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:Hour");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// Temperature
		if (obj.getTemperature() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getTemperature() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:Temperature");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// WindDirection
		if (obj.getWindDirection() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getWindDirection() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:WindDirection");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// WindPower
		if (obj.getWindPower() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getWindPower() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:WindPower");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// WindDirectionMax
		if (obj.getWindDirectionMax() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getWindDirectionMax() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:WindDirectionMax");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// WindPowerMax
		if (obj.getWindPowerMax() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getWindPowerMax() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:WindPowerMax");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// Humidity
		if (obj.getHumidity() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getHumidity() + "";
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:Humidity");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}

		// AtmosphericPressure
		if (obj.getAtmosphericPressure() != null) {

			String SerializeValue;
			// write the value
			SerializeValue = obj.getAtmosphericPressure() + "";
			// AtmosphericPressure is written last; a field added here is only read back once
			// parseChildElement has a branch with the same local name.
			item = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:AtmosphericPressure");
			item.setTextContent(SerializeValue);
			root.appendChild(item);

		}
	}

	public static LastestWeather parseChildElement(LastestWeather item,
			String name, MyNode node, String namespace) {
		// A null argument gets a new LastestWeather; a passed object is filled in place, so fields
		// with no matching child keep their earlier values.
		if (item == null)
			item = new LastestWeather();

		// write the object from a node
		List<MyNode> children = node.getMyNodeList();
		// Only the direct children returned by getMyNodeList are scanned, in order, and children
		// with other names or namespaces are skipped.
		int len = children.size();
		for (int i = 0; i < len; i++) {
			MyNode itemNode = children.get(i);
			if (itemNode.equalsName("CityCode")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setCityCode(itemNode.getTextContent());
				// After a match, continue moves on to the next child; if a name repeats, the later
				// child overwrites the earlier one, so two Hour children leave the second one's
				// text.
				continue;
			}
			if (itemNode.equalsName("Hour")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setHour(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("Temperature")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setTemperature(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("WindDirection")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setWindDirection(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("WindPower")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setWindPower(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("WindDirectionMax")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setWindDirectionMax(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("WindPowerMax")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setWindPowerMax(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("Humidity")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setHumidity(itemNode.getTextContent());
				continue;
			}
			if (itemNode.equalsName("AtmosphericPressure")
					&& itemNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				item.setAtmosphericPressure(itemNode.getTextContent());
				continue;
			}
		}

		// The returned object is the one that was filled, whether it was passed in or created
		// above.
		return item;
	}
}
