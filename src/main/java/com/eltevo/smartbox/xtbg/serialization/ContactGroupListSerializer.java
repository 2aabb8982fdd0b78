/*
 * Serializes a ContactGroupList as a sequence of ContactGroup elements and parses it back, with
 * ContactGroupSerializer doing the per-group work. Output order follows the array, and parsed
 * groups keep document order.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactGroup;
import com.eltevo.smartbox.xtbg.ContactGroupList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class ContactGroupListSerializer {

	public static void AppendChildElement(Document doc, ContactGroupList value, Element parent, Class clazz) {

		Element e = null;
		// ContactGroup
		if (null != value.getContactGroup()) {
			for (ContactGroup element : value.getContactGroup()) {
				e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactGroup");
				ContactGroupSerializer.AppendChildElement(doc, element, e, ContactGroup.class);
				parent.appendChild(e);
			}
		}
	}

	public static ContactGroupList parseChildElement(ContactGroupList value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		// Items are collected in a list first because their count is unknown until all children
		// are scanned; siblings that do not match are dropped.
		List<ContactGroup> contactGroupList = new ArrayList<ContactGroup>();
		MyNode childNode = null;
		if (null == value) {
			value = new ContactGroupList();
		}
		List<MyNode> nodes = myNode.getMyNodeList();
		for (int i = 0, len = nodes.size(); i < len; i++) {
			childNode = nodes.get(i);
			if (childNode.equalsName("ContactGroup")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				contactGroupList.add(ContactGroupSerializer.parseChildElement(null, "ContactGroup", childNode,
						"http://www.eltevo.com/smartbox/xtbg"));
			}
		}
		// The array replaces any groups already on a supplied value; with no matching children it
		// is empty, for example zero ContactGroup children give a length-0 array.
		value
				.setContactGroup(contactGroupList
						.toArray(new ContactGroup[contactGroupList.size()]));

		return value;
	}

}
