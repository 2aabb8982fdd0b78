/*
 * Parses the FriendList child of a response node with FriendListSerializer and sets it on a
 * GetFriendByGroupResponse, reusing obj when one is given.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.FriendListSerializer;
import com.eltevo.smartbox.response.GetFriendByGroupResponse;

import java.util.List;

import util.MyNode;

public class GetFriendByGroupResponseSerializer {
	public static GetFriendByGroupResponse parseChildElement(GetFriendByGroupResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetFriendByGroupResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("FriendList") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// The child is parsed against the common namespace, although it was matched in the
				// response namespace.
				obj.setFriendList(FriendListSerializer.parseChildElement(null,"FriendList", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
