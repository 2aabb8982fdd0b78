/*
 * Writes and reads a GetContactCategorysResponse whose only content is an optional nested
 * ContactCategoryList. In both directions, the list's own contents are handed to
 * ContactCategoryListSerializer.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.ContactCategoryList;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactCategorysResponseSerializer {
	
	@SuppressWarnings("rawtypes")
	public static void AppendChildElement(Document document, GetContactCategorysResponse toserializer, Element parent, Class class1)
	{
		if (toserializer.getHasContactCategoryList())
		{
		// The wrapper element is written only when getHasContactCategoryList is true, and it is
		// filled by ContactCategoryListSerializer before being attached.
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ContactCategoryList"); 
		ContactCategoryListSerializer.AppendChildElement(document,toserializer.getContactCategoryList(), child, ContactCategoryList.class);
		parent.appendChild(child);
		}
	}
    
	public static GetContactCategorysResponse parseChildElement(GetContactCategorysResponse toenc, String elementName, MyNode node, String nameSpace)
	{
		if (toenc == null){
			 toenc = new GetContactCategorysResponse();
	} 
		List<MyNode> nodes = node.getMyNodeList();
		int index = 0;
		int count = nodes.size();
		MyNode subNode = null;
		for(;index < count;index++){
			subNode = nodes.get(index);
			if (subNode.equalsName("ContactCategoryList") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				// Passes null instead of the current list, so each matching element is parsed on
				// its own and the result replaces the field through the setter. Other children are
				// ignored.
				toenc.setContactCategoryList(ContactCategoryListSerializer.parseChildElement(null,"ContactCategoryList",subNode,"http://www.eltevo.com/smartbox/xtbg"));
		}
	}
		return toenc;
}
}
