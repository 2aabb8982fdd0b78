/*
 * Stores the text of the IconCode child in the response namespace on a
 * GetDefaultIconCodesResponse, either new or supplied.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetDefaultIconCodesResponse;

import java.util.List;

import util.MyNode;

public class GetDefaultIconCodesResponseSerializer {
	public static GetDefaultIconCodesResponse parseChildElement(GetDefaultIconCodesResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetDefaultIconCodesResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("IconCode") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// If several IconCode children appear, each overwrites the one before; with none,
				// the field is left untouched.
				obj.setIconCode(m.getTextContent());
			}
		}
		
		return obj;
	}
}
