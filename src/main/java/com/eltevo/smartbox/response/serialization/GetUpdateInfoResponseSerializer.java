/*
 * Fills a GetUpdateInfoResponse from its version, buildVer and url children in the response
 * namespace: version and url are stored as text, and buildVer is converted with
 * UtilTextContent.toInt.
 */
package com.eltevo.smartbox.response.serialization;

import com.eltevo.smartbox.response.GetUpdateInfoResponse;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class GetUpdateInfoResponseSerializer {
	public static GetUpdateInfoResponse parseChildElement(GetUpdateInfoResponse obj,String s,MyNode m,String n){
		
		if (null==obj){
			obj = new GetUpdateInfoResponse();
		}
	
		List<MyNode> l1 = m.getMyNodeList();
		int size = l1.size();
		for(int i = 0; i < size; i++){
			m = l1.get(i);
			// The else-if chain tests each child against the three names in turn; a child that
			// matches none is skipped.
			if(m.equalsName("version") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setVersion(m.getTextContent());
			}
			else if(m.equalsName("buildVer") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setBuildVer(UtilTextContent.toInt(m.getTextContent()));
			}
			else if(m.equalsName("url") && 
					m.equalsNameSpace("http://www.eltevo.com/smartbox/response")){
						
				obj.setUrl(m.getTextContent());
			}
		}
		
		return obj;
	}
}
