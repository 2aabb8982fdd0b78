/*
 * Turns the FriendGroupList child of a response node into the friend group list of a
 * GetFriendGroupsResponse, using FriendGroupListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.FriendGroupListSerializer;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;

import java.util.List;

import util.MyNode;

public class GetFriendGroupsResponseSerializer {
	public static GetFriendGroupsResponse parseChildElement(GetFriendGroupsResponse obj,String s,MyNode m,String n){
		
		// Passing an existing response fills it in place and returns that same object; passing
		// null gets a new one.
		if (null==obj){
			obj = new GetFriendGroupsResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("FriendGroupList") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setFriendGroupList(FriendGroupListSerializer.parseChildElement(null,"FriendGroupList", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
