/*
 * Fills the UserMap of a GetMapUserResponse by passing its UserMap child, matched in the response
 * namespace, to UserMapSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.UserMapSerializer;
import com.eltevo.smartbox.response.GetMapUserResponse;

import java.util.List;

import util.MyNode;

public class GetMapUserResponseSerializer {
	public static GetMapUserResponse parseChildElement(GetMapUserResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetMapUserResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("UserMap") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// Runs once per matching child, so the last match decides the stored map; with no
				// match, setUserMap is never called.
				obj.setUserMap(UserMapSerializer.parseChildElement(null,"UserMap", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
