/*
 * Maps one ContactCategory to three optional child elements and back. Writing emits code, name and
 * category type in that fixed order, skipping absent ones; reading walks the node's children in
 * any order and fills the matching fields, with CategoryType handled by CategoryTypeSerializer.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.CategoryType;
import com.eltevo.smartbox.xtbg.ContactCategory;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class ContactCategorySerializer {

	public static void AppendChildElement(Document doc, ContactCategory value, Element parent, Class clazz) {

		Element e = null;
		// ContactCategoryCode
		if (null != value.getContactCategoryCode()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactCategoryCode");
			e.setTextContent("" + value.getContactCategoryCode());
			parent.appendChild(e);
		}
		// ContactCategoryName
		if (null != value.getContactCategoryName()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:ContactCategoryName");
			e.setTextContent("" + value.getContactCategoryName());
			parent.appendChild(e);
		}
		// CategoryType
		if (value.getHasCategoryType()) {
			e = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg", "xtb:CategoryType");
			CategoryTypeSerializer.AppendChildElement(doc, value.getCategoryType(), e, CategoryType.class);
			parent.appendChild(e);
		}
	}

	public static ContactCategory parseChildElement(ContactCategory value, String nodeValue, MyNode myNode,
			String targetNameSpace) {

		MyNode childNode = null;
		// Callers in this package pass null, so a fresh ContactCategory is built; a supplied
		// object is filled in place, keeping any fields the XML does not mention.
		if (null == value) {
			value = new ContactCategory();
		}
		List<MyNode> nodes = myNode.getMyNodeList();
		// A repeated child overwrites the earlier value, so the last occurrence wins.
		for (int i = 0, len = nodes.size(); i < len; i++) {
			childNode = nodes.get(i);
			if (childNode.equalsName("ContactCategoryCode")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactCategoryCode(childNode.getTextContent());
			} else if (childNode.equalsName("ContactCategoryName")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setContactCategoryName(childNode.getTextContent());
			} else if (childNode.equalsName("CategoryType")
					&& childNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				value.setCategoryType(CategoryTypeSerializer.parseChildElement(null, "CategoryType", childNode,
						"http://www.eltevo.com/smartbox/xtbg"));
			}
		}

		return value;
	}

}
