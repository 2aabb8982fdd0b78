/*
 * Fills a common Contact from the child elements of a node, matching each child by name to one
 * setter and storing its text. Only FileAsMapping is converted, through UtilTextContent.toInt;
 * every other field is stored as the raw text. Children are read in document order, so when a name
 * appears twice the later one wins, and fields with no matching child keep whatever the passed-in
 * or new contact already held.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.Contact;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

/**
 * Reads a common Contact from child elements of the same names as the address book contact, in the
 * smartbox common namespace.
 */
public class ContactSerializer {

	/**
	 * Passing an existing contact merges the children into it; passing null starts from a new
	 * Contact.
	 */
	public static Contact parseChildElement(Contact contact, String name, MyNode myNode, String ns) {
		if (contact == null)
			contact = new Contact();
		List<MyNode> list = myNode.getMyNodeList();
		for (int i = 0; i < list.size(); i++) {
			MyNode node = list.get(i);
			// The namespace is checked once here, so each branch below needs only the name test; a
			// child with a known name in another namespace is skipped.
			if (!node.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
				continue;
			// Branches are tried top to bottom and stop at the first name that matches; a child
			// whose name matches no branch sets nothing and raises no error.
			if (node.equalsName("ContactCode"))
				contact.setContactCode(node.getTextContent());
			else if (node.equalsName("Gender"))
				contact.setGender(node.getTextContent());
			else if (node.equalsName("Signature"))
				contact.setSignature(node.getTextContent());
			else if (node.equalsName("IconCode"))
				contact.setIconCode(node.getTextContent());
			else if (node.equalsName("ContactGroupCode"))
				contact.setContactGroupCode(node.getTextContent());
			else if (node.equalsName("CategoryCode"))
				contact.setCategoryCode(node.getTextContent());
			else if (node.equalsName("CategoryType"))
				contact.setCategoryType(node.getTextContent());
			else if (node.equalsName("ContactUid"))
				contact.setContactUid(node.getTextContent());
			else if (node.equalsName("ContactType"))
				contact.setContactType(node.getTextContent());
			else if (node.equalsName("SurName"))
				contact.setSurName(node.getTextContent());
			else if (node.equalsName("GivenName"))
				contact.setGivenName(node.getTextContent());
			else if (node.equalsName("FileAsMapping"))
				contact.setFileAsMapping(UtilTextContent.toInt(node.getTextContent()));
			else if (node.equalsName("FullName"))
				contact.setFullName(node.getTextContent());
			else if (node.equalsName("JobTite"))
				contact.setJobTite(node.getTextContent());
			else if (node.equalsName("CompanyName"))
				contact.setCompanyName(node.getTextContent());
			else if (node.equalsName("Department"))
				contact.setDepartment(node.getTextContent());
			else if (node.equalsName("Office"))
				contact.setOffice(node.getTextContent());
			else if (node.equalsName("ExtPhone"))
				contact.setExtPhone(node.getTextContent());
			else if (node.equalsName("BusinessPhone"))
				contact.setBusinessPhone(node.getTextContent());
			else if (node.equalsName("MobilePhone"))
				contact.setMobilePhone(node.getTextContent());
			else if (node.equalsName("BusinessFax"))
				contact.setBusinessFax(node.getTextContent());
			else if (node.equalsName("HomePhone"))
				contact.setHomePhone(node.getTextContent());
			else if (node.equalsName("Email1Address"))
				contact.setEmail1Address(node.getTextContent());
			else if (node.equalsName("Email1DisplayAs"))
				contact.setEmail1DisplayAs(node.getTextContent());
			else if (node.equalsName("Email2Address"))
				contact.setEmail2Address(node.getTextContent());
			else if (node.equalsName("Email2DisplayAs"))
				contact.setEmail2DisplayAs(node.getTextContent());
			else if (node.equalsName("Email3Address"))
				contact.setEmail3Address(node.getTextContent());
			else if (node.equalsName("Email3DisplayAs"))
				contact.setEmail3DisplayAs(node.getTextContent());
			else if (node.equalsName("ImAccount"))
				contact.setImAccount(node.getTextContent());
			else if (node.equalsName("ImAccount2"))
				contact.setImAccount2(node.getTextContent());
			else if (node.equalsName("Address"))
				contact.setAddress(node.getTextContent());
			else if (node.equalsName("PostCode"))
				contact.setPostCode(node.getTextContent());
			else if (node.equalsName("NickName"))
				contact.setNickName(node.getTextContent());
			else if (node.equalsName("Remark"))
				contact.setRemark(node.getTextContent());
		}
		// The object returned is the one passed in, or the new one, so callers can ignore the
		// return value only when they passed a non-null contact.
		return contact;
	}
}
