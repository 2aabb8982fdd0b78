/*
 * Sets the IMCache of a GetIMCacheResponse from the IMCache child of the given node, parsed by
 * IMCacheSerializer with the common namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.IMCacheSerializer;
import com.eltevo.smartbox.response.GetIMCacheResponse;

import java.util.List;

import util.MyNode;

public class GetIMCacheResponseSerializer {
	public static GetIMCacheResponse parseChildElement(GetIMCacheResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetIMCacheResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			// Every child is visited, and a later matching IMCache replaces an earlier one.
			if(m.equalsName("IMCache") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setIMCache(IMCacheSerializer.parseChildElement(null,"IMCache", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
