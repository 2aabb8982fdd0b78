/*
 * Gathers every LaunchPadApp child in the response namespace, parses each with
 * LaunchPadAppSerializer, and stores the array on a GetLaunchPadResponse.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetLaunchPadResponse;
import com.eltevo.smartbox.response.LaunchPadApp;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetLaunchPadResponseSerializer {
	public static GetLaunchPadResponse parseChildElement(GetLaunchPadResponse obj,String s,MyNode m,String n){
		// Accumulates the parsed apps so the array can be built once, after the loop, at the exact
		// count.
		List<LaunchPadApp> l = new ArrayList<LaunchPadApp>();
		if (null==obj){
			obj = new GetLaunchPadResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("LaunchPadApp") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(LaunchPadAppSerializer.parseChildElement(null,"LaunchPadApp", m,"http://www.eltevo.com/smartbox/response"));
			}
		}
		// The array length equals the number of matches, in child order.
		obj.setLaunchPadApp(	l.toArray(new LaunchPadApp[l.size()]));
		
		return obj;
	}
}
