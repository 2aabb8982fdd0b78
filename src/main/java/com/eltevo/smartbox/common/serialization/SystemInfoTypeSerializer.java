/*
 * Converts a SystemInfoType to and from element text. The value's toString output becomes the
 * given element's own text, with no child elements created.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.SystemInfoType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class SystemInfoTypeSerializer { 
	public static void AppendChildElement(Document document,SystemInfoType instance,Element element,@SuppressWarnings("rawtypes") Class clz){
         element.setTextContent(instance.toString());
         return ;
    }
    
    public static SystemInfoType parseChildElement(SystemInfoType instance, String name,MyNode node , String ns){
        SystemInfoType retValue = null;
        
        List<MyNode> childList = node.getMyNodeList();
        
        // Only the first entry of the node's child list is used, and its text goes through
        // SystemInfoType.valueOf. An empty list gives null.
        retValue = (childList.size() > 0 ? SystemInfoType.valueOf(childList.get(0).getTextContent()): null);
        return retValue;
    }
}
