/*
 * Serializes a QueryContactResponse, whose content is an optional xtb:ContactList, to XML and
 * back. Writing depends on the response's has-flag and delegates the list body to
 * ContactListSerializer. Reading scans the children of the given node for ContactList in the xtbg
 * namespace and rebuilds the list through the same serializer.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactList;
import com.eltevo.smartbox.xtbg.QueryContactResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class QueryContactResponseSerializer {
    public static void AppendChildElement(Document doc, QueryContactResponse input, Element element, Class cls) {
        
        // A false flag means the parent element gets no child at all.
        if (input.getHasContactList()) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:ContactList");
            ContactListSerializer.AppendChildElement(doc, input.getContactList(), inputElement, ContactList.class);
            element.appendChild(inputElement);
        }
    }
     public static QueryContactResponse parseChildElement(QueryContactResponse output, final String name, final MyNode currentMyNode, final String ns) {
        // A null output is replaced by a new response; otherwise parsed values go into the object
        // passed in.
        if (null == output) output = new QueryContactResponse();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("ContactList") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // Passing null makes ContactListSerializer allocate a list; a later matching child
                // overwrites an earlier one.
                output.setContactList(ContactListSerializer.parseChildElement(null, "ContactList", node, "http://www.eltevo.com/smartbox/xtbg"));
        	}
        }
        return output;
    }
}
