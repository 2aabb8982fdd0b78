/*
 * Converts a GetContactsResponse to and from XML whose only content is an optional xtb:ContactList
 * child. AppendChildElement creates that element when the response's has-flag is set and lets
 * ContactListSerializer write the entries into it. parseChildElement finds the matching child
 * among the given node's children and lets ContactListSerializer turn it back into a list.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactList;
import com.eltevo.smartbox.xtbg.GetContactsResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactsResponseSerializer {
    public static void AppendChildElement(Document doc, GetContactsResponse input, Element element, Class cls) {
        
        // When the flag is false no ContactList element is written.
        if (input.getHasContactList()) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:ContactList");
            ContactListSerializer.AppendChildElement(doc, input.getContactList(), inputElement, ContactList.class);
            element.appendChild(inputElement);
        }
    }
     public static GetContactsResponse parseChildElement(GetContactsResponse output, final String name, final MyNode currentMyNode, final String ns) {
        // A caller can supply an existing response to be filled; null creates a new one.
        if (null == output) output = new GetContactsResponse();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("ContactList") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // Each match builds a new list, so with several ContactList children only the last
                // survives.
                output.setContactList(ContactListSerializer.parseChildElement(null, "ContactList", node, "http://www.eltevo.com/smartbox/xtbg"));
        	}
        }
        return output;
    }
}
