/*
 * Converts a UserStatusList to and from XML in the common namespace, handing each entry to
 * UserStatusSerializer; writing adds one com:UserStatus child per array entry, and parsing gathers
 * the matching children back into an array.
 */
package com.eltevo.smartbox.common.serialization;

import com.eltevo.smartbox.common.UserStatus;
import com.eltevo.smartbox.common.UserStatusList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.MyNode;

public class UserStatusListSerializer{
	
	public static void AppendChildElement(Document document, UserStatusList instance, Element xmlElement,Class cls){
		UserStatusList element = instance;
		Element newElement;
		// A null array writes no children, so the parent element is left empty.
		if(element.getUserStatus()!=null)
		for(UserStatus item : element.getUserStatus()){
			newElement = document.createElementNS("http://www.eltevo.com/smartbox/common", "com:UserStatus");
			UserStatusSerializer.AppendChildElement(document, item, newElement, UserStatus.class);
			xmlElement.appendChild(newElement);
		}
	}	
	public static UserStatusList parseChildElement(UserStatusList instance, String name, MyNode xmlElement, String qName) {
		ArrayList nodes = new ArrayList();
		UserStatusList element = instance;
		// When a list is passed in, it is filled and returned, not copied.
		if(element==null)
			element=new UserStatusList();
		
		List list = xmlElement.getMyNodeList();
		for(int i=0,j=list.size();i<j;i++){
			MyNode childElement = (MyNode)list.get(i);
            // Children with another name or namespace are skipped without error.
            if(childElement.equalsName("UserStatus")&&childElement.equalsNameSpace("http://www.eltevo.com/smartbox/common"))
            			nodes.add(UserStatusSerializer.parseChildElement(null, "UserStatus",childElement,"http://www.eltevo.com/smartbox/common"));
        }
		// This replaces any existing array, and with no matching children it sets an empty array,
		// not null.
		element.setUserStatus((UserStatus[])nodes.toArray(new UserStatus[nodes.size()]));
		return element;
	}
}
