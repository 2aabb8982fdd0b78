/*
 * Converts a FileStore to and from XML child elements in one shared namespace. AppendChildElement
 * writes each set field as a prefixed child of the given element. parseChildElement walks the
 * children of a parsed MyNode and copies each recognised one back into a FileStore. The two
 * methods use the same element names, and the UtilTextContent helpers convert the date and size
 * text in each direction.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.FileStore;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class FileStoreSerializer {
	/**
	 * Appends children in the fixed order Id, DataId, DisplayName, From, To, BeginTime, Url, Size.
	 * String fields are skipped when null, and BeginTime and Size are skipped when their has-flags
	 * are false, so a FileStore with nothing set adds no children.
	 */
	public static void AppendChildElement(Document doc, FileStore o,
			Element element, Class<?> contextClass) {
		if (o.getId() != null) {
			Element idElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:Id");
			// Concatenating with an empty string turns the value into its text form.
			idElement.setTextContent("" + o.getId());
			element.appendChild(idElement);
		}
		if (o.getDataId() != null) {
			Element dataIdElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:DataId");
			dataIdElement.setTextContent("" + o.getDataId());
			element.appendChild(dataIdElement);
		}
		if (o.getDisplayName() != null) {
			Element displayNameElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common",
					"com:DisplayName");
			displayNameElement.setTextContent("" + o.getDisplayName());
			element.appendChild(displayNameElement);
		}
		if (o.getFrom() != null) {
			Element fromElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:From");
			fromElement.setTextContent("" + o.getFrom());
			element.appendChild(fromElement);
		}
		if (o.getTo() != null) {
			Element toElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:To");
			toElement.setTextContent("" + o.getTo());
			element.appendChild(toElement);
		}
		// BeginTime is checked through its has-flag, not a null check, and its text comes from
		// UtilTextContent.date2String so that parseChildElement can read it back with toCalendar.
		if (o.getHasBeginTime()) {
			Element beginTimeElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:BeginTime");
			beginTimeElement.setTextContent(UtilTextContent
					.date2String(o.getBeginTime().getTime()));
			element.appendChild(beginTimeElement);
		}
		if (o.getUrl() != null) {
			Element urlElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:Url");
			urlElement.setTextContent("" + o.getUrl());
			element.appendChild(urlElement);
		}
		// Size is written whenever its has-flag is set, so a size of 0 still produces an element.
		if (o.getHasSize()) {
			Element sizeElement = doc.createElementNS(
					"http://www.eltevo.com/smartbox/common", "com:Size");
			sizeElement.setTextContent("" + o.getSize());
			element.appendChild(sizeElement);
		}
	}

	/**
	 * Fills o, or a new FileStore if o is null, and returns it. A child counts only when both its
	 * local name and its namespace match. Unknown children are ignored, and a repeated name
	 * overwrites the earlier value.
	 */
	public static FileStore parseChildElement(FileStore o,
			String currentElementName, MyNode myNode,
			String currentElementNameSpace) {
		if (o == null)
			o = new FileStore();
		List<MyNode> myNodeList = myNode.getMyNodeList();
		int myNodeCount = myNodeList.size();
		for (int i = 0; i < myNodeCount; i++) {
			MyNode childNode = myNodeList.get(i);
			if (childNode.equalsName("Id")
					&& childNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setId(childNode.getTextContent());
			} else if (childNode.equalsName("DataId")
					&& childNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setDataId(childNode.getTextContent());
			} else if (childNode.equalsName("DisplayName")
					&& childNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setDisplayName(childNode.getTextContent());
			} else if (childNode.equalsName("From")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setFrom(childNode.getTextContent());
			} else if (childNode.equalsName("To")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setTo(childNode.getTextContent());
			} else if (childNode.equalsName("BeginTime")
					&& childNode
							.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setBeginTime(UtilTextContent.toCalendar(childNode
						.getTextContent()));
			} else if (childNode.equalsName("Url")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				o.setUrl(childNode.getTextContent());
			} else if (childNode.equalsName("Size")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				// The text is converted with UtilTextContent.toLong, the reverse of the plain
				// number text written above.
				o.setSize(UtilTextContent.toLong(childNode.getTextContent()));
			}
		}
		return o;
	}

}
