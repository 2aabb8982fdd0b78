/*
 * Builds a GetAppCountResponse whose AppsCount array holds one AppCount, parsed by
 * AppCountSerializer, for each AppsCount child in the response namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.AppCount;
import com.eltevo.smartbox.response.GetAppCountResponse;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetAppCountResponseSerializer {
	public static GetAppCountResponse parseChildElement(GetAppCountResponse obj,String s,MyNode m,String n){
		List<AppCount> l = new ArrayList<AppCount>();
		if (null==obj){
			obj = new GetAppCountResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("AppsCount") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(AppCountSerializer.parseChildElement(null,"AppCount", m,"http://www.eltevo.com/smartbox/response"));
			}
		}
		// Always called, so with no matching child a reused obj has its earlier array replaced by
		// an empty one.
		obj.setAppsCount(	l.toArray(new AppCount[l.size()]));
		
		return obj;
	}
}
