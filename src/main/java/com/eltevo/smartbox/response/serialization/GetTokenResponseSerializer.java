/*
 * Stores the text of the Token child in the response namespace on a GetTokenResponse, creating one
 * if obj is null.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetTokenResponse;

import java.util.List;

import util.MyNode;

public class GetTokenResponseSerializer {
	public static GetTokenResponse parseChildElement(GetTokenResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetTokenResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			if(m.equalsName("Token") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				// Repeated Token children overwrite each other, so the last one wins.
				obj.setToken(m.getTextContent());
			}
		}
		
		return obj;
	}
}
