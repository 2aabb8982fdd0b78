/*
 * Converts the text of the Icon child in the response namespace to bytes with
 * UtilTextContent.toBytes and stores them on a GetIconResponse.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetIconResponse;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class GetIconResponseSerializer {
	public static GetIconResponse parseChildElement(GetIconResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetIconResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Icon") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// Only reached on a match; otherwise the icon keeps its prior value.
				obj.setIcon(UtilTextContent.toBytes(m.getTextContent()));
			}
		}
		
		return obj;
	}
}
