/*
 * Writes and reads a GetContactGroupsByCategoryRequest, whose single field ParentCategoryCode maps
 * to one xtb:ParentCategoryCode element in the xtbg namespace.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactGroupsByCategoryRequestSerializer {
	
	@SuppressWarnings("rawtypes")
	public static void AppendChildElement(Document document, GetContactGroupsByCategoryRequest toserializer, Element parent, Class class1)
	{
		// A null code writes no element, so parsing that output leaves ParentCategoryCode at the
		// value the target instance already had.
		if (toserializer.getParentCategoryCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ParentCategoryCode"); 
		child.setTextContent("" + toserializer.getParentCategoryCode());
		parent.appendChild(child);
		}
	}
    
	public static GetContactGroupsByCategoryRequest parseChildElement(GetContactGroupsByCategoryRequest toenc, String elementName, MyNode node, String nameSpace)
	{
		if (toenc == null){
			 toenc = new GetContactGroupsByCategoryRequest();
	} 
		List<MyNode> nodes = node.getMyNodeList();
		int index = 0;
		int count = nodes.size();
		MyNode subNode = null;
		for(;index < count;index++){
			subNode = nodes.get(index);
			// Children with any other name or namespace are skipped. A null toenc gets a new
			// request first, and an empty child list returns it unchanged.
			if (subNode.equalsName("ParentCategoryCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setParentCategoryCode(subNode.getTextContent());
		}
	}
		return toenc;
}
}
