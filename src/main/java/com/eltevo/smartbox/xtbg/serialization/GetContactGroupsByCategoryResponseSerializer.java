/*
 * Writes and reads a GetContactGroupsByCategoryResponse whose only content is an optional nested
 * ContactGroupList. In both directions, the list's own contents are handed to
 * ContactGroupListSerializer.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactGroupList;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactGroupsByCategoryResponseSerializer {
	
	@SuppressWarnings("rawtypes")
	public static void AppendChildElement(Document document, GetContactGroupsByCategoryResponse toserializer, Element parent, Class class1)
	{
		if (toserializer.getHasContactGroupList())
		{
		// The wrapper element is written only when getHasContactGroupList is true, and it is
		// filled by ContactGroupListSerializer before being attached.
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactGroupList"); 
		ContactGroupListSerializer.AppendChildElement(document,toserializer.getContactGroupList(), child, ContactGroupList.class);
		parent.appendChild(child);
		}
	}
    
	public static GetContactGroupsByCategoryResponse parseChildElement(GetContactGroupsByCategoryResponse toenc, String elementName, MyNode node, String nameSpace)
	{
		if (toenc == null){
			 toenc = new GetContactGroupsByCategoryResponse();
	} 
		List<MyNode> nodes = node.getMyNodeList();
		int index = 0;
		int count = nodes.size();
		MyNode subNode = null;
		for(;index < count;index++){
			subNode = nodes.get(index);
			if (subNode.equalsName("ContactGroupList") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				// Passes null instead of the current list, so each matching element is parsed on
				// its own and the result replaces the field through the setter. Other children are
				// ignored.
				toenc.setContactGroupList(ContactGroupListSerializer.parseChildElement(null,"ContactGroupList",subNode,"http://www.eltevo.com/smartbox/xtbg"));
		}
	}
		return toenc;
}
}
