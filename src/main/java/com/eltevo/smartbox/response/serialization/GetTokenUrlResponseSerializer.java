/*
 * Copies the text of the TokenUrl child in the response namespace into a GetTokenUrlResponse,
 * either new or supplied.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetTokenUrlResponse;

import java.util.List;

import util.MyNode;

public class GetTokenUrlResponseSerializer {
	public static GetTokenUrlResponse parseChildElement(GetTokenUrlResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetTokenUrlResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("TokenUrl") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// Not called without a match, so the field keeps any earlier value.
				obj.setTokenUrl(m.getTextContent());
			}
		}
		
		return obj;
	}
}
