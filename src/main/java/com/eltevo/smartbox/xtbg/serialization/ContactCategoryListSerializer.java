/*
 * Writes and reads a ContactCategoryList as a run of ContactCategory elements, handing each item
 * to ContactCategorySerializer in both directions. Writing appends one xtb-prefixed child per
 * array entry to the parent; reading collects the matching children in document order and stores
 * them back as an array.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactCategory;
import com.eltevo.smartbox.xtbg.ContactCategoryList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class ContactCategoryListSerializer {

	public static void AppendChildElement(Document doc, ContactCategoryList value, Element parent, Class clazz) {

		Element e = null;
		// ContactCategory
		if (null != value.getContactCategory()) {
			// A null array writes nothing, and so does an empty one, so both read back as an empty
			// array.
			for (ContactCategory element : value.getContactCategory()) {
				e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactCategory");
				ContactCategorySerializer.AppendChildElement(doc, element, e, ContactCategory.class);
				parent.appendChild(e);
			}
		}
	}

	public static ContactCategoryList parseChildElement(ContactCategoryList value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		List<ContactCategory> contactCategoryList = new ArrayList<ContactCategory>();
		MyNode childNode = null;
		if (null == value) {
			value = new ContactCategoryList();
		}
		List<MyNode> nodes = myNode.getMyNodeList();
		for (int i = 0, len = nodes.size(); i < len; i++) {
			childNode = nodes.get(i);
			// Children must match both the local name and the namespace; any others are skipped
			// without error.
			if (childNode.equalsName("ContactCategory")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				contactCategoryList.add(ContactCategorySerializer.parseChildElement(null, "ContactCategory",
						childNode, "http://www.eltevo.com/smartbox/xtbg"));
			}
		}
		value.setContactCategory(contactCategoryList
				.toArray(new ContactCategory[contactCategoryList.size()]));

		return value;
	}

}
