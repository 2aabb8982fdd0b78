/*
 * Serializes a GetContactResponse to XML and back. Writing emits one xtb:Contact element, which
 * ContactSerializer fills in, when the response says a contact is present. Reading looks through
 * the given node's children for Contact in the xtbg namespace and hands that subtree to
 * ContactSerializer.parseChildElement.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.Contact;
import com.eltevo.smartbox.xtbg.GetContactResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactResponseSerializer {
    public static void AppendChildElement(Document doc, GetContactResponse input, Element element, Class cls) {
        
        // Presence is taken from the has-flag; a false flag leaves the parent element without
        // children.
        if (input.getHasContact()) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:Contact");
            ContactSerializer.AppendChildElement(doc, input.getContact(), inputElement, Contact.class);
            element.appendChild(inputElement);
        }
    }
     public static GetContactResponse parseChildElement(GetContactResponse output, final String name, final MyNode currentMyNode, final String ns) {
        // A non-null output has the parsed values merged into it instead of a new object being
        // allocated.
        if (null == output) output = new GetContactResponse();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("Contact") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // A fresh Contact is built for each match, and a later matching child replaces an
                // earlier one.
                output.setContact(ContactSerializer.parseChildElement(null, "Contact", node, "http://www.eltevo.com/smartbox/xtbg"));
        	}
        }
        return output;
    }
}
