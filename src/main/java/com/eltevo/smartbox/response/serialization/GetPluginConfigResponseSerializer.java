/*
 * Builds the PluginInfos array of a GetPluginConfigResponse: each PluginInfos child in the
 * response namespace becomes one PluginInfo, parsed by PluginInfoSerializer.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.common.PluginInfo;
import com.eltevo.smartbox.common.serialization.PluginInfoSerializer;
import com.eltevo.smartbox.response.GetPluginConfigResponse;

import java.util.ArrayList;
import java.util.List;

import util.MyNode;

public class GetPluginConfigResponseSerializer {
	public static GetPluginConfigResponse parseChildElement(GetPluginConfigResponse obj,String s,MyNode m,String n){
		List<PluginInfo> l = new ArrayList<PluginInfo>();
		if (null==obj){
			obj = new GetPluginConfigResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("PluginInfos") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				l.add(PluginInfoSerializer.parseChildElement(null,"PluginInfo", m,"http://www.eltevo.com/smartbox/common"));
			}
		}
		// Called unconditionally: two PluginInfos children give a two-element array in their
		// order, and none gives an empty array that replaces any earlier one.
		obj.setPluginInfos(	l.toArray(new PluginInfo[l.size()]));
		
		return obj;
	}
}
