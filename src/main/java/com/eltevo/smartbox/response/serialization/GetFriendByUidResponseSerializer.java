/*
 * Fills a GetFriendByUidResponse with a Friend parsed by FriendSerializer from the Friend child in
 * the response namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.FriendSerializer;
import com.eltevo.smartbox.response.GetFriendByUidResponse;

import java.util.List;

import util.MyNode;

public class GetFriendByUidResponseSerializer {
	public static GetFriendByUidResponse parseChildElement(GetFriendByUidResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetFriendByUidResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			// Name and namespace must both match; a Friend element in any other namespace is
			// ignored, as is every other child.
			if(m.equalsName("Friend") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setFriend(FriendSerializer.parseChildElement(null,"Friend", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
