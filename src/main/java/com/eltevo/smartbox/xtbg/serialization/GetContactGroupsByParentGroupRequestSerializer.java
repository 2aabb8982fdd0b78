/*
 * Writes and reads a GetContactGroupsByParentGroupRequest, whose single field ParentGroupCode maps
 * to one xtb:ParentGroupCode element in the xtbg namespace.
 */
package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupRequest;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class GetContactGroupsByParentGroupRequestSerializer {
	
	@SuppressWarnings("rawtypes")
	public static void AppendChildElement(Document document, GetContactGroupsByParentGroupRequest toserializer, Element parent, Class class1)
	{
		// A null code writes no element, so parsing that output leaves ParentGroupCode at the
		// value the target instance already had.
		if (toserializer.getParentGroupCode() != null)
		{
		Element child = document.createElementNS("http://www.eltevo.com/smartbox/xtbg","xtb:ParentGroupCode"); 
		child.setTextContent("" + toserializer.getParentGroupCode());
		parent.appendChild(child);
		}
	}
    
	public static GetContactGroupsByParentGroupRequest parseChildElement(GetContactGroupsByParentGroupRequest toenc, String elementName, MyNode node, String nameSpace)
	{
		if (toenc == null){
			 toenc = new GetContactGroupsByParentGroupRequest();
	} 
		List<MyNode> nodes = node.getMyNodeList();
		int index = 0;
		int count = nodes.size();
		MyNode subNode = null;
		for(;index < count;index++){
			subNode = nodes.get(index);
			// Children with any other name or namespace are skipped. A null toenc gets a new
			// request first, and an empty child list returns it unchanged.
			if (subNode.equalsName("ParentGroupCode") && subNode.equalsNameSpace("http://www.eltevo.com/smartbox/xtbg")) {
				toenc.setParentGroupCode(subNode.getTextContent());
		}
	}
		return toenc;
}
}
