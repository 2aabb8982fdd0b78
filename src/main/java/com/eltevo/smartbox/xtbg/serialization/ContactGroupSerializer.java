/*
 * Writes one ContactGroup as up to four child elements and reads them back. Output order is fixed
 * as code, name, has-child value, type, while parsing accepts children in any order and ignores
 * unrecognized ones. The three string fields are written when non-null; the has-child value is
 * written only when its has-flag is set.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactGroup;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class ContactGroupSerializer {

	public static void AppendChildElement(Document doc, ContactGroup value, Element parent, Class clazz) {

		Element e = null;
		// ContactGroupCode
		if (null != value.getContactGroupCode()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactGroupCode");
			e.setTextContent("" + value.getContactGroupCode());
			parent.appendChild(e);
		}
		// ContactGroupName
		if (null != value.getContactGroupName()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactGroupName");
			e.setTextContent("" + value.getContactGroupName());
			parent.appendChild(e);
		}
		// ContactGroupHasChild
		if (value.getHasContactGroupHasChild()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactGroupHasChild");
			// String concatenation turns the value into its text form; parsing reads it back
			// through UtilTextContent.toBoolean.
			e.setTextContent("" + value.getContactGroupHasChild());
			parent.appendChild(e);
		}
		// ContactGroupType
		if (null != value.getContactGroupType()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactGroupType");
			e.setTextContent("" + value.getContactGroupType());
			parent.appendChild(e);
		}
	}

	public static ContactGroup parseChildElement(ContactGroup value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		MyNode childNode = null;
		// Passing null creates a new group; a supplied one is updated in place, so fields absent
		// from the XML keep their earlier values.
		if (null == value) {
			value = new ContactGroup();
		}
		List<MyNode> nodes = myNode.getMyNodeList();
		// When a child name repeats, each match overwrites the field, so the last occurrence is
		// kept.
		for (int i = 0, len = nodes.size(); i < len; i++) {
			childNode = nodes.get(i);
			if (childNode.equalsName("ContactGroupCode")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactGroupCode(childNode.getTextContent());
			} else if (childNode.equalsName("ContactGroupName")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactGroupName(childNode.getTextContent());
			} else if (childNode.equalsName("ContactGroupHasChild")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactGroupHasChild(UtilTextContent.toBoolean(childNode.getTextContent()));
			} else if (childNode.equalsName("ContactGroupType")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactGroupType(childNode.getTextContent());
			}
		}

		return value;
	}

}
