/*
 * Turns the text of the Icon child in the response namespace into bytes via
 * UtilTextContent.toBytes and stores them on a GetPluginIconResponse.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetPluginIconResponse;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class GetPluginIconResponseSerializer {
	public static GetPluginIconResponse parseChildElement(GetPluginIconResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetPluginIconResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			// The test needs both name and namespace, so an Icon in another namespace is skipped.
			if(m.equalsName("Icon") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setIcon(UtilTextContent.toBytes(m.getTextContent()));
			}
		}
		
		return obj;
	}
}
