/*
 * Sets the Configs of a GetPersonalSysConfigResponse from its Configs child in the response
 * namespace, parsed by ConfigListSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.ConfigListSerializer;
import com.eltevo.smartbox.response.GetPersonalSysConfigResponse;

import java.util.List;

import util.MyNode;

public class GetPersonalSysConfigResponseSerializer {
	public static GetPersonalSysConfigResponse parseChildElement(GetPersonalSysConfigResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetPersonalSysConfigResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Configs") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// The element is matched as Configs but passed to the serializer with the label
				// ConfigList and the common namespace.
				obj.setConfigs(ConfigListSerializer.parseChildElement(null,"ConfigList", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
