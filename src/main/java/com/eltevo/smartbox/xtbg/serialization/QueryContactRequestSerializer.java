/*
 * Converts a QueryContactRequest with two optional fields, queryPara and rcount, to XML children
 * in the xtbg namespace and back. Writing appends queryPara before rcount, each only when present.
 * Reading walks every child of the given node once and routes each one to the matching setter, so
 * child order in the input does not matter.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.QueryContactRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;
import util.UtilTextContent;

public class QueryContactRequestSerializer {
    public static void AppendChildElement(Document doc, QueryContactRequest input, Element element, Class cls) {
        
        // Presence of queryPara is decided by a null check, while rcount below relies on its
        // has-flag.
        if (input.getQueryPara() != null) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:queryPara");
            inputElement.setTextContent(input.getQueryPara() + "");
            element.appendChild(inputElement);
        }
        if (input.getHasRcount()) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:rcount");
            // The count is written in its string form; for example, 25 becomes the text 25.
            inputElement.setTextContent(input.getRcount() + "");
            element.appendChild(inputElement);
        }
    }
     public static QueryContactRequest parseChildElement(QueryContactRequest output, final String name, final MyNode currentMyNode, final String ns) {
        if (null == output) output = new QueryContactRequest();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	// Names are matched as written here, with a lowercase first letter, unlike the other
        	// xtbg fields.
        	if (node.equalsName("queryPara") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                output.setQueryPara(node.getTextContent());
        	}
        	else if (node.equalsName("rcount") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // The text is turned into a number by UtilTextContent.toInt before it is stored;
                // with duplicate rcount children the last one is kept.
                output.setRcount(UtilTextContent.toInt(node.getTextContent()));
        	}
        }
        return output;
    }
}
