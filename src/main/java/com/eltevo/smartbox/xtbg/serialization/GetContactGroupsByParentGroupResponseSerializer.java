/*
 * Converts a GetContactGroupsByParentGroupResponse to and from XML in the xtbg namespace.
 * AppendChildElement writes one xtb:ContactGroupList child only when the response reports that it
 * has one, and ContactGroupListSerializer fills in that child's contents. parseChildElement scans
 * the given MyNode's children for ContactGroupList and rebuilds it through the same serializer.
 * The two methods share no state.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactGroupList;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactGroupsByParentGroupResponseSerializer {
    public static void AppendChildElement(Document doc, GetContactGroupsByParentGroupResponse input, Element element, Class cls) {
        
        // The has-flag, not a null check, decides whether the child is written; when the flag is
        // false nothing is appended and the parent element stays empty.
        if (input.getHasContactGroupList()) {
            Element inputElement = doc.createElementNS("http://www.eltevo.com/smartbox/xtbg",  "xtb:ContactGroupList");
            ContactGroupListSerializer.AppendChildElement(doc, input.getContactGroupList(), inputElement, ContactGroupList.class);
            element.appendChild(inputElement);
        }
    }
     public static GetContactGroupsByParentGroupResponse parseChildElement(GetContactGroupsByParentGroupResponse output, final String name, final MyNode currentMyNode, final String ns) {
        // A caller may pass an existing object to be filled in place; null makes a fresh one.
        if (null == output) output = new GetContactGroupsByParentGroupResponse();
        List<MyNode> allElements = currentMyNode.getMyNodeList();
        for (int i = 0, j = allElements.size(); i < j; i++) {
        	MyNode node = allElements.get(i);
        	if (node.equalsName("ContactGroupList") && node.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
                // Passing null lets the nested serializer build a new list; each matching child
                // overwrites the previous one, so with duplicates the last wins.
                output.setContactGroupList(ContactGroupListSerializer.parseChildElement(null, "ContactGroupList", node, "http://www.eltevo.com/smartbox/xtbg"));
        	}
        }
        return output;
    }
}
