/*
 * Converts a StatusType to and from element text. Unlike the field serializers, it writes the
 * value directly as the text of the given element instead of adding a child.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.StatusType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class StatusTypeSerializer { 
	public static void AppendChildElement(Document document,StatusType instance,Element element,@SuppressWarnings("rawtypes") Class clz){
         element.setTextContent(instance.toString());
         return ;
    }
    
    public static StatusType parseChildElement(StatusType instance, String name,MyNode node , String ns){
        StatusType retValue = null;
        
        List<MyNode> childList = node.getMyNodeList();
        
        // Reads the text of the first entry in the node's child list and converts it with
        // StatusType.valueOf. With no entries, the result is null.
        retValue = (childList.size() > 0 ? StatusType.valueOf(childList.get(0).getTextContent()): null);
        return retValue;
    }
}
