package com.eltevo.smartbox.xtbg.serialization;

import com.eltevo.smartbox.xtbg.GetContactCategorysRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

/**
 * Serializer for a request that carries no fields. It keeps the same static method pair as the
 * other serializers.
 */
public class GetContactCategorysRequestSerializer {
	
	// The request has no child elements to write.
	@SuppressWarnings("rawtypes")
	public static void AppendChildElement(Document document, GetContactCategorysRequest toserializer, Element parent, Class class1)
	{
	}
    
	// The request has no child elements to read; the given instance is returned unchanged.
	public static GetContactCategorysRequest parseChildElement(GetContactCategorysRequest toenc, String elementName, MyNode node, String nameSpace)
	{
		return toenc;
}
}
