/*
 * Converts a ContactList to a series of Contact elements under the parent and back, relying on
 * ContactSerializer for each contact's content.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.Contact;
import com.eltevo.smartbox.xtbg.ContactList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class ContactListSerializer {

	public static void AppendChildElement(Document doc, ContactList value, Element parent, Class clazz) {

		Element e = null;
		// Contact
		if (null != value.getContact()) {
			// Each array entry gets its own xtb-prefixed Contact element, which is created,
			// filled, then appended, so output order matches array order.
			for (Contact element : value.getContact()) {
				e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:Contact");
				ContactSerializer.AppendChildElement(doc, element, e, Contact.class);
				parent.appendChild(e);
			}
		}
	}

	public static ContactList parseChildElement(ContactList value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		List<Contact> contactList = new ArrayList<Contact>();
		MyNode childNode = null;
		if (null == value) {
			value = new ContactList();
		}
		List<MyNode> nodes = myNode.getMyNodeList();
		for (int i = 0, len = nodes.size(); i < len; i++) {
			childNode = nodes.get(i);
			if (childNode.equalsName("Contact")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				// Each match is parsed into a new Contact; the resulting array replaces any
				// contacts already on value and is empty, not null, when no children match.
				contactList.add(ContactSerializer.parseChildElement(null, "Contact", childNode,
						"http://www.eltevo.com/smartbox/xtbg"));
			}
		}
		value.setContact(contactList.toArray(new Contact[contactList.size()]));

		return value;
	}

}
