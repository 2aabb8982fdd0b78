/*
 * Reads the ContactList child into a GetContactsByContactCodesResponse through
 * ContactListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.ContactListSerializer;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;

import java.util.List;

import util.MyNode;

public class GetContactsByContactCodesResponseSerializer {
	public static GetContactsByContactCodesResponse parseChildElement(GetContactsByContactCodesResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetContactsByContactCodesResponse();
		}
	
		// A null m throws NullPointerException here; the node list and its size are read once,
		// before the loop.
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			// From here m names the current child, not the parent.
			m = l1.get(i);
			if(m.equalsName("ContactList") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setContactList(ContactListSerializer.parseChildElement(null,"ContactList", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
