/*
 * Maps a GetContactRequest to and from XML as a single optional ContactUid text element in the
 * xtbg namespace. AppendChildElement writes the element only for a non-null uid, and
 * parseChildElement reads it back from the children of the given node.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.GetContactRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactRequestSerializer {
    public static void AppendChildElement(Document doc, GetContactRequest input, Element element, Class cls) {
        
        // A null uid produces no element at all, so parsing that output leaves the uid unset.
        if (input.getContactUid() != null) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:ContactUid");
            inputElement.setTextContent(input.getContactUid() + "");
            element.appendChild(inputElement);
        }
    }
     public static GetContactRequest parseChildElement(GetContactRequest output, final String name, final MyNode currentMyNode, final String ns) {
        if (null == output) output = new GetContactRequest();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("ContactUid") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // Each matching child overwrites the previous value, so with duplicates the last
                // one is kept; children with other names are ignored.
                output.setContactUid(node.getTextContent());
        	}
        }
        return output;
    }
}
