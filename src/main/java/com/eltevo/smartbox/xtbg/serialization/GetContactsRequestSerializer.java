/*
 * Reads and writes the single optional GroupCode field of a GetContactsRequest as an xtb:GroupCode
 * text element. Writing skips a null code, and reading copies the text of a matching child of the
 * given node.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.GetContactsRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactsRequestSerializer {
    public static void AppendChildElement(Document doc, GetContactsRequest input, Element element, Class cls) {
        
        // This is a null check rather than a has-flag: a null group code is left out entirely, so
        // a round trip keeps it null.
        if (input.getGroupCode() != null) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:GroupCode");
            inputElement.setTextContent(input.getGroupCode() + "");
            element.appendChild(inputElement);
        }
    }
     public static GetContactsRequest parseChildElement(GetContactsRequest output, final String name, final MyNode currentMyNode, final String ns) {
        // A null output means a new request is created; otherwise the given one is updated and
        // returned.
        if (null == output) output = new GetContactsRequest();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("GroupCode") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // Only children named GroupCode in the xtbg namespace count; with duplicates the
                // last text wins.
                output.setGroupCode(node.getTextContent());
        	}
        }
        return output;
    }
}
