/*
 * Collects every Config child in the response namespace, parses each with ConfigSerializer, and
 * stores them as the Config array of a GetGlobalConfigResponse.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.Config;
import com.eltevo.smartbox.common.serialization.ConfigSerializer;
import com.eltevo.smartbox.response.GetGlobalConfigResponse;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetGlobalConfigResponseSerializer {
	public static GetGlobalConfigResponse parseChildElement(GetGlobalConfigResponse obj,String s,MyNode m,String n){
		List<Config> l = new ArrayList<Config>();
		if (null==obj){
			obj = new GetGlobalConfigResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Config") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(ConfigSerializer.parseChildElement(null,"Config", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		// Children keep their document order: with Config, Other, Config under m, the array has
		// length 2. With no match the array is empty, not null.
		obj.setConfig(	l.toArray(new Config[l.size()]));
		
		return obj;
	}
}
