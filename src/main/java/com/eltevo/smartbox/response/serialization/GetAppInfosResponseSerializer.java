/*
 * Fills a GetAppInfosResponse by handing its AppInfoList child, found in the response namespace,
 * to AppInfoListSerializer with the common namespace.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.serialization.AppInfoListSerializer;
import com.eltevo.smartbox.response.GetAppInfosResponse;

import java.util.List;

import util.MyNode;

public class GetAppInfosResponseSerializer {
	public static GetAppInfosResponse parseChildElement(GetAppInfosResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetAppInfosResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("AppInfoList") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// With no matching child this never runs, so a reused obj keeps its previous list.
				obj.setAppInfoList(AppInfoListSerializer.parseChildElement(null,"AppInfoList", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		
		return obj;
	}
}
