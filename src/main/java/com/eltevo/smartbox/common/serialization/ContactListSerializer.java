/*
 * Walks the node's direct children, parses each matching Contact through ContactSerializer, and
 * stores the results in document order as an array on the passed list, or on a new one when none
 * is passed.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Contact;
import com.eltevo.smartbox.common.ContactList;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

/**
 * Reads the common ContactList from Contact child elements in the smartbox common namespace.
 */
public class ContactListSerializer {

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
			// Children with another name or namespace are skipped, so they never reach
			// ContactSerializer.
			if (childNode.equalsName("Contact")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/common")) {
				contactList.add(ContactSerializer.parseChildElement(null, "Contact", childNode,
						"http://www.eltevo.com/smartbox/common"));
			}
		}
		// The contact array is always replaced: with no matching children it becomes an empty
		// array, not null.
		value.setContact(contactList.toArray(new Contact[contactList.size()]));

		return value;
	}

}
