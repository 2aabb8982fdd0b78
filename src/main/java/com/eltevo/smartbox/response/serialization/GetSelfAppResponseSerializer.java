/*
 * Fills the Applications array of a GetSelfAppResponse with one AppEnable, parsed by
 * AppEnableSerializer, for each Applications child in the response namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.serialization.AppEnableSerializer;
import com.eltevo.smartbox.response.GetSelfAppResponse;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetSelfAppResponseSerializer {
	public static GetSelfAppResponse parseChildElement(GetSelfAppResponse obj,String s,MyNode m,String n){
		// Parsed entries gather here so the array is made once, with its final length.
		List<AppEnable> l = new ArrayList<AppEnable>();
		if (null==obj){
			obj = new GetSelfAppResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Applications") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(AppEnableSerializer.parseChildElement(null,"AppEnable", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		// With no match, this still sets a zero-length array.
		obj.setApplications(	l.toArray(new AppEnable[l.size()]));
		
		return obj;
	}
}
